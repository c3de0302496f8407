/*
 * Declares the bike items and the wrench in one deferred register under the mod id; the suppliers
 * run only when register() submits the entries.
 */
package com.alrinix.pokebike.item;

import com.alrinix.pokebike.PokeBike;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_1792;
import net.minecraft.class_7924;

public final class PokeBikeItems {
    private static final DeferredRegister<class_1792> ITEMS = DeferredRegister.create(PokeBike.MOD_ID, class_7924.field_41197);

    public static final RegistrySupplier<RedBikeItem> RED_BIKE = ITEMS.register("red_bike", () -> new RedBikeItem(settings()));
    public static final RegistrySupplier<BlueBikeItem> BLUE_BIKE = ITEMS.register("blue_bike", () -> new BlueBikeItem(settings()));
    public static final RegistrySupplier<YellowBikeItem> YELLOW_BIKE = ITEMS.register("yellow_bike", () -> new YellowBikeItem(settings()));
    public static final RegistrySupplier<GreenBikeItem> GREEN_BIKE = ITEMS.register("green_bike", () -> new GreenBikeItem(settings()));
    /**
     * The wrench is a plain item with no behaviour of its own here; bikes react to it being held,
     * as PickupTest shows.
     */
    public static final RegistrySupplier<class_1792> WRENCH = ITEMS.register("wrench", () -> new class_1792(settings()));

    private PokeBikeItems() {
    }

    public static void register() {
        ITEMS.register();
    }

    /**
     * Returns a new settings object on each call, so no two items share one; every item gets 1
     * passed to method_7889.
     */
    private static class_1792.class_1793 settings() {
        return new class_1792.class_1793().method_7889(1);
    }
}
