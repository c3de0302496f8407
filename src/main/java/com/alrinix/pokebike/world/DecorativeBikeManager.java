/*
 * Keeps player-placed decorative bikes alive across server restarts by mirroring each one as a
 * record in a JSON file and respawning them when the server starts. placeFromLook spawns a bike at
 * the block face the player aims at and upserts its record. removeNearest and
 * unregisterDecorativeBike delete records, and loadFromWorldJson replays the file once register
 * has hooked it to SERVER_STARTED. Every change is a full read-modify-write of the file through
 * readRecords and writeRecords, with no list kept in memory between calls. The random UUID given
 * to each bike at spawn is the key that ties the live entity to its record.
 */
package com.alrinix.pokebike.world;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.alrinix.pokebike.PokeBike;
import com.alrinix.pokebike.entity.BikeEntity;
import com.alrinix.pokebike.entity.BikeSpawner;
import com.alrinix.pokebike.entity.PokeBikeEntities;

import dev.architectury.event.events.common.LifecycleEvent;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

public final class DecorativeBikeManager {
    /**
     * Pretty printing only shapes the output of writeRecords; reading goes through JsonObject, so
     * fields are picked out by hand rather than mapped onto the record.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "pokebike_decorative_bikes.json";
    private static final int FORMAT_VERSION = 1;
    /**
     * Serves both as the reach passed to method_5745 when placing and as the growth of the search
     * box when removing, so both actions share the same 5.0 radius.
     */
    private static final double REMOVE_DISTANCE = 5.0;

    private DecorativeBikeManager() {
    }

    /**
     * Must be called during mod setup; without it saved bikes are not respawned on startup, though
     * placing and removing still update the file.
     */
    public static void register() {
        LifecycleEvent.SERVER_STARTED.register(DecorativeBikeManager::loadFromWorldJson);
    }

    /**
     * Returns false without touching the file when the hit is not a class_3965, has type
     * field_1333, or the spawn result fails method_23665; the record is written only after a
     * successful spawn, so a failed spawn leaves nothing in the file.
     */
    public static boolean placeFromLook(class_3222 player, class_1299<? extends BikeEntity> bikeType) {
        class_239 hitResult = player.method_5745(REMOVE_DISTANCE, 1.0F, false);
        if (!(hitResult instanceof class_3965 blockHitResult) || hitResult.method_17783() == class_239.class_240.field_1333) {
            return false;
        }

        // Moves the hit block one step along the hit face before converting it, so the bike sits
        // in front of the face rather than inside the block that was hit.
        class_243 placementPos = class_243.method_24955(blockHitResult.method_17777().method_10093(blockHitResult.method_17780()));
        // A fresh UUID per placement is handed to the entity and reused as the record id, so
        // upsertRecord in practice appends here.
        String decorativeId = UUID.randomUUID().toString();
        if (!BikeSpawner.spawnDecorativeBike(bikeType, player.method_51469(), placementPos, player.method_36454(), decorativeId).method_23665()) {
            return false;
        }

        // Pitch is stored as 0.0, the type id comes from getTypeId, and the dimension is the level
        // key as a string, the same form findLevel parses back on startup.
        DecorativeBikeRecord record = new DecorativeBikeRecord(
            decorativeId,
            getTypeId(bikeType),
            player.method_51469().method_27983().method_29177().toString(),
            placementPos.field_1352,
            placementPos.field_1351,
            placementPos.field_1350,
            player.method_36454(),
            0.0F
        );

        upsertRecord(player.method_5682(), record);
        return true;
    }

    /**
     * Considers only entities passing isDecorative inside the player's box grown by
     * REMOVE_DISTANCE and picks the smallest method_5858 value; on a tie the first one the stream
     * meets wins. Returns false when none is found.
     */
    public static boolean removeNearest(class_3222 player) {
        Optional<BikeEntity> nearest = player.method_51469()
            .method_8390(BikeEntity.class, player.method_5829().method_1014(REMOVE_DISTANCE), BikeEntity::isDecorative)
            .stream()
            .min(Comparator.comparingDouble(player::method_5858));

        if (nearest.isEmpty()) {
            return false;
        }

        // Deleting the record before method_31472 means the removed bike is not respawned on the
        // next start.
        unregisterDecorativeBike(nearest.get());
        nearest.get().method_31472();
        return true;
    }

