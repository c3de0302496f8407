/*
 * Gives GeckoLib the resources for the blue bike item: model and animation come from the same
 * PokeBikeVisuals resolvers the bike entity uses, while the texture is always the fixed
 * blue_bike.png id passed through resolveBikeTexture, whatever the item instance.
 */
package com.alrinix.pokebike.client.model;

import com.alrinix.pokebike.PokeBike;
import com.alrinix.pokebike.client.PokeBikeVisuals;
import com.alrinix.pokebike.item.BlueBikeItem;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

public final class BlueBikeItemModel extends GeoModel<BlueBikeItem> {
    @Override
    public class_2960 getModelResource(BlueBikeItem animatable) {
        return PokeBikeVisuals.resolveBikeModel();
    }

    @Override
    public class_2960 getTextureResource(BlueBikeItem animatable) {
        return PokeBikeVisuals.resolveBikeTexture(PokeBike.id("textures/entity/blue_bike.png"));
    }

    @Override
    public class_2960 getAnimationResource(BlueBikeItem animatable) {
        return PokeBikeVisuals.resolveBikeAnimation();
    }
}
