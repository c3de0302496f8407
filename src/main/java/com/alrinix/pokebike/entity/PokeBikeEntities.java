/*
 * Declares the bike entity types in one deferred register under the mod id and sets how each
 * colour's entity is built. Red uses BikeEntity as it is, while each other colour builds a private
 * ColouredBikeEntity that carries its colour name and its item supplier. The public fields only
 * describe entries, and register() must run before their get() calls can resolve.
 */
package com.alrinix.pokebike.entity;

import com.alrinix.pokebike.PokeBike;
import com.alrinix.pokebike.item.PokeBikeItems;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.function.Supplier;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_7924;

public final class PokeBikeEntities {
    private static final DeferredRegister<class_1299<?>> ENTITY_TYPES = DeferredRegister.create(PokeBike.MOD_ID, class_7924.field_41266);

    /**
     * Red keeps BikeEntity's own texture and item, so only the other colours override them.
     */
    public static final RegistrySupplier<class_1299<BikeEntity>> RED_BIKE = register("red_bike", BikeEntity::new);
    /**
     * The lambda captures the item's RegistrySupplier and not the item itself, so the item is
     * looked up only when getBikeItem() is called.
     */
    public static final RegistrySupplier<class_1299<BikeEntity>> BLUE_BIKE = register("blue_bike",
            (type, level) -> new ColouredBikeEntity(type, level, "blue", PokeBikeItems.BLUE_BIKE));
    public static final RegistrySupplier<class_1299<BikeEntity>> YELLOW_BIKE = register("yellow_bike",
            (type, level) -> new ColouredBikeEntity(type, level, "yellow", PokeBikeItems.YELLOW_BIKE));
    public static final RegistrySupplier<class_1299<BikeEntity>> GREEN_BIKE = register("green_bike",
            (type, level) -> new ColouredBikeEntity(type, level, "green", PokeBikeItems.GREEN_BIKE));

    private PokeBikeEntities() {
    }

    public static void register() {
        ENTITY_TYPES.register();
    }

    /**
     * The name is used twice, as the registry path and as the argument to the builder's final
     * method_5905 step, so both change together.
     */
    private static RegistrySupplier<class_1299<BikeEntity>> register(String name, class_1299.class_4049<BikeEntity> factory) {
        return ENTITY_TYPES.register(name, () -> class_1299.class_1300.method_5903(factory, class_1311.field_17715)
                .method_17687(1.0F, 1.0F)
                .method_5905(name));
    }

    /**
     * A bike of another colour than red: it draws with its own texture and is picked up as its own item.
     */
    private static final class ColouredBikeEntity extends BikeEntity {
        private final String colour;
        private final Supplier<? extends class_1792> item;

        private ColouredBikeEntity(class_1299<? extends BikeEntity> type, class_1937 level, String colour, Supplier<? extends class_1792> item) {
            super(type, level);
            this.colour = colour;
            this.item = item;
        }

        @Override
        public class_2960 getBikeTexture() {
            // For the colour "blue" this gives PokeBike.id("textures/entity/blue_bike.png"), so
            // each colour needs a texture file with exactly that name.
            return PokeBike.id("textures/entity/" + colour + "_bike.png");
        }

        @Override
        public class_1792 getBikeItem() {
            return item.get();
        }
    }
}
