/*
 * Sets up the mod on the Fabric client. It runs the shared PokeBikeClient setup first, then
 * registers the three key bindings and runs PokeBikeClient.tick at the end of every client tick.
 * Each of the four bike items gets its own item renderer. All four bike entity types are drawn by
 * BikeRenderer.
 */
package com.alrinix.pokebike.fabric.client;

import com.alrinix.pokebike.client.PokeBikeClient;
import com.alrinix.pokebike.client.render.BikeRenderer;
import com.alrinix.pokebike.client.render.BlueBikeItemRenderer;
import com.alrinix.pokebike.client.render.GreenBikeItemRenderer;
import com.alrinix.pokebike.client.render.RedBikeItemRenderer;
import com.alrinix.pokebike.client.render.YellowBikeItemRenderer;
import com.alrinix.pokebike.entity.PokeBikeEntities;
import com.alrinix.pokebike.item.PokeBikeItems;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.BuiltinItemRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

public final class PokeBikeFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        PokeBikeClient.init();

        KeyBindingHelper.registerKeyBinding(PokeBikeClient.RING_BELL_KEY);
        KeyBindingHelper.registerKeyBinding(PokeBikeClient.TOGGLE_HEADLIGHT_KEY);
        KeyBindingHelper.registerKeyBinding(PokeBikeClient.OPEN_VISUALS_KEY);
        ClientTickEvents.END_CLIENT_TICK.register(PokeBikeClient::tick);

        // Each item renderer is built once at this point, and its method_3166 is bound as the
        // drawing callback for that one bike item.
        BuiltinItemRendererRegistry.INSTANCE.register(
                PokeBikeItems.RED_BIKE.get(),
                new RedBikeItemRenderer()::method_3166);
        BuiltinItemRendererRegistry.INSTANCE.register(
                PokeBikeItems.BLUE_BIKE.get(),
                new BlueBikeItemRenderer()::method_3166);
        BuiltinItemRendererRegistry.INSTANCE.register(
                PokeBikeItems.YELLOW_BIKE.get(),
                new YellowBikeItemRenderer()::method_3166);
        BuiltinItemRendererRegistry.INSTANCE.register(
                PokeBikeItems.GREEN_BIKE.get(),
                new GreenBikeItemRenderer()::method_3166);

        // The constructor reference is a factory, so each entity type gets its own BikeRenderer
        // instance while all four share the same renderer class.
        EntityRendererRegistry.register(PokeBikeEntities.RED_BIKE.get(), BikeRenderer::new);
        EntityRendererRegistry.register(PokeBikeEntities.BLUE_BIKE.get(), BikeRenderer::new);
        EntityRendererRegistry.register(PokeBikeEntities.YELLOW_BIKE.get(), BikeRenderer::new);
        EntityRendererRegistry.register(PokeBikeEntities.GREEN_BIKE.get(), BikeRenderer::new);
    }
}
