/*
 * Bike item whose use places the YELLOW_BIKE entity type from PokeBikeEntities.
 */
package com.alrinix.pokebike.item;

import com.alrinix.pokebike.entity.PokeBikeEntities;

import net.minecraft.class_1792;

public final class YellowBikeItem extends BikeItem {
    public YellowBikeItem(class_1792.class_1793 settings) {
        super(settings, PokeBikeEntities.YELLOW_BIKE);
    }
}
