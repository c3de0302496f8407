/*
 * Boots the game once and checks that the common and client entrypoints registered everything the
 * mod needs: four entity types, five items in a fixed order, the bell sound, three server-bound
 * payloads and the pokebike command. It also checks that both settings files were written with
 * their defaults on first start. The three key bindings must be added to the client options in
 * order, with their default key codes. Finally it checks that the item and entity renderers and
 * the Mod Menu screen factory are in place.
 */
package com.alrinix.pokebike;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alrinix.pokebike.client.PokeBikeClient;
import com.alrinix.pokebike.client.gui.PokeBikeConfigScreen;
import com.alrinix.pokebike.entity.PokeBikeEntities;
import com.alrinix.pokebike.item.PokeBikeItems;
import com.alrinix.pokebike.network.PokeBikeNetwork;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.architectury.networking.NetworkManager;
import dev.architectury.registry.registries.DeferredRegister;

import java.nio.file.Files;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.loader.Launcher;
import net.minecraft.class_7924;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void modAndClientStartThroughTheirEntrypoints() throws Exception {
        TestGame.newWorld();

        assertEquals(4, DeferredRegister.registered(class_7924.field_41266).size());
        // Items are listed in registration order, so adding or moving one changes this list.
        assertEquals(List.of("pokebike:red_bike", "pokebike:blue_bike", "pokebike:yellow_bike", "pokebike:green_bike", "pokebike:wrench"),
                DeferredRegister.registered(class_7924.field_41197).keySet().stream().map(Object::toString).toList());
        assertNotNull(DeferredRegister.registered(class_7924.field_41225).get(PokeBike.id("bike_bell")));
        assertTrue(NetworkManager.canServerReceive(PokeBikeNetwork.BIKE_INPUT_TYPE));
        assertTrue(NetworkManager.canServerReceive(PokeBikeNetwork.BIKE_BELL_TYPE));
        assertTrue(NetworkManager.canServerReceive(PokeBikeNetwork.BIKE_HEADLIGHT_TYPE));
        assertTrue(Launcher.server.method_3734().method_9235().getRoot().getChildren().containsKey("pokebike"));

        // Defaults written on first start: a speed multiplier of 1.0 and a safe fall height of 4
        // for the server, style_a and default for the client.
        JsonObject server = JsonParser.parseString(Files.readString(TestGame.configFile("pokebike-server.json"))).getAsJsonObject();
        assertEquals(1.0D, server.get("bikeSpeedMultiplier").getAsDouble());
        assertEquals(4, server.get("bikeFallDamageNoDamageMaxBlocks").getAsInt());
        JsonObject client = JsonParser.parseString(Files.readString(TestGame.configFile("pokebike-client.json"))).getAsJsonObject();
        assertEquals("style_a", client.get("bikeStyle").getAsString());
        assertEquals("default", client.get("visualOverride").getAsString());

        // The key bindings must appear in the client options in this order, and the codes checked
        // next are their default keys.
        assertEquals(List.of(PokeBikeClient.RING_BELL_KEY, PokeBikeClient.TOGGLE_HEADLIGHT_KEY, PokeBikeClient.OPEN_VISUALS_KEY),
                List.of(Launcher.client.field_1690.field_1839));
        assertEquals(List.of(73, 79, 80), List.of(PokeBikeClient.RING_BELL_KEY.code, PokeBikeClient.TOGGLE_HEADLIGHT_KEY.code,
                PokeBikeClient.OPEN_VISUALS_KEY.code));
        assertNotNull(BuiltinItemRendererRegistry.INSTANCE.get(PokeBikeItems.GREEN_BIKE.get()));
        assertNotNull(EntityRendererRegistry.get(PokeBikeEntities.YELLOW_BIKE.get()));
        ModMenuApi modMenu = Launcher.entrypoints("modmenu", ModMenuApi.class).get(0);
        assertInstanceOf(PokeBikeConfigScreen.class, modMenu.getModConfigScreenFactory().create(null));
    }
}
