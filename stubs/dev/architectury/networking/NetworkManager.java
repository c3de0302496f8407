// Stand-in for Architectury API's NetworkManager: client-to-server payloads, encoded, decoded and handed to the receiver.
package dev.architectury.networking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class NetworkManager {
    private static final Map<class_8710.class_9154<?>, Receiver<?>> RECEIVERS = new HashMap<>();
    public static final List<class_8710> SENT_TO_SERVER = new ArrayList<>();

    private NetworkManager() {
    }

    /**
     * Side is ignored here; Architectury keeps client and server receivers apart.
     */
    public static <T extends class_8710> void registerReceiver(Side side, class_8710.class_9154<T> id,
            class_9139<? super class_9129, T> codec, NetworkReceiver<T> receiver) {
        RECEIVERS.put(id, new Receiver<>(codec, receiver));
    }

    public static boolean canServerReceive(class_8710.class_9154<?> id) {
        return RECEIVERS.containsKey(id);
    }

    /**
     * Hands the payload straight to the local receiver after an encode-decode round trip, instead
     * of sending it.
     */
    public static void sendToServer(class_8710 payload) {
        SENT_TO_SERVER.add(payload);
        RECEIVERS.get(payload.method_56479()).deliver(payload);
    }

    public enum Side {
        S2C,
        C2S
    }

    @FunctionalInterface
    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }

    public interface PacketContext {
        class_1657 getPlayer();

        void queue(Runnable runnable);
    }

    private record Receiver<T extends class_8710>(class_9139<? super class_9129, T> codec, NetworkReceiver<T> receiver) {
        @SuppressWarnings("unchecked")
        void deliver(class_8710 payload) {
            class_9129 buf = new class_9129();
            codec.encode(buf, (T) payload);
            T decoded = codec.decode(buf);
            class_310 client = class_310.method_1551();
            UUID playerId = client.field_1724.method_5667();
            class_3222 sender = client.method_1576().players.stream()
                    .filter(player -> player.method_5667().equals(playerId)).findFirst().orElseThrow();
            receiver.receive(decoded, new PacketContext() {
                @Override
                public class_1657 getPlayer() {
                    return sender;
                }

                @Override
                public void queue(Runnable runnable) {
                    // Runs now; Architectury queues it onto the game thread.
                    runnable.run();
                }
            });
        }
    }
}
