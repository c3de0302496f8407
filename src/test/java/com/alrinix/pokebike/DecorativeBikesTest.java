/*
 * Tests the /pokebike decor commands and the JSON record file that brings decorative bikes back
 * when the world reopens. A placed bike is written to data/pokebike_decorative_bikes.json under
 * the server's save path as an entry in a "bikes" array with id, bike_type, dimension, x, y, z and
 * yaw. Launcher.openWorld() reads the file again, and the remove command deletes both the entity
 * and its record.
 */
package com.alrinix.pokebike;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrinix.pokebike.entity.BikeEntity;
import com.alrinix.pokebike.entity.PokeBikeEntities;
import com.alrinix.pokebike.item.PokeBikeItems;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_3222;
import net.minecraft.class_5218;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DecorativeBikesTest {
    @BeforeEach
    void openWorld() {
        TestGame.newWorld();
    }

    private static Path recordFile() {
        // Resolves the record file under the path the server gives for class_5218.field_24188, the
        // same file the later test overwrites with bad records.
        return Launcher.server.method_27050(class_5218.field_24188).resolve("data/pokebike_decorative_bikes.json");
    }

    private static JsonArray records() throws Exception {
        return JsonParser.parseString(Files.readString(recordFile())).getAsJsonObject().getAsJsonArray("bikes");
    }

    /**
     * Returns the feedback text followed by the error text, so one string comparison covers either
     * a success or a failure message.
     */
    private static String run(class_2168 source, String command) {
        Launcher.server.method_3734().method_44252(source, command);
        return TestGame.text(source.feedback) + TestGame.text(source.errors);
    }

    private static List<BikeEntity> bikes() {
        // Looks for bikes in the player's box widened by 10.0 through method_1014, which takes in
        // both the placed bike and the restored ones.
        return TestGame.world().method_18467(BikeEntity.class, TestGame.player().method_5829().method_1014(10.0D));
    }

    @Test
    void placedDecorativeBikeIsRecordedInertAndComesBackAfterRestart() throws Exception {
        class_3222 player = TestGame.player();
        assertEquals("Decorative bike placed.", run(player.method_5671(), "/pokebike decor place blue"));
        BikeEntity bike = bikes().get(0);
        assertSame(PokeBikeEntities.BLUE_BIKE.get(), bike.method_5864());
        assertTrue(bike.isDecorative());
        // The entity sits at 64.01 while its record keeps 64.0, so the 0.01 lift is not stored in
        // the file.
        assertEquals(64.01D, bike.method_23318(), 1.0E-9D);
        assertEquals(2.5D, bike.method_23321());
        JsonObject record = records().get(0).getAsJsonObject();
        assertEquals(bike.getDecorativeId(), record.get("id").getAsString());
        assertEquals("pokebike:blue_bike", record.get("bike_type").getAsString());
        assertEquals("minecraft:overworld", record.get("dimension").getAsString());
        assertEquals(List.of(0.5D, 64.0D, 2.5D, 0.0D), List.of(record.get("x").getAsDouble(), record.get("y").getAsDouble(),
                record.get("z").getAsDouble(), record.get("yaw").getAsDouble()));

        // Five ticks later the height is unchanged, and neither an empty hand nor the wrench
        // mounts the player or picks the bike up.
        TestGame.ticks(5);
        assertEquals(64.01D, bike.method_23318(), 1.0E-9D);
        bike.method_5688(player, class_1268.field_5808);
        assertNull(player.method_5854());
        assertFalse(bike.method_5810());
        player.method_6122(class_1268.field_5808, new class_1799(PokeBikeItems.WRENCH.get()));
        bike.method_5688(player, class_1268.field_5808);
        // Even 100 points from the method_48827 source are refused, and the bike stays in the
        // world.
        assertFalse(bike.method_5643(TestGame.world().method_48963().method_48827(), 100.0F));
        assertFalse(bike.method_31481());

        // Reopening the world rebuilds the bike from its record with the same type, id and z
        // position.
        Launcher.openWorld();
        BikeEntity restored = bikes().get(0);
        assertSame(PokeBikeEntities.BLUE_BIKE.get(), restored.method_5864());
        assertEquals(record.get("id").getAsString(), restored.getDecorativeId());
        assertEquals(2.5D, restored.method_23321());

        // The remove command is run by Launcher.player after the reopen; it removes the entity and
        // leaves an empty bikes array behind.
        assertEquals("Decorative bike removed.", run(Launcher.player.method_5671(), "/pokebike decor remove"));
        assertTrue(restored.method_31481());
        assertEquals(0, records().size());
    }

    @Test
    void failuresAndBadRecords() throws Exception {
        assertEquals("No decorative bike within 5 blocks.", run(TestGame.player().method_5671(), "/pokebike decor remove"));
        // The server's own command source has no player, so placing fails with the "A player is
        // required" message and spawns nothing.
        assertTrue(run(Launcher.server.method_3739(), "/pokebike decor place red").startsWith("A player is required"));
        assertTrue(bikes().isEmpty());

        Files.createDirectories(recordFile().getParent());
        // Of the three records, a names an unknown dimension and b an unknown bike type; only c,
        // the green bike at x 4.5, comes back.
        Files.writeString(recordFile(), "{\"bikes\": ["
                + "{\"id\": \"a\", \"bike_type\": \"pokebike:red_bike\", \"dimension\": \"minecraft:the_moon\", \"x\": 0.5, \"y\": 64, \"z\": 0.5, \"yaw\": 0},"
                + "{\"id\": \"b\", \"bike_type\": \"pokebike:purple_bike\", \"dimension\": \"minecraft:overworld\", \"x\": 2.5, \"y\": 64, \"z\": 0.5, \"yaw\": 0},"
                + "{\"id\": \"c\", \"bike_type\": \"pokebike:green_bike\", \"dimension\": \"minecraft:overworld\", \"x\": 4.5, \"y\": 64, \"z\": 0.5, \"yaw\": 0}]}");
        Launcher.openWorld();
        assertEquals(List.of("c"), bikes().stream().map(BikeEntity::getDecorativeId).toList());
        assertSame(PokeBikeEntities.GREEN_BIKE.get(), bikes().get(0).method_5864());
        // A record whose x is the string "abc" yields no bike, and the world still opens.
        Files.writeString(recordFile(), "{\"bikes\": [{\"id\": \"d\", \"bike_type\": \"pokebike:red_bike\", "
                + "\"dimension\": \"minecraft:overworld\", \"x\": \"abc\", \"y\": 64, \"z\": 0.5, \"yaw\": 0}]}");
        Launcher.openWorld();
        assertEquals(List.of(), bikes());
        // The file is reset to an empty list so the bad record does not stay in the save.
        Files.writeString(recordFile(), "{\"bikes\": []}");
    }
}
