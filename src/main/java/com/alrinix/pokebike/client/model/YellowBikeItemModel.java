/*
 * Gives GeckoLib the resources for the yellow bike item: geometry and animation come from the same
 * PokeBikeVisuals resolvers as the entity, and the texture is the constant yellow_bike.png id run
 * through resolveBikeTexture, independent of which item instance is rendered.
 */
package com.alrinix.pokebike.client.model;

import com.alrinix.pokebike.PokeBike;
import com.alrinix.pokebike.client.PokeBikeVisuals;
import com.alrinix.pokebike.item.YellowBikeItem;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

public final class YellowBikeItemModel extends GeoModel<YellowBikeItem> {
    @Override
    public class_2960 getModelResource(YellowBikeItem animatable) {
        return PokeBikeVisuals.resolveBikeModel();
    }

    @Override
    public class_2960 getTextureResource(YellowBikeItem animatable) {
        return PokeBikeVisuals.resolveBikeTexture(PokeBike.id("textures/entity/yellow_bike.png"));
    }

    @Override
    public class_2960 getAnimationResource(YellowBikeItem animatable) {
        return PokeBikeVisuals.resolveBikeAnimation();
    }
}
