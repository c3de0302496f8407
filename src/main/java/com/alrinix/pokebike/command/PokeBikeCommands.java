/*
 * Registers the pokebike command tree through Architectury's command event, gated by
 * source.method_9259(2). The reload branch re-reads PokeBikeConfig and pushes values to bikes; the
 * decor branch places one of four bike types or removes one, both delegating to
 * DecorativeBikeManager. Each handler returns 1 with a success message or 0 with an error message.
 */
package com.alrinix.pokebike.command;

import com.alrinix.pokebike.config.PokeBikeConfig;
import com.alrinix.pokebike.entity.BikeEntity;
import com.alrinix.pokebike.entity.PokeBikeEntities;
import com.alrinix.pokebike.world.DecorativeBikeManager;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.architectury.event.events.common.CommandRegistrationEvent;

import net.minecraft.class_1299;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class PokeBikeCommands {
    private PokeBikeCommands() {
    }

    public static void register() {
        // The lambda runs on every registration event and registers the same literal tree on the
        // dispatcher it is given.
        CommandRegistrationEvent.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Layout: reload; decor place red, blue, yellow or green, each fetching its
            // PokeBikeEntities type with get() only when executed; decor remove.
            dispatcher.register(class_2170.method_9247("pokebike")
                    .requires(source -> source.method_9259(2))
                    .then(class_2170.method_9247("reload")
                            .executes(context -> {
                                // refreshSyncedConfig runs only after a successful reload, so a
                                // failed reload leaves bikes untouched and the command returns 0.
                                boolean reloaded = PokeBikeConfig.reload();
                                if (reloaded) {
                                    BikeEntity.refreshSyncedConfig(context.getSource().method_9211());
                                    context.getSource().method_9226(() -> class_2561.method_43471("command.pokebike.reload.success"), false);
                                    return 1;
                                }

                                context.getSource().method_9213(class_2561.method_43471("command.pokebike.reload.failed"));
                                return 0;
                            }))
                    .then(class_2170.method_9247("decor")
                            .then(class_2170.method_9247("place")
                                    .then(class_2170.method_9247("red").executes(context -> placeDecorativeBike(context.getSource(), PokeBikeEntities.RED_BIKE.get())))
                                    .then(class_2170.method_9247("blue").executes(context -> placeDecorativeBike(context.getSource(), PokeBikeEntities.BLUE_BIKE.get())))
                                    .then(class_2170.method_9247("yellow").executes(context -> placeDecorativeBike(context.getSource(), PokeBikeEntities.YELLOW_BIKE.get())))
                                    .then(class_2170.method_9247("green").executes(context -> placeDecorativeBike(context.getSource(), PokeBikeEntities.GREEN_BIKE.get()))))
                            .then(class_2170.method_9247("remove")
                                    .executes(context -> removeDecorativeBike(context.getSource())))));
        });
    }

    /**
     * method_9207 may throw CommandSyntaxException, which propagates to Brigadier rather than
     * being caught; otherwise placeFromLook's boolean alone picks the message and the result 1 or
     * 0.
     */
    private static int placeDecorativeBike(class_2168 source, class_1299<? extends BikeEntity> bikeType) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        if (DecorativeBikeManager.placeFromLook(player, bikeType)) {
            source.method_9226(() -> class_2561.method_43471("command.pokebike.decor.place.success"), false);
            return 1;
        }

        source.method_9213(class_2561.method_43471("command.pokebike.decor.place.failed"));
        return 0;
    }

    /**
     * Same shape as placement: the exception from method_9207 propagates, and removeNearest's
     * boolean decides between result 1 and 0.
     */
    private static int removeDecorativeBike(class_2168 source) throws CommandSyntaxException {
        class_3222 player = source.method_9207();
        if (DecorativeBikeManager.removeNearest(player)) {
            source.method_9226(() -> class_2561.method_43471("command.pokebike.decor.remove.success"), false);
            return 1;
        }

        source.method_9213(class_2561.method_43471("command.pokebike.decor.remove.failed"));
        return 0;
    }
}
