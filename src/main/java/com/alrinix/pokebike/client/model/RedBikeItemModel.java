/*
 * Gives GeckoLib the resources for the red bike item: model and animation reuse the entity's
 * PokeBikeVisuals resolvers, while the texture is always red_bike.png passed through
 * resolveBikeTexture, ignoring the item instance it is asked about.
 */
package com.alrinix.pokebike.client.model;

import com.alrinix.pokebike.PokeBike;
import com.alrinix.pokebike.client.PokeBikeVisuals;
import com.alrinix.pokebike.item.RedBikeItem;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

public final class RedBikeItemModel extends GeoModel<RedBikeItem> {
    @Override
    public class_2960 getModelResource(RedBikeItem animatable) {
        return PokeBikeVisuals.resolveBikeModel();
    }

    @Override
    public class_2960 getTextureResource(RedBikeItem animatable) {
        return PokeBikeVisuals.resolveBikeTexture(PokeBike.id("textures/entity/red_bike.png"));
    }

    @Override
    public class_2960 getAnimationResource(RedBikeItem animatable) {
        return PokeBikeVisuals.resolveBikeAnimation();
    }
}
