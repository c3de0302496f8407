/*
 * Lets Mod Menu open PokeBikeConfigScreen, whose constructor serves as the factory that receives
 * the parent screen.
 */
package com.alrinix.pokebike.fabric.client;

import com.alrinix.pokebike.client.gui.PokeBikeConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class PokeBikeModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return PokeBikeConfigScreen::new;
    }
}
