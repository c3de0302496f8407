/*
 * Checks the bike visuals screen and the client settings file pokebike-client.json. The visuals
 * key opens the screen only when no other screen is open, and each choice is saved to the file at
 * once. Hand edits to the file are picked up on the next tick. Invalid or unreadable values fall
 * back to Style A and the bike's own colour.
 */
package com.alrinix.pokebike;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrinix.pokebike.client.PokeBikeClient;
import com.alrinix.pokebike.client.PokeBikeClientConfig;
import com.alrinix.pokebike.client.gui.PokeBikeConfigScreen;
import com.alrinix.pokebike.client.gui.PokeBikeVisualSelectionScreen;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;

import net.fabricmc.loader.Launcher;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class VisualsTest {
    @BeforeEach
    void openWorld() {
        TestGame.newWorld();
    }

    /**
     * Reads pokebike-client.json as it is on disk at this moment.
     */
    private static JsonObject saved() throws Exception {
        return JsonParser.parseString(Files.readString(TestGame.configFile("pokebike-client.json"))).getAsJsonObject();
    }

    /**
     * Writes the file, moves its modified time the given number of seconds into the future, then
     * runs one tick so the client picks up the change. Callers pass rising offsets so that each
     * edit looks newer than the one before.
     */
    private static void handEdit(String json, int secondsLater) throws Exception {
        Path file = TestGame.configFile("pokebike-client.json");
        Files.writeString(file, json);
        Files.setLastModifiedTime(file, FileTime.fromMillis(System.currentTimeMillis() + secondsLater * 1000L));
        TestGame.ticks(1);
    }

    @Test
    void visualsKeyOpensTheScreenAndChoicesAreSaved() throws Exception {
        // Raising the press count simulates one key press, which the next tick consumes.
        PokeBikeClient.OPEN_VISUALS_KEY.field_1661++;
        TestGame.ticks(1);
        class_437 screen = Launcher.client.field_1755;
        assertInstanceOf(PokeBikeVisualSelectionScreen.class, screen);
        assertTrue(TestGame.lines(screen).containsAll(java.util.List.of("Bike Visuals", "[Style A (selected)]", "[Style B]",
                "[Bike's own colour (selected)]", "[Green]", "[Done]")));
        class_332 frame = new class_332();
        screen.method_25394(frame, 0, 0, 1.0F);
        assertEquals(1, frame.backgrounds);

        // Each button saves straight away, with no need to press Done, and the "(selected)" mark
        // moves to the new choice.
        TestGame.button(screen, "Style B").method_25306();
        assertEquals("style_b", saved().get("bikeStyle").getAsString());
        TestGame.button(screen, "Green").method_25306();
        assertEquals("green", saved().get("visualOverride").getAsString());
        assertTrue(TestGame.lines(screen).containsAll(java.util.List.of("[Style A]", "[Style B (selected)]", "[Green (selected)]", "[Bike's own colour]")));

        // Done closes the screen; it was opened by the key with no parent, so no screen is shown
        // afterwards.
        TestGame.button(screen, "Done").method_25306();
        assertNull(Launcher.client.field_1755);

        // With another screen already open, the key press does not replace it, but the press is
        // still used up.
        class_437 other = new PokeBikeConfigScreen(null);
        Launcher.client.method_1507(other);
        PokeBikeClient.OPEN_VISUALS_KEY.field_1661++;
        TestGame.ticks(1);
        assertSame(other, Launcher.client.field_1755);
        assertEquals(0, PokeBikeClient.OPEN_VISUALS_KEY.field_1661);
    }

    @Test
    void settingsFileRules() throws Exception {
        handEdit("{\"bikeStyle\": \"style_b\", \"visualOverride\": \"blue\"}", 10);
        assertEquals(PokeBikeClientConfig.BikeStyle.STYLE_B, PokeBikeClientConfig.getBikeStyle());
        assertEquals(PokeBikeClientConfig.BikeVisualOverride.BLUE, PokeBikeClientConfig.getVisualOverride());

        // Unknown values fall back to the defaults.
        handEdit("{\"bikeStyle\": \"style_z\", \"visualOverride\": \"purple\"}", 20);
        assertEquals(PokeBikeClientConfig.BikeStyle.STYLE_A, PokeBikeClientConfig.getBikeStyle());
        assertEquals(PokeBikeClientConfig.BikeVisualOverride.DEFAULT, PokeBikeClientConfig.getVisualOverride());

        // With bikeStyle null, the override also falls back to default, even though blue is a
        // valid value.
        handEdit("{\"bikeStyle\": null, \"visualOverride\": \"blue\"}", 30);
        assertEquals(PokeBikeClientConfig.BikeVisualOverride.DEFAULT, PokeBikeClientConfig.getVisualOverride());

        // Unreadable JSON resets both choices to the defaults, and the file is rewritten with
        // them.
        handEdit("{\"bikeStyle\": \"style_b\"", 50);
        assertEquals(PokeBikeClientConfig.BikeStyle.STYLE_A, PokeBikeClientConfig.getBikeStyle());
        assertEquals("style_a", saved().get("bikeStyle").getAsString());
    }
}
