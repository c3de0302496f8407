/*
 * Declares the mod's creative tab, titled by the itemGroup.pokebike key and shown with a red bike
 * icon, and fills it in register(). That method calls get() on the item suppliers, so the items
 * must already be registered.
 */
package com.alrinix.pokebike.item;

import com.alrinix.pokebike.PokeBike;

import dev.architectury.registry.CreativeTabRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_7924;

public final class PokeBikeCreativeTabs {
    private static final DeferredRegister<class_1761> TABS = DeferredRegister.create(PokeBike.MOD_ID, class_7924.field_44688);

    public static final RegistrySupplier<class_1761> POKEBIKE_TAB = TABS.register("pokebike", () -> CreativeTabRegistry.create(
            class_2561.method_43471("itemGroup.pokebike"),
            () -> new class_1799(PokeBikeItems.RED_BIKE.get())));

    private PokeBikeCreativeTabs() {
    }

    public static void register() {
        TABS.register();
        // The argument order is the order PlacementTest expects to find in the tab: red, blue,
        // yellow, green, wrench.
        CreativeTabRegistry.append(POKEBIKE_TAB, PokeBikeItems.RED_BIKE.get(), PokeBikeItems.BLUE_BIKE.get(),
                PokeBikeItems.YELLOW_BIKE.get(), PokeBikeItems.GREEN_BIKE.get(), PokeBikeItems.WRENCH.get());
    }
}
