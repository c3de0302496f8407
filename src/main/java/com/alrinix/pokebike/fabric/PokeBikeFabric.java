/*
 * Fabric entry point that runs the shared PokeBike.init() setup when the mod initialises.
 */
package com.alrinix.pokebike.fabric;

import com.alrinix.pokebike.PokeBike;

import net.fabricmc.api.ModInitializer;

public final class PokeBikeFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        PokeBike.init();
    }
}
