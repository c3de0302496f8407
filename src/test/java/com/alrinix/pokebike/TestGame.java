package com.alrinix.pokebike;

import com.alrinix.pokebike.config.PokeBikeConfig;
import com.alrinix.pokebike.entity.BikeEntity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.loader.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5894;
import net.minecraft.class_638;

/**
 * Boots the mod once per test JVM through the launcher, as the game does, and opens a fresh world
 * with default server settings for each later test.
 */
public final class TestGame {
    /**
     * Static helpers only.
     */
    private TestGame() {
    }

    public static void newWorld() {
        // The first call per JVM boots the game, and its world already has default settings. Later
        // calls open a new world and reset the server settings file to "{}".
        try {
            if (Launcher.client == null) {
                Launcher.start(Files.createTempDirectory("pokebike"));
                return;
            }
            Launcher.openWorld();
            settings("{}");
        } catch (IOException | ReflectiveOperationException exception) {
            throw new IllegalStateException(exception);
        }
    }

    public static Path configFile(String name) {
        return Launcher.gameDir.resolve("config").resolve(name);
    }

    /** Writes the server settings file and reloads it; keys left out take their defaults. */
    public static void settings(String json) {
        try {
            Files.writeString(configFile("pokebike-server.json"), json);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        // The reload runs after the write, so callers see the new values straight away.
        PokeBikeConfig.reload();
    }

    public static class_3222 player() {
        return Launcher.player;
    }

    public static class_3218 world() {
        return Launcher.server.method_30002();
    }

    public static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            Launcher.tick();
        }
    }

    /** The player uses the item in the main hand on the top of floor block (x, 63, z). */
    public static class_1269 useOnFloor(class_3222 player, class_1799 stack, int x, int z) {
        // The stack is put into the main hand first, so the item's use sees it held.
        player.method_6122(class_1268.field_5808, stack);
        return stack.method_7909().method_7884(new class_1838(player, class_1268.field_5808,
                new class_3965(new class_2338(x, 63, z), class_2350.field_11036)));
    }

    /** Places a bike from the item at (x, 64, z); the player rides it. */
    public static BikeEntity placeAndRide(class_1792 item, int x, int z) {
        useOnFloor(player(), new class_1799(item), x, z);
        // This is the vehicle the player ended up on. It is null if placing did not mount the
        // player.
        return (BikeEntity) player().method_5854();
    }

    /** Adds the client's copy of a server bike, steered by the local player. */
    public static BikeEntity clientCopy(BikeEntity bike) {
        class_638 world = Launcher.client.field_1687;
        // Same id and UUID as the server bike, so packets naming the server bike's id apply to
        // this copy. Pitch starts at 0.
        BikeEntity copy = (BikeEntity) bike.method_5864().method_5883(world);
        copy.method_5838(bike.method_5628());
        copy.method_5826(bike.method_5667());
        copy.method_5808(bike.method_23317(), bike.method_23318(), bike.method_23321(), bike.method_36454(), 0.0F);
        world.method_8649(copy);
        // The local player rides the copy, so its input becomes bike input.
        Launcher.client.field_1724.method_5873(copy, true);
        return copy;
    }

    public static String text(List<class_2561> texts) {
        return texts.stream().map(class_2561::method_10851).collect(Collectors.joining("|"));
    }

    public static class_4185 button(class_437 screen, String label) {
        // Picks the first button whose label matches exactly. It throws if there is none.
        return screen.method_25396().stream().filter(widget -> widget instanceof class_4185 button
                && button.method_25369().method_10851().equals(label)).map(class_4185.class::cast).findFirst().orElseThrow();
    }

    /** The screen drawn as the texts it shows, buttons and fields in brackets. */
    public static List<String> lines(class_437 screen) {
        class_332 context = new class_332();
        screen.method_25394(context, 0, 0, 1.0F);
        return context.texts;
    }

    /** The action-bar texts sent to the player as overlay packets. */
    public static String overlays(class_3222 player) {
        return player.field_13987.packets.stream().filter(class_5894.class::isInstance)
                .map(packet -> ((class_5894) packet).text().method_10851()).collect(Collectors.joining("|"));
    }
}
