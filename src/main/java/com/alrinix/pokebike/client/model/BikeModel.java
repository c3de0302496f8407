/*
 * Supplies GeckoLib with the geometry, texture and animation for a bike entity, all resolved
 * through PokeBikeVisuals; only the texture varies per entity, taken from its getBikeTexture
 * value.
 */
package com.alrinix.pokebike.client.model;

import com.alrinix.pokebike.client.PokeBikeVisuals;
import com.alrinix.pokebike.entity.BikeEntity;

import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

public final class BikeModel extends GeoModel<BikeEntity> {
    @Override
    public class_2960 getModelResource(BikeEntity animatable) {
        return PokeBikeVisuals.resolveBikeModel();
    }

    @Override
    public class_2960 getTextureResource(BikeEntity animatable) {
        return PokeBikeVisuals.resolveBikeTexture(animatable.getBikeTexture());
    }

    @Override
    public class_2960 getAnimationResource(BikeEntity animatable) {
        return PokeBikeVisuals.resolveBikeAnimation();
    }
}
