/*
 * Covers the server settings file pokebike-server.json and the settings screen opened through Mod
 * Menu. The reload command reads the file, keeps the old settings on any failure, and pushes the
 * speed multiplier to bikes already in the world; the tests read that value back from the bike's
 * tracked data. The screen writes the same file on Save, leaves it untouched on Cancel or on bad
 * input, and turns read-only when the client is not hosting the server. Each test starts with the
 * player riding a red bike at (0, 4).
 */
package com.alrinix.pokebike;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrinix.pokebike.client.gui.PokeBikeVisualSelectionScreen;
import com.alrinix.pokebike.config.PokeBikeConfig;
import com.alrinix.pokebike.entity.BikeEntity;
import com.alrinix.pokebike.item.PokeBikeItems;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.Launcher;
import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2940;
import net.minecraft.class_2945;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SettingsTest {
    /**
     * Feedback texts from the reload command. reload() returns feedback and errors joined
     * together, so an exact match also proves that no other message was sent.
     */
    private static final String RELOADED = "PokeBike settings reloaded.";
    private static final String NOT_RELOADED = "PokeBike settings could not be reloaded; the old settings stay.";

    private BikeEntity bike;
    private Path file;

    @BeforeEach
    void openWorld() {
        TestGame.newWorld();
        bike = TestGame.placeAndRide(PokeBikeItems.RED_BIKE.get(), 0, 4);
        file = TestGame.configFile("pokebike-server.json");
    }

    /**
     * Reads the speed multiplier the bike shares with clients, reaching the private
     * DATA_SPEED_MULTIPLIER key and the entity's data tracker field through reflection.
     */
    @SuppressWarnings("unchecked")
    private static float syncedMultiplier(BikeEntity bike) throws ReflectiveOperationException {
        Field data = BikeEntity.class.getDeclaredField("DATA_SPEED_MULTIPLIER");
        Field tracker = class_1297.class.getDeclaredField("field_6011");
        data.setAccessible(true);
        tracker.setAccessible(true);
        return ((class_2945) tracker.get(bike)).method_12789((class_2940<Float>) data.get(null));
    }

    /**
     * Runs /pokebike reload as the test player at the given permission level and returns all
     * feedback and error text.
     */
    private static String reload(int permissionLevel) {
        TestGame.player().permissionLevel = permissionLevel;
        class_2168 source = TestGame.player().method_5671();
        Launcher.server.method_3734().method_44252(source, "/pokebike reload");
        return TestGame.text(source.feedback) + TestGame.text(source.errors);
    }

    /**
     * Builds the screen through the Mod Menu entry point, as Mod Menu itself would, and shows it,
     * so Save and Cancel can return to the parent.
     */
    private static class_437 openSettingsScreen(class_437 parent) throws ReflectiveOperationException {
        class_437 screen = Launcher.entrypoints("modmenu", ModMenuApi.class).get(0).getModConfigScreenFactory().create(parent);
        Launcher.client.method_1507(screen);
        return screen;
    }

    /**
     * Text fields in widget order: index 0 is the safe fall height and index 1 is the speed
     * multiplier, as the tests below use them.
     */
    private static List<class_342> fields(class_437 screen) {
        return screen.method_25396().stream().filter(class_342.class::isInstance).map(class_342.class::cast).toList();
    }

    @Test
    void reloadCommandReadsTheFileAndPushesTheMultiplierToBikes() throws Exception {
        // Out-of-range values are corrected rather than rejected: a negative safe fall height
        // becomes 0, and a speed multiplier of 0 falls back to 1.0.
        Files.writeString(file, "{\"bikeSpeedMultiplier\": 1.5, \"bikeFallDamageNoDamageMaxBlocks\": -3}");
        assertEquals(RELOADED, reload(2));
        assertEquals(1.5D, PokeBikeConfig.get().bikeSpeedMultiplier);
        assertEquals(0, PokeBikeConfig.get().bikeFallDamageNoDamageMaxBlocks);
        assertEquals(1.5F, syncedMultiplier(bike));

        Files.writeString(file, "{\"bikeSpeedMultiplier\": 0}");
        assertEquals(RELOADED, reload(2));
        assertEquals(1.0D, PokeBikeConfig.get().bikeSpeedMultiplier);
    }

    @Test
    void reloadFailuresKeepTheOldSettings() throws Exception {
        // Blank text, cut-off JSON, a string where a number belongs, an object where a boolean
        // belongs and a missing file each fail the reload, and the 2.0 set first stays in force.
        TestGame.settings("{\"bikeSpeedMultiplier\": 2.0}");
        Files.writeString(file, "  ");
        assertEquals(NOT_RELOADED, reload(2));
        Files.writeString(file, "{\"bikeSpeedMultiplier\": ");
        assertEquals(NOT_RELOADED, reload(2));
        Files.writeString(file, "{\"bikeSpeedMultiplier\": \"fast\"}");
        assertEquals(NOT_RELOADED, reload(2));
        Files.writeString(file, "{\"bikeFallDamageEnabled\": {}}");
        assertEquals(NOT_RELOADED, reload(2));
        Files.delete(file);
        assertEquals(NOT_RELOADED, reload(2));
        assertEquals(2.0D, PokeBikeConfig.get().bikeSpeedMultiplier);
        // At permission level 1 the command is not available at all, so the dispatcher answers as
        // it would for an unknown command.
        assertTrue(reload(1).startsWith("Unknown or incomplete command"));
    }

    @Test
    void settingsScreenFromModMenuSavesAndRefreshesBikes() throws Exception {
        class_437 parent = new PokeBikeVisualSelectionScreen(null);
        class_437 screen = openSettingsScreen(parent);
        // The labels show the current defaults; entries in brackets are buttons and fields.
        assertTrue(TestGame.lines(screen).containsAll(List.of("PokeBike Settings", "[Fall damage: On]", "[4]", "[1.0]",
                "[Wrench needed to pick up: On]", "[Bike ownership: On]", "[Headlight off on dismount: On]")));
        class_332 frame = new class_332();
        screen.method_25394(frame, 0, 0, 1.0F);
        // Drawing one frame must draw the background exactly once.
        assertEquals(1, frame.backgrounds);

        // Both toggles flip to Off and the two fields get new values. Save then writes the file,
        // syncs the riding bike's multiplier and returns to the parent screen.
        TestGame.button(screen, "Fall damage: On").method_25306();
        TestGame.button(screen, "Bike ownership: On").method_25306();
        fields(screen).get(0).method_1852("2");
        fields(screen).get(1).method_1852("1.5");
        TestGame.button(screen, "Save").method_25306();
        assertSame(parent, Launcher.client.field_1755);
        String saved = Files.readString(file);
        assertTrue(saved.contains("\"bikeFallDamageEnabled\": false") && saved.contains("\"bikeOwnershipEnabled\": false")
                && saved.contains("\"bikeFallDamageNoDamageMaxBlocks\": 2") && saved.contains("\"bikeSpeedMultiplier\": 1.5"), saved);
        assertEquals(1.5F, syncedMultiplier(bike));

        screen = openSettingsScreen(parent);
        fields(screen).get(1).method_1852("3");
        // Cancel discards the edit to 3, so the saved file stays exactly the same.
        TestGame.button(screen, "Cancel").method_25306();
        assertEquals(saved, Files.readString(file));
        assertSame(parent, Launcher.client.field_1755);

        // With no integrated server the client is connected to a remote server: only one widget
        // stays active, the fields cannot be edited, and a notice explains why.
        Launcher.client.server = null;
        class_437 remote = openSettingsScreen(parent);
        assertEquals(1, remote.method_25396().stream().filter(widget -> ((class_339) widget).field_22763).count());
        assertFalse(fields(remote).get(0).editable);
        assertTrue(TestGame.lines(remote).contains("These settings belong to the server and can't be changed here."));
    }

    @Test
    void badFieldsShowTheirErrorAndSaveNothing() throws Exception {
        String before = Files.readString(file);
        class_437 screen = openSettingsScreen(null);
        // Each bad value shows its error, keeps the screen open and saves nothing; NaN and
        // Infinity are rejected even though they parse as numbers.
        for (String blocks : new String[] {"abc", "-1"}) {
            fields(screen).get(0).method_1852(blocks);
            TestGame.button(screen, "Save").method_25306();
            assertTrue(TestGame.lines(screen).contains("Safe fall height must be a whole number of 0 or more."));
        }
        fields(screen).get(0).method_1852("4");
        for (String speed : new String[] {"abc", "0", "NaN", "Infinity"}) {
            fields(screen).get(1).method_1852(speed);
            TestGame.button(screen, "Save").method_25306();
            assertTrue(TestGame.lines(screen).contains("Speed multiplier must be a number above 0."), speed);
        }
        assertSame(screen, Launcher.client.field_1755);
        assertEquals(before, Files.readString(file));
    }
}
