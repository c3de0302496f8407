/*
 * Tests placing each bike colour from its item, the refusals around placement, and the creative
 * tab and recipe data. Each use goes through TestGame.useOnFloor, and the bike's position, yaw,
 * rider and saved Owner are read back from the entity.
 */
package com.alrinix.pokebike;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrinix.pokebike.entity.BikeEntity;
import com.alrinix.pokebike.entity.PokeBikeEntities;
import com.alrinix.pokebike.item.PokeBikeCreativeTabs;
import com.alrinix.pokebike.item.PokeBikeItems;
import com.google.gson.JsonParser;

import dev.architectury.registry.registries.DeferredRegister;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7924;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PlacementTest {
    @BeforeEach
    void openWorld() {
        TestGame.newWorld();
    }

    @Test
    void usingEachBikeItemOnABlockPlacesThatColourMountedAndOwned() {
        class_3222 player = TestGame.player();
        List<class_1792> items = List.of(PokeBikeItems.RED_BIKE.get(), PokeBikeItems.BLUE_BIKE.get(),
                PokeBikeItems.YELLOW_BIKE.get(), PokeBikeItems.GREEN_BIKE.get());
        List<class_1299<BikeEntity>> types = List.of(PokeBikeEntities.RED_BIKE.get(), PokeBikeEntities.BLUE_BIKE.get(),
                PokeBikeEntities.YELLOW_BIKE.get(), PokeBikeEntities.GREEN_BIKE.get());
        for (int i = 0; i < items.size(); i++) {
            // Yaw rises by 30 per colour, from 0 to 90, so the check below shows that each bike
            // takes the player's yaw.
            player.method_36456(30.0F * i);
            class_1799 stack = new class_1799(items.get(i));
            // Each item is used 3 blocks further along x, giving bikes at x 0.5, 3.5, 6.5 and 9.5
            // on z 4.5, each 0.01 above the floor at 64.
            assertTrue(TestGame.useOnFloor(player, stack, 3 * i, 4).method_23665());

            BikeEntity bike = (BikeEntity) player.method_5854();
            assertSame(types.get(i), bike.method_5864());
            assertSame(items.get(i), bike.getBikeItem());
            assertEquals(3 * i + 0.5D, bike.method_23317());
            assertEquals(64.01D, bike.method_23318(), 1.0E-9D);
            assertEquals(4.5D, bike.method_23321());
            assertEquals(30.0F * i, bike.method_36454());
            assertSame(player, bike.method_5642());
            assertEquals(player.method_5667(), bike.method_5647(new class_2487()).method_25926("Owner"));
            // The one-item stack is used up, and the player gets off before the next colour so
            // each placement mounts afresh.
            assertTrue(stack.method_7960());
            player.method_5848();
        }
    }

    @Test
    void placementRules() {
        class_3222 player = TestGame.player();
        // A field_10340 block at 2,64,2 makes the use at 2,2 return field_5814, keep the stack at
        // 1 and spawn no bike.
        TestGame.world().method_8652(new class_2338(2, 64, 2), class_2246.field_10340.method_9564(), 3);
        class_1799 stack = new class_1799(PokeBikeItems.RED_BIKE.get());
        assertEquals(class_1269.field_5814, TestGame.useOnFloor(player, stack, 2, 2));
        assertEquals(1, stack.method_7947());
        assertTrue(TestGame.world().method_18467(BikeEntity.class, player.method_5829().method_1014(10.0D)).isEmpty());

        // With ownership off and the player in creative, the stack still holds 1 after placing and
        // the bike saves no Owner tag.
        TestGame.settings("{\"bikeOwnershipEnabled\": false}");
        player.creative = true;
        TestGame.useOnFloor(player, stack, 4, 4);
        assertEquals(1, stack.method_7947());
        assertFalse(player.method_5854().method_5647(new class_2487()).method_10545("Owner"));
    }

    @Test
    void creativeTabAndRecipesGiveTheModsItems() throws Exception {
        // The tab contents must match the append order in PokeBikeCreativeTabs, and its title must
        // read PokeBike.
        assertEquals(List.of(PokeBikeItems.RED_BIKE.get(), PokeBikeItems.BLUE_BIKE.get(), PokeBikeItems.YELLOW_BIKE.get(),
                        PokeBikeItems.GREEN_BIKE.get(), PokeBikeItems.WRENCH.get()),
                PokeBikeCreativeTabs.POKEBIKE_TAB.get().method_47313().stream().map(class_1799::method_7909).toList());
        assertEquals("PokeBike", PokeBikeCreativeTabs.POKEBIKE_TAB.get().method_7737().method_10851());

        // Reads every recipe file in the test classpath's /data/pokebike/recipe folder and
        // collects the id under each file's result object.
        Path recipes = Path.of(getClass().getResource("/data/pokebike/recipe").toURI());
        try (Stream<Path> files = Files.list(recipes)) {
            List<String> results = files.map(file -> {
                try {
                    return JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonObject("result").get("id").getAsString();
                } catch (Exception exception) {
                    // Files.readString throws a checked exception, which a map lambda cannot pass
                    // on, so it is wrapped and rethrown unchecked.
                    throw new IllegalStateException(exception);
                }
            }).sorted().toList();
            // The ids are sorted first because Files.list gives no fixed order; each must also be
            // a key of the item registry's registered map, so every recipe yields a registered
            // item.
            assertEquals(List.of("pokebike:blue_bike", "pokebike:green_bike", "pokebike:red_bike", "pokebike:wrench", "pokebike:yellow_bike"), results);
            results.forEach(id -> assertTrue(DeferredRegister.registered(class_7924.field_41197).containsKey(class_2960.method_12829(id))));
        }
    }
}
