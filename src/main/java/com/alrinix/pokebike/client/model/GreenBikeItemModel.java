/*
 * Gives GeckoLib the resources for the green bike item: geometry and animation are shared with the
 * bike entity through PokeBikeVisuals, and the texture is the constant green_bike.png id run
 * through resolveBikeTexture, so every green item instance renders alike.
 */
package com.alrinix.pokebike.client.model;

import com.alrinix.pokebike.PokeBike;
import com.alrinix.pokebike.client.PokeBikeVisuals;
import com.alrinix.pokebike.item.GreenBikeItem;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

public final class GreenBikeItemModel extends GeoModel<GreenBikeItem> {
    @Override
    public class_2960 getModelResource(GreenBikeItem animatable) {
        return PokeBikeVisuals.resolveBikeModel();
    }

    @Override
    public class_2960 getTextureResource(GreenBikeItem animatable) {
        return PokeBikeVisuals.resolveBikeTexture(PokeBike.id("textures/entity/green_bike.png"));
    }

    @Override
    public class_2960 getAnimationResource(GreenBikeItem animatable) {
        return PokeBikeVisuals.resolveBikeAnimation();
    }
}
