// Stand-in for Fabric Loader starting Minecraft: runs the mod's entrypoints, opens a small integrated world and plays typed lines.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.architectury.event.events.common.LifecycleEvent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1132;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_310;
import net.minecraft.class_5894;
import net.minecraft.class_638;
import net.minecraft.class_746;

public final class Launcher {
    public static Path gameDir = Path.of("");
    public static class_310 client;
    public static class_1132 server;
    public static class_3222 player;

    private Launcher() {
    }

    public static <T> List<T> entrypoints(String key, Class<T> type) throws ReflectiveOperationException {
        var stream = Launcher.class.getResourceAsStream("/fabric.mod.json");
        JsonObject mod = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
        List<T> instances = new ArrayList<>();
        // Each entry must be a plain class-name string; Fabric Loader also accepts objects with an
        // adapter and value, and field or method references.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
            instances.add(type.cast(Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()));
        }
        return instances;
    }

    /** Starts the game in the given folder: the client, the "main" and then the "client" entrypoints, then the world. */
    public static void start(Path folder) throws ReflectiveOperationException {
        gameDir = folder;
        client = new class_310(folder.toFile());
        entrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        entrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        openWorld();
    }

    /** Starts the integrated server on the saved world, with an operator on a stone floor looking ahead and down. */
    public static void openWorld() {
        server = new class_1132(gameDir.resolve("saves").resolve("world"));
        class_3218 world = server.method_30002();
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                world.method_8652(new class_2338(x, 63, z), class_2246.field_10340.method_9564(), 3);
            }
        }
        player = new class_3222(world);
        player.permissionLevel = 4;
        player.method_5808(0.5D, 64.0D, 0.5D, 0.0F, 45.0F);
        world.method_8649(player);
        server.players.add(player);
        client.server = server;
        client.field_1687 = new class_638();
        client.field_1724 = new class_746(client.field_1687);
        client.field_1724.method_5826(player.method_5667());
        client.field_1724.method_5838(player.method_5628());
        client.field_1687.method_8649(client.field_1724);
        LifecycleEvent.SERVER_STARTED.invoker().stateChanged(server);
    }

    /** One game tick: the server, then the client. */
    public static void tick() {
        server.tick();
        client.method_1574();
    }

    public static void main(String[] args) throws Exception {
        start(Path.of(args.length > 0 ? args[0] : "run"));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null && !line.trim().equals("stop"); line = input.readLine()) {
            class_2168 source = player.method_5671();
            if (line.startsWith("/")) {
                server.method_3734().method_44252(source, line.trim());
            }
            tick();
            List<class_2561> told = new ArrayList<>(source.feedback);
            told.addAll(source.errors);
            told.addAll(player.messages);
            told.addAll(player.actionBar);
            player.field_13987.packets.stream().filter(class_5894.class::isInstance).forEach(packet -> told.add(((class_5894) packet).text()));
            told.forEach(text -> System.out.println(text.method_10851()));
            player.messages.clear();
            player.actionBar.clear();
            player.field_13987.packets.clear();
        }
    }
}
