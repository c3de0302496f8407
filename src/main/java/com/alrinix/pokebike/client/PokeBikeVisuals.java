/*
 * Chooses the model, animation and texture identifiers for a bike from the client config. Model
 * and animation follow the bike style: STYLE_B picks the style_b files and any other style picks
 * the red_bike ones. The texture follows the visual override. Every call goes through the config
 * getters, so the first call can trigger loading the file.
 */
package com.alrinix.pokebike.client;

import com.alrinix.pokebike.PokeBike;

import net.minecraft.class_2960;

public final class PokeBikeVisuals {
    private static final class_2960 STYLE_A_MODEL = PokeBike.id("geo/red_bike.geo.json");
    private static final class_2960 STYLE_B_MODEL = PokeBike.id("geo/red_bike_style_b.geo.json");

    private static final class_2960 STYLE_A_ANIMATION = PokeBike.id("animations/red_bike.animation.json");
    private static final class_2960 STYLE_B_ANIMATION = PokeBike.id("animations/red_bike_style_b.animation.json");

    private static final class_2960 RED_TEXTURE = PokeBike.id("textures/entity/red_bike.png");
    private static final class_2960 BLUE_TEXTURE = PokeBike.id("textures/entity/blue_bike.png");
    private static final class_2960 YELLOW_TEXTURE = PokeBike.id("textures/entity/yellow_bike.png");
    private static final class_2960 GREEN_TEXTURE = PokeBike.id("textures/entity/green_bike.png");

    private PokeBikeVisuals() {
    }

    public static class_2960 resolveBikeModel() {
        return PokeBikeClientConfig.getBikeStyle() == PokeBikeClientConfig.BikeStyle.STYLE_B
                ? STYLE_B_MODEL
                : STYLE_A_MODEL;
    }

    public static class_2960 resolveBikeAnimation() {
        return PokeBikeClientConfig.getBikeStyle() == PokeBikeClientConfig.BikeStyle.STYLE_B
                ? STYLE_B_ANIMATION
                : STYLE_A_ANIMATION;
    }

    /**
     * DEFAULT passes defaultTexture through unchanged, and any other override replaces it, e.g.
     * GREEN gives textures/entity/green_bike.png whatever was passed.
     */
    public static class_2960 resolveBikeTexture(class_2960 defaultTexture) {
        return switch (PokeBikeClientConfig.getVisualOverride()) {
            case DEFAULT -> defaultTexture;
            case RED -> RED_TEXTURE;
            case BLUE -> BLUE_TEXTURE;
            case YELLOW -> YELLOW_TEXTURE;
            case GREEN -> GREEN_TEXTURE;
        };
    }
}
