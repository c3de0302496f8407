/*
 * Common entry point of the mod. init loads the config first and then registers entities, items,
 * sounds, creative tabs, networking, recipes, decorative bikes and commands, in that order. MOD_ID
 * and LOGGER are shared by the rest of the code, and id builds identifiers under the mod's
 * namespace.
 */
package com.alrinix.pokebike;

import com.alrinix.pokebike.command.PokeBikeCommands;
import com.alrinix.pokebike.config.PokeBikeConfig;
import com.alrinix.pokebike.entity.PokeBikeEntities;
import com.alrinix.pokebike.item.PokeBikeCreativeTabs;
import com.alrinix.pokebike.item.PokeBikeItems;
import com.alrinix.pokebike.network.PokeBikeNetwork;
import com.alrinix.pokebike.recipe.PokeBikeRecipes;
import com.alrinix.pokebike.sound.PokeBikeSounds;
import com.alrinix.pokebike.world.DecorativeBikeManager;

import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PokeBike {
    public static final String MOD_ID = "pokebike";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private PokeBike() {
    }

    public static void init() {
        PokeBikeConfig.load();
        PokeBikeEntities.register();
        PokeBikeItems.register();
        PokeBikeSounds.register();
        PokeBikeCreativeTabs.register();
        PokeBikeNetwork.init();
        PokeBikeRecipes.register();
        DecorativeBikeManager.register();
        PokeBikeCommands.register();
    }

    /**
     * Pairs MOD_ID as the namespace with the given path, e.g. id("geo/red_bike.geo.json") yields
     * an identifier in the pokebike namespace.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }
}
