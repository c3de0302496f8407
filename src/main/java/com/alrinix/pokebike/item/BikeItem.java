/*
 * Base class for the coloured bike items. Each subclass fixes which entity type it spawns, and
 * method_7884 hands the placement to BikeSpawner.spawnBike, shrinking the stack only when that
 * call reports success.
 */
package com.alrinix.pokebike.item;

import com.alrinix.pokebike.entity.BikeEntity;
import com.alrinix.pokebike.entity.BikeSpawner;

import java.util.function.Supplier;

import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1838;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * A bike item: used on a block it places its colour's bike on the face that was clicked and mounts
 * the player, and it is used up unless the player is in creative.
 */
public class BikeItem extends class_1792 implements GeoItem {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Kept as a supplier and read only inside method_7884, so building the item does not need the
     * entity type to be resolved yet.
     */
    private final Supplier<? extends class_1299<? extends BikeEntity>> bikeType;

    protected BikeItem(class_1792.class_1793 settings, Supplier<? extends class_1299<? extends BikeEntity>> bikeType) {
        super(settings);
        this.bikeType = bikeType;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        // Where the level's field_9236 flag is set, the call returns at once without spawning, so
        // a bike is created only where the flag is clear.
        if (context.method_8045().field_9236) {
            return class_1269.method_29236(true);
        }

        class_1657 player = context.method_8036();
        class_1269 result = BikeSpawner.spawnBike(bikeType.get(), context.method_8045(),
                context.method_8037().method_10093(context.method_8038()), player.method_36454(), player);
        // A refused spawn leaves the stack whole; PlacementTest sees a count of 1 after trying to
        // place a bike into a stone block.
        if (result.method_23665()) {
            context.method_8041().method_57008(1, player);
        }
        return result;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
