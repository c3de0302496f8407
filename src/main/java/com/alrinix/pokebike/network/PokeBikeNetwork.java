/*
 * Carries three client-to-server messages for a ridden bike: steering input, a bell ring and a
 * headlight toggle. Each has a type id, a codec and a payload record. init() registers the
 * receivers, and the send methods build and send a payload. Every receiver defers its work through
 * context.queue and then checks that the sender is a server player controlling the bike; failing
 * packets are dropped without a reply. Bell rings pass through a per-player sliding-window limit.
 * That limit is kept in two static maps keyed by player UUID and shared by all players.
 */
package com.alrinix.pokebike.network;

import com.alrinix.pokebike.entity.BikeEntity;
import com.alrinix.pokebike.sound.PokeBikeSounds;

import dev.architectury.networking.NetworkManager;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PokeBikeNetwork {

    /**
     * A player may ring at most 3 times within any 2000 ms window, and gets at most one spam
     * warning every 2000 ms.
     */
    private static final int BELL_SPAM_LIMIT = 3;
    private static final long BELL_SPAM_WINDOW_MS = 2000L;
    private static final long BELL_WARNING_COOLDOWN_MS = 2000L;

    /**
     * Each deque holds the times, oldest first, of the accepted rings still inside the window. A
     * player's deque is created on their first ring.
     */
    private static final Map<UUID, ArrayDeque<Long>> BELL_PRESS_TIMESTAMPS = new HashMap<>();
    private static final Map<UUID, Long> LAST_BELL_WARNING = new HashMap<>();

    public static final class_8710.class_9154<BikeInputPayload> BIKE_INPUT_TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("pokebike", "bike_input"));

    public static final class_8710.class_9154<BikeBellPayload> BIKE_BELL_TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("pokebike", "bike_bell"));

    public static final class_8710.class_9154<BikeHeadlightPayload> BIKE_HEADLIGHT_TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("pokebike", "bike_headlight"));

    /**
     * The entity id is written with method_10804 and read with method_10816, followed by the three
     * floats. encode and decode must keep the same field order, or the values would be read into
     * the wrong fields.
     */
    public static final class_9139<class_9129, BikeInputPayload> BIKE_INPUT_CODEC =
            new class_9139<>() {
                @Override
                public BikeInputPayload decode(class_9129 buf) {
                    int entityId = buf.method_10816();
                    float strafe = buf.readFloat();
                    float forward = buf.readFloat();
                    float yaw = buf.readFloat();
                    return new BikeInputPayload(entityId, strafe, forward, yaw);
                }

                @Override
                public void encode(class_9129 buf, BikeInputPayload payload) {
                    buf.method_10804(payload.entityId());
                    buf.method_52941(payload.strafe());
                    buf.method_52941(payload.forward());
                    buf.method_52941(payload.yaw());
                }
            };

    /**
     * This payload writes no bytes, because receiving it is the whole message. The headlight codec
     * below works the same way.
     */
    public static final class_9139<class_9129, BikeBellPayload> BIKE_BELL_CODEC =
            new class_9139<>() {
                @Override
                public BikeBellPayload decode(class_9129 buf) {
                    return new BikeBellPayload();
                }

                @Override
                public void encode(class_9129 buf, BikeBellPayload payload) {
                }
            };

    public static final class_9139<class_9129, BikeHeadlightPayload> BIKE_HEADLIGHT_CODEC =
            new class_9139<>() {
                @Override
                public BikeHeadlightPayload decode(class_9129 buf) {
                    return new BikeHeadlightPayload();
                }

                @Override
                public void encode(class_9129 buf, BikeHeadlightPayload payload) {
                }
            };

    private PokeBikeNetwork() {
    }

    public static void init() {
        NetworkManager.registerReceiver(
                NetworkManager.Side.C2S,
                BIKE_INPUT_TYPE,
                BIKE_INPUT_CODEC,
                (payload, context) -> context.queue(() -> {
                    if (!(context.getPlayer() instanceof class_3222 serverPlayer)) {
                        return;
                    }

                    // The bike is looked up by the id the client sent in the sender's own level.
                    // The input is applied only if that entity is a bike, its method_5642 is this
                    // player, and the player's method_5854 is that same bike.
                    class_1297 targeted = serverPlayer.method_37908().method_8469(payload.entityId());
                    if (!(targeted instanceof BikeEntity bikeEntity)) {
                        return;
                    }
                    if (bikeEntity.method_5642() != serverPlayer) {
                        return;
                    }
                    if (serverPlayer.method_5854() != bikeEntity) {
                        return;
                    }

                    // strafe and forward are clamped to -1..1 before they reach the bike, so a
                    // client cannot send larger values.
                    float strafe = class_3532.method_15363(payload.strafe(), -1.0F, 1.0F);
                    float forward = class_3532.method_15363(payload.forward(), -1.0F, 1.0F);
                    bikeEntity.setServerInput(strafe, forward, payload.yaw());
                })
        );

        NetworkManager.registerReceiver(
                NetworkManager.Side.C2S,
                BIKE_BELL_TYPE,
                BIKE_BELL_CODEC,
                (payload, context) -> context.queue(() -> {
                    if (!(context.getPlayer() instanceof class_3222 serverPlayer)) {
                        return;
                    }
                    // Bell and headlight packets carry no id, so the bike is taken from the
                    // player's current vehicle.
                    if (!(serverPlayer.method_5854() instanceof BikeEntity bikeEntity)) {
                        return;
                    }
                    if (bikeEntity.method_5642() != serverPlayer) {
                        return;
                    }

                    // A rejected press still reaches warnBellSpam, which limits how often the
                    // message is shown.
                    if (!canRingBell(serverPlayer)) {
                        warnBellSpam(serverPlayer);
                        return;
                    }

                    // The sound is played at the bike's position, in category field_15248, at
                    // volume 1 and pitch 1.
                    bikeEntity.method_37908().method_43128(
                            null,
                            bikeEntity.method_23317(),
                            bikeEntity.method_23318(),
                            bikeEntity.method_23321(),
                            PokeBikeSounds.BIKE_BELL.get(),
                            class_3419.field_15248,
                            1.0F,
                            1.0F
                    );
                })
        );

        NetworkManager.registerReceiver(
                NetworkManager.Side.C2S,
                BIKE_HEADLIGHT_TYPE,
                BIKE_HEADLIGHT_CODEC,
                (payload, context) -> context.queue(() -> {
                    if (!(context.getPlayer() instanceof class_3222 serverPlayer)) {
                        return;
                    }
                    if (!(serverPlayer.method_5854() instanceof BikeEntity bikeEntity)) {
                        return;
                    }
                    if (bikeEntity.method_5642() != serverPlayer) {
                        return;
                    }

                    // isHeadlightOn() is read after the toggle, so the message shows the new
                    // state.
                    bikeEntity.toggleHeadlight();
                    serverPlayer.method_7353(
                            class_2561.method_43471(
                                    bikeEntity.isHeadlightOn()
                                            ? "message.pokebike.headlight.on"
                                            : "message.pokebike.headlight.off"
                            ),
                            true
                    );
                })
        );
    }

    /**
     * These helpers are called on the client side. Each only builds a payload and hands it to
     * NetworkManager.sendToServer.
     */
    public static void sendBikeInput(int entityId, float strafe, float forward, float yaw) {
        NetworkManager.sendToServer(new BikeInputPayload(entityId, strafe, forward, yaw));
    }

    public static void sendBikeBell() {
        NetworkManager.sendToServer(new BikeBellPayload());
    }

    public static void toggleBikeHeadlight() {
        NetworkManager.sendToServer(new BikeHeadlightPayload());
    }

    /**
     * Press times older than 2000 ms are dropped before counting, and a rejected press is not
     * recorded. For example, presses at 0, 500 and 1000 are accepted and one at 1500 is refused.
     * At 2100 the press at 0 is dropped (2100 > 2000 ms old) but 500 is kept, so the count is 2
     * and the press is accepted.
     */
    private static boolean canRingBell(class_3222 player) {
        long now = System.currentTimeMillis();
        UUID playerId = player.method_5667();

        ArrayDeque<Long> timestamps = BELL_PRESS_TIMESTAMPS.computeIfAbsent(playerId, ignored -> new ArrayDeque<>());
        while (!timestamps.isEmpty() && now - timestamps.peekFirst() > BELL_SPAM_WINDOW_MS) {
            timestamps.removeFirst();
        }

        if (timestamps.size() >= BELL_SPAM_LIMIT) {
            return false;
        }

        timestamps.addLast(now);
        return true;
    }

    private static void warnBellSpam(class_3222 player) {
        long now = System.currentTimeMillis();
        // A player with no earlier warning gets 0, so now - 0 is past the cooldown and the first
        // warning is always sent.
        long lastWarning = LAST_BELL_WARNING.getOrDefault(player.method_5667(), 0L);
        if (now - lastWarning < BELL_WARNING_COOLDOWN_MS) {
            return;
        }

        LAST_BELL_WARNING.put(player.method_5667(), now);
        player.method_7353(class_2561.method_43471("message.pokebike.bell.spam"), true);
    }

    /**
     * Each record returns its type constant, which links the payload to the codec and receiver
     * registered under the same type.
     */
    public record BikeInputPayload(int entityId, float strafe, float forward, float yaw) implements class_8710 {
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return BIKE_INPUT_TYPE;
        }
    }

    public record BikeBellPayload() implements class_8710 {
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return BIKE_BELL_TYPE;
        }
    }

    public record BikeHeadlightPayload() implements class_8710 {
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return BIKE_HEADLIGHT_TYPE;
        }
    }
}
