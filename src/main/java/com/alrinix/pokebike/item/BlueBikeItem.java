/*
 * Bike item whose use places the BLUE_BIKE entity type from PokeBikeEntities.
 */
package com.alrinix.pokebike.item;

import com.alrinix.pokebike.entity.PokeBikeEntities;

import net.minecraft.class_1792;

public final class BlueBikeItem extends BikeItem {
    public BlueBikeItem(class_1792.class_1793 settings) {
        super(settings, PokeBikeEntities.BLUE_BIKE);
    }
}