    /**
     * Does nothing unless the bike is in a class_3218, is decorative and carries an id; the file
     * is rewritten only when a matching record was actually removed, so an unknown id causes no
     * write.
     */
    public static void unregisterDecorativeBike(BikeEntity bike) {
        if (!(bike.method_37908() instanceof class_3218 serverLevel) || !bike.isDecorative() || bike.getDecorativeId() == null) {
            return;
        }

        List<DecorativeBikeRecord> records = readRecords(serverLevel.method_8503());
        boolean removed = records.removeIf(record -> record.id().equals(bike.getDecorativeId()));
        if (removed) {
            writeRecords(serverLevel.method_8503(), records);
        }
    }

    /**
     * Entries whose dimension or type cannot be resolved are logged and skipped but stay in the
     * file, because nothing is written here. The stored id is passed back into the spawn so later
     * removal can find the record.
     */
    private static void loadFromWorldJson(MinecraftServer server) {
        for (DecorativeBikeRecord record : readRecords(server)) {
            class_3218 level = findLevel(server, record.dimension());
            if (level == null) {
                PokeBike.LOGGER.warn("Skipped decorative bike {} because dimension {} was not found.", record.id(), record.dimension());
                continue;
            }

            class_1299<? extends BikeEntity> bikeType = resolveType(record.bikeType());
            if (bikeType == null) {
                PokeBike.LOGGER.warn("Skipped decorative bike {} because type {} is unknown.", record.id(), record.bikeType());
                continue;
            }

            BikeSpawner.spawnDecorativeBike(bikeType, level, new class_243(record.x(), record.y(), record.z()), record.yaw(), record.id());
        }
    }

    /**
     * Returns null both when the string does not parse through method_12829 and when no level from
     * method_3738 has a matching key.
     */
    private static class_3218 findLevel(MinecraftServer server, String dimensionId) {
        class_2960 parsed = class_2960.method_12829(dimensionId);
        if (parsed == null) {
            return null;
        }

        for (class_3218 level : server.method_3738()) {
            if (level.method_27983().method_29177().equals(parsed)) {
                return level;
            }
        }

        return null;
    }

    /**
     * Removing any record with the same id before appending keeps ids unique in the file and moves
     * a replaced record to the end of the list.
     */
    private static void upsertRecord(MinecraftServer server, DecorativeBikeRecord record) {
        List<DecorativeBikeRecord> records = readRecords(server);
        records.removeIf(existing -> existing.id().equals(record.id()));
        records.add(record);
        writeRecords(server, records);
    }

    /**
     * Every path returns a new mutable ArrayList, including a missing file, a root without a bikes
     * array and a caught read or parse error, so callers may freely call removeIf and add on the
     * result.
     */
    private static List<DecorativeBikeRecord> readRecords(MinecraftServer server) {
        Path filePath = getFilePath(server);
        if (!Files.exists(filePath)) {
            return new ArrayList<>();
        }

        try (BufferedReader reader = Files.newBufferedReader(filePath, StandardCharsets.UTF_8)) {
            JsonObject root = GSON.fromJson(reader, JsonObject.class);
            if (root == null || !root.has("bikes") || !root.get("bikes").isJsonArray()) {
                return new ArrayList<>();
            }

            List<DecorativeBikeRecord> records = new ArrayList<>();
            JsonArray bikes = root.getAsJsonArray("bikes");
            for (JsonElement element : bikes) {
                // Bad entries are skipped one by one, but a non-numeric x, y, z or yaw throws one
                // of the exceptions caught below, and then the whole read returns an empty list.
                if (!element.isJsonObject()) {
                    continue;
                }

                JsonObject json = element.getAsJsonObject();
                // The dimension is parsed through method_12829 and stored via its toString, so the
                // record keeps the parsed form rather than the raw text.
                class_2960 dimensionId = class_2960.method_12829(getString(json, "dimension"));
                String bikeType = getString(json, "bike_type");
                String id = getString(json, "id");
                if (dimensionId == null || bikeType.isBlank() || id.isBlank()) {
                    continue;
                }

                // Pitch is optional in the file and defaults to 0.0 for entries that lack it.
                records.add(new DecorativeBikeRecord(
                    id,
                    bikeType,
                    dimensionId.toString(),
                    json.get("x").getAsDouble(),
                    json.get("y").getAsDouble(),
                    json.get("z").getAsDouble(),
                    json.get("yaw").getAsFloat(),
                    json.has("pitch") ? json.get("pitch").getAsFloat() : 0.0F
                ));
            }
            return records;
        } catch (IOException | JsonParseException | IllegalStateException | NumberFormatException | UnsupportedOperationException e) {
            PokeBike.LOGGER.warn("Failed to read decorative bike file {}.", filePath, e);
            return new ArrayList<>();
        }
    }

