/*
 * Handles the client-side bike keys: three key bindings in one category open the visual selection
 * screen, toggle the headlight and ring the bell. init loads the client config at most once,
 * guarded by initialized. Each tick call first lets the config pick up outside edits to its file
 * and then handles each key in turn. The headlight and bell keys send a network message only when
 * field_1724 is non-null, its method_5854 result is a BikeEntity, and that bike's method_5642 is
 * the same field_1724 object.
 */
package com.alrinix.pokebike.client;

import com.alrinix.pokebike.client.gui.PokeBikeVisualSelectionScreen;
import com.alrinix.pokebike.entity.BikeEntity;
import com.alrinix.pokebike.network.PokeBikeNetwork;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

public final class PokeBikeClient {
    private static final String KEY_CATEGORY = "key.categories.pokebike";

    private static boolean initialized;

    public static final class_304 RING_BELL_KEY = new class_304(
            "key.pokebike.bell",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_I,
            KEY_CATEGORY
    );

    public static final class_304 TOGGLE_HEADLIGHT_KEY = new class_304(
            "key.pokebike.headlight",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_O,
            KEY_CATEGORY
    );

    public static final class_304 OPEN_VISUALS_KEY = new class_304(
            "key.pokebike.visuals",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_P,
            KEY_CATEGORY
    );

    private PokeBikeClient() {
    }

    public static void init() {
        if (initialized) {
            return;
        }

        PokeBikeClientConfig.load();
        initialized = true;
    }

    public static void tick(class_310 minecraft) {
        PokeBikeClientConfig.checkExternalChangeAndReload();

        // Repeats while method_1436 keeps returning true, so every report in one tick is handled;
        // a screen opens only while field_1755 is null.
        while (OPEN_VISUALS_KEY.method_1436()) {
            if (minecraft.field_1755 == null) {
                minecraft.method_1507(new PokeBikeVisualSelectionScreen(null));
            }
        }

        while (TOGGLE_HEADLIGHT_KEY.method_1436()) {
            if (minecraft.field_1724 != null
                    && minecraft.field_1724.method_5854() instanceof BikeEntity bike
                    && bike.method_5642() == minecraft.field_1724) {
                PokeBikeNetwork.toggleBikeHeadlight();
            }
        }

        while (RING_BELL_KEY.method_1436()) {
            if (minecraft.field_1724 != null
                    && minecraft.field_1724.method_5854() instanceof BikeEntity bike
                    && bike.method_5642() == minecraft.field_1724) {
                PokeBikeNetwork.sendBikeBell();
            }
        }
    }
}
