/*
 * Holds the server-side bike settings as one shared instance, stored as pretty-printed JSON in
 * pokebike-server.json under the platform config folder. load runs at startup and writes the
 * in-memory values when no file exists, while reload only reads an existing file and logs the
 * result. A successful load or save sanitizes the values and then replaces the shared instance.
 * get returns the live instance; copyCurrent gives a detached copy that callers can edit and pass
 * back to save.
 */
package com.alrinix.pokebike.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.alrinix.pokebike.PokeBike;

import dev.architectury.platform.Platform;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class PokeBikeConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "pokebike-server.json";

    /**
     * load and save replace this reference instead of editing it, so a reference taken earlier
     * from get keeps the old values.
     */
    private static PokeBikeConfig instance = new PokeBikeConfig();

    public boolean bikeFallDamageEnabled = true;
    /**
     * sanitize raises negative values to 0.
     */
    public int bikeFallDamageNoDamageMaxBlocks = 4;
    /**
     * sanitize resets zero or negative values to 1.0.
     */
    public double bikeSpeedMultiplier = 1.0D;
    public boolean requireWrenchToPickupBike = true;
    public boolean bikeOwnershipEnabled = true;
    public boolean autoTurnOffHeadlightOnDismount = true;

    private PokeBikeConfig() {
    }

    public static PokeBikeConfig get() {
        return instance;
    }

    public static PokeBikeConfig copyCurrent() {
        return copyOf(instance);
    }

    public static void load() {
        loadInternal(false);
    }

    public static boolean reload() {
        return loadInternal(true);
    }

    public static boolean save(PokeBikeConfig config) {
        // The copy is sanitized, not the caller's object, so the argument is left unchanged; for
        // example, a speed of -2.0 is written and applied as 1.0 while the passed object still
        // holds -2.0.
        PokeBikeConfig sanitized = copyOf(config);
        sanitized.sanitize();

        Path configPath = Platform.getConfigFolder().resolve(FILE_NAME);
        if (!save(configPath, sanitized)) {
            return false;
        }

        // The instance is swapped only after the write succeeded, so a failed save leaves the
        // in-memory settings as they were.
        instance = sanitized;
        return true;
    }

    private static boolean loadInternal(boolean reload) {
        Path configPath = Platform.getConfigFolder().resolve(FILE_NAME);
        if (!Files.exists(configPath)) {
            if (reload) {
                return false;
            }

            // On first load the current values are written so that a file exists, and the result
            // is the outcome of that write.
            return save(configPath, instance);
        }

        try (BufferedReader reader = Files.newBufferedReader(configPath, StandardCharsets.UTF_8)) {
            JsonObject json = GSON.fromJson(reader, JsonObject.class);
            if (json == null) {
                // An empty file only counts as a failure when reloading
                return !reload;
            }

            // Parsing starts from fresh defaults, so keys missing from the file take their default
            // values, not the previous instance's; a file holding only bikeSpeedMultiplier 2.0
            // yields 2.0 plus every other default.
            PokeBikeConfig loaded = new PokeBikeConfig();
            if (json.has("bikeFallDamageEnabled")) {
                loaded.bikeFallDamageEnabled = json.get("bikeFallDamageEnabled").getAsBoolean();
            }
            if (json.has("bikeFallDamageNoDamageMaxBlocks")) {
                loaded.bikeFallDamageNoDamageMaxBlocks = json.get("bikeFallDamageNoDamageMaxBlocks").getAsInt();
            }
            if (json.has("bikeSpeedMultiplier")) {
                loaded.bikeSpeedMultiplier = json.get("bikeSpeedMultiplier").getAsDouble();
            }
            if (json.has("requireWrenchToPickupBike")) {
                loaded.requireWrenchToPickupBike = json.get("requireWrenchToPickupBike").getAsBoolean();
            }
            if (json.has("bikeOwnershipEnabled")) {
                loaded.bikeOwnershipEnabled = json.get("bikeOwnershipEnabled").getAsBoolean();
            }
            if (json.has("autoTurnOffHeadlightOnDismount")) {
                loaded.autoTurnOffHeadlightOnDismount = json.get("autoTurnOffHeadlightOnDismount").getAsBoolean();
            }
            loaded.sanitize();
            // This assignment is reached only after every key has been read, so an exception
            // thrown while parsing leaves the previous instance in place.
            instance = loaded;

            if (reload) {
                PokeBike.LOGGER.info(
                        "Reloaded PokeBike server config: bikeFallDamageEnabled={}, bikeFallDamageNoDamageMaxBlocks={}, bikeSpeedMultiplier={}, requireWrenchToPickupBike={}, bikeOwnershipEnabled={}, autoTurnOffHeadlightOnDismount={}",
                        loaded.bikeFallDamageEnabled,
                        loaded.bikeFallDamageNoDamageMaxBlocks,
                        loaded.bikeSpeedMultiplier,
                        loaded.requireWrenchToPickupBike,
                        loaded.bikeOwnershipEnabled,
                        loaded.autoTurnOffHeadlightOnDismount);
            }
            return true;
        } catch (IOException | JsonParseException | IllegalStateException | NumberFormatException | UnsupportedOperationException error) {
            PokeBike.LOGGER.warn("Failed to load PokeBike config.", error);
            return false;
        }
    }

    private static boolean save(Path configPath, PokeBikeConfig config) {
        try {
            // Creates the config folder if it is missing; the writer then overwrites any existing
            // file.
            Files.createDirectories(configPath.getParent());
            try (BufferedWriter writer = Files.newBufferedWriter(configPath, StandardCharsets.UTF_8)) {
                GSON.toJson(config, writer);
            }
            return true;
        } catch (IOException error) {
            PokeBike.LOGGER.warn("Failed to save PokeBike config.", error);
            return false;
        }
    }

    /**
     * Copies field by field, so any new setting must also be added here and in loadInternal, or
     * copies and reloads will drop it.
     */
    private static PokeBikeConfig copyOf(PokeBikeConfig config) {
        PokeBikeConfig copy = new PokeBikeConfig();
        copy.bikeFallDamageEnabled = config.bikeFallDamageEnabled;
        copy.bikeFallDamageNoDamageMaxBlocks = config.bikeFallDamageNoDamageMaxBlocks;
        copy.bikeSpeedMultiplier = config.bikeSpeedMultiplier;
        copy.requireWrenchToPickupBike = config.requireWrenchToPickupBike;
        copy.bikeOwnershipEnabled = config.bikeOwnershipEnabled;
        copy.autoTurnOffHeadlightOnDismount = config.autoTurnOffHeadlightOnDismount;
        return copy;
    }

    /**
     * Clamps out-of-range values in place, for example -3 blocks becomes 0 and a multiplier of 0.0
     * becomes 1.0; valid values are left as they are.
     */
    private void sanitize() {
        if (this.bikeFallDamageNoDamageMaxBlocks < 0) {
            this.bikeFallDamageNoDamageMaxBlocks = 0;
        }
        if (this.bikeSpeedMultiplier <= 0.0D) {
            this.bikeSpeedMultiplier = 1.0D;
        }
    }
}
