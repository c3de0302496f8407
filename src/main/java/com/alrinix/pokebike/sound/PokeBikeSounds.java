/*
 * Declares the bell sound event in a deferred register under the pokebike namespace. register()
 * hands that register to the platform and must run before BIKE_BELL.get() is used, as the network
 * bell handler does.
 */
package com.alrinix.pokebike.sound;

import com.alrinix.pokebike.PokeBike;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_3414;
import net.minecraft.class_7924;

public final class PokeBikeSounds {

    private static final DeferredRegister<class_3414> SOUND_EVENTS = DeferredRegister.create("pokebike", class_7924.field_41225);

    public static final RegistrySupplier<class_3414> BIKE_BELL = SOUND_EVENTS.register(
            "bike_bell",
            () -> class_3414.method_47908(PokeBike.id("bike_bell"))
    );

    private PokeBikeSounds() {
    }

    public static void register() {
        SOUND_EVENTS.register();
    }
}
