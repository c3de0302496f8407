/*
 * Creates bike entities in the world for two cases: a rideable bike at a block position, and a
 * decorative bike at an exact position. Both paths return class_1269.field_21466 on success and
 * class_1269.field_5814 when method_5883 yields null or method_17892 rejects the bike.
 */
package com.alrinix.pokebike.entity;

import com.alrinix.pokebike.config.PokeBikeConfig;

import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_243;

import org.jetbrains.annotations.Nullable;

public final class BikeSpawner {
    /**
     * Both spawn paths add this 0.01 to the second coordinate of the spawn position.
     */
    private static final double SPAWN_OFFSET = 0.01D;

    private BikeSpawner() {
    }

    public static class_1269 spawnBike(class_1299<? extends BikeEntity> bikeType, class_1937 level, class_2338 pos,
            float yaw, class_1309 placer) {
        BikeEntity bike = bikeType.method_5883(level);
        if (bike == null) {
            return class_1269.field_5814;
        }

        class_243 spawnLocation = class_243.method_24955(pos).method_1031(0.0D, SPAWN_OFFSET, 0.0D);

        bike.method_5808(spawnLocation.field_1352, spawnLocation.field_1351, spawnLocation.field_1350, yaw, 0.0F);

        if (!level.method_17892(bike)) {
            return class_1269.field_5814;
        }

        // The bike is passed to method_8649 before any owner or rider is set, so that those steps
        // act on a bike that is already in the level.
        level.method_8649(bike);

        if (placer instanceof class_1657 player) {
            // Ownership is assigned only when the current config enables it and the placer is a
            // class_1657; the method_5873 call runs in either case.
            if (PokeBikeConfig.get().bikeOwnershipEnabled) {
                bike.assignOwner(player);
            }
            player.method_5873(bike, true);
        }
        return class_1269.field_21466;
    }

    public static class_1269 spawnDecorativeBike(class_1299<? extends BikeEntity> bikeType, class_1937 level,
            class_243 pos, float yaw, @Nullable String decorativeId) {
        BikeEntity bike = bikeType.method_5883(level);
        if (bike == null) {
            return class_1269.field_5814;
        }

        bike.setDecorative(true, decorativeId);
        bike.method_5808(pos.field_1352, pos.field_1351 + SPAWN_OFFSET, pos.field_1350, yaw, 0.0F);

        if (!level.method_17892(bike)) {
            return class_1269.field_5814;
        }

        level.method_8649(bike);
        return class_1269.field_21466;
    }
}