    /**
     * Rebuilds the whole file from the given list and creates the parent directories first, so the
     * first placement in a new world can write. An IOException is only logged, leaving the list
     * unsaved.
     */
    private static void writeRecords(MinecraftServer server, List<DecorativeBikeRecord> records) {
        Path filePath = getFilePath(server);
        JsonObject root = new JsonObject();
        root.addProperty("version", FORMAT_VERSION);
        JsonArray bikes = new JsonArray();
        for (DecorativeBikeRecord record : records) {
            JsonObject json = new JsonObject();
            json.addProperty("id", record.id());
            json.addProperty("bike_type", record.bikeType());
            json.addProperty("dimension", record.dimension());
            json.addProperty("x", record.x());
            json.addProperty("y", record.y());
            json.addProperty("z", record.z());
            json.addProperty("yaw", record.yaw());
            json.addProperty("pitch", record.pitch());
            bikes.add(json);
        }
        root.add("bikes", bikes);

        try {
            Files.createDirectories(filePath.getParent());
            try (BufferedWriter writer = Files.newBufferedWriter(filePath, StandardCharsets.UTF_8)) {
                GSON.toJson(root, writer);
            }
        } catch (IOException e) {
            PokeBike.LOGGER.warn("Failed to write decorative bike file {}.", filePath, e);
        }
    }

    private static Path getFilePath(MinecraftServer server) {
        // The file sits in a data subfolder of the path method_27050 returns for
        // class_5218.field_24188, so each server keeps its own list.
        return server.method_27050(class_5218.field_24188).resolve("data").resolve(FILE_NAME);
    }

    /**
     * Reverses getTypeId for the four known ids; any other string yields null, and
     * loadFromWorldJson then skips the entry.
     */
    private static class_1299<? extends BikeEntity> resolveType(String typeId) {
        return switch (typeId) {
            case "pokebike:red_bike" -> PokeBikeEntities.RED_BIKE.get();
            case "pokebike:blue_bike" -> PokeBikeEntities.BLUE_BIKE.get();
            case "pokebike:yellow_bike" -> PokeBikeEntities.YELLOW_BIKE.get();
            case "pokebike:green_bike" -> PokeBikeEntities.GREEN_BIKE.get();
            default -> null;
        };
    }

    /**
     * Compares by identity against the registered types; any type that is not red, blue or yellow
     * maps to the green id.
     */
    private static String getTypeId(class_1299<? extends BikeEntity> bikeType) {
        if (bikeType == PokeBikeEntities.RED_BIKE.get()) {
            return "pokebike:red_bike";
        }
        if (bikeType == PokeBikeEntities.BLUE_BIKE.get()) {
            return "pokebike:blue_bike";
        }
        if (bikeType == PokeBikeEntities.YELLOW_BIKE.get()) {
            return "pokebike:yellow_bike";
        }
        return "pokebike:green_bike";
    }

    /**
     * A missing key becomes an empty string so the isBlank checks can reject it; a present value
     * that is not a primitive throws, and readRecords catches that.
     */
    private static String getString(JsonObject json, String key) {
        return json.has(key) ? json.get(key).getAsString() : "";
    }

    /**
     * One entry of the file; dimension and bikeType stay as strings, so records can be read and
     * written without resolving levels or entity types.
     */
    private record DecorativeBikeRecord(String id, String bikeType, String dimension, double x, double y, double z, float yaw, float pitch) {
    }
}
