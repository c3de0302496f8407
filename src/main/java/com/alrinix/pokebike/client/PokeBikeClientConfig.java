/*
 * Keeps the client's bike style and texture override in a JSON file in the platform config folder,
 * held in one static instance. load, or the first getter or setter, reads the file. reloadNow
 * rebuilds the instance from the file and save writes it back; both record the file's modification
 * time, so checkExternalChangeAndReload reloads only when that time changes. Values are stored as
 * strings that sanitize maps back to enum ids: mixed case is lowercased, and unknown text falls
 * back to style_a or default.
 */
package com.alrinix.pokebike.client;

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

public final class PokeBikeClientConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "pokebike-client.json";

    private static PokeBikeClientConfig instance = new PokeBikeClientConfig();
    private static boolean loaded;
    /**
     * -1 means no time has been recorded yet, and the external-change check does nothing while it
     * holds.
     */
    private static long lastModifiedMillis = -1L;

    public enum BikeVisualOverride {
        DEFAULT("default"),
        RED("red"),
        BLUE("blue"),
        YELLOW("yellow"),
        GREEN("green");

        private final String id;

        BikeVisualOverride(String id) {
            this.id = id;
        }

        public String id() {
            return id;
        }

        /**
         * Matches case-insensitively, e.g. "Blue" gives BLUE; a null or unmatched id gives
         * DEFAULT.
         */
        public static BikeVisualOverride fromId(String id) {
            for (BikeVisualOverride value : values()) {
                if (value.id.equalsIgnoreCase(id)) {
                    return value;
                }
            }
            return DEFAULT;
        }
    }

    public enum BikeStyle {
        STYLE_A("style_a"),
        STYLE_B("style_b");

        private final String id;

        BikeStyle(String id) {
            this.id = id;
        }

        public String id() {
            return id;
        }

        /**
         * Case-insensitive as well; a null or unmatched id gives STYLE_A.
         */
        public static BikeStyle fromId(String id) {
            for (BikeStyle value : values()) {
                if (value.id.equalsIgnoreCase(id)) {
                    return value;
                }
            }
            return STYLE_A;
        }
    }

    /**
     * Only these two instance fields reach the JSON, because Gson skips static fields by default.
     */
    private String bikeStyle = BikeStyle.STYLE_A.id();
    private String visualOverride = BikeVisualOverride.DEFAULT.id();

    private PokeBikeClientConfig() {
    }

    /**
     * Setting loaded first enables checkExternalChangeAndReload and stops ensureLoaded from
     * loading again.
     */
    public static void load() {
        loaded = true;
        reloadNow();
    }

    public static void reloadNow() {
        Path path = configPath();
        // A missing file is replaced by defaults, which are written out at once; save then records
        // the new file's time.
        if (!Files.exists(path)) {
            instance = new PokeBikeClientConfig();
            save();
            return;
        }

        try (BufferedReader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            // Gson returns null for an empty file, which leaves the defaults in loadedConfig.
            JsonObject json = GSON.fromJson(reader, JsonObject.class);
            PokeBikeClientConfig loadedConfig = new PokeBikeClientConfig();

            if (json != null) {
                if (json.has("bikeStyle")) {
                    // A number is read as its text, e.g. 1 becomes "1" and then sanitizes to
                    // style_a. An object or JSON null makes getAsString throw, which the catch
                    // below handles.
                    loadedConfig.bikeStyle = json.get("bikeStyle").getAsString();
                }
                if (json.has("visualOverride")) {
                    loadedConfig.visualOverride = json.get("visualOverride").getAsString();
                }
            }

            loadedConfig.sanitize();
            instance = loadedConfig;
            // Recording the time after a successful read keeps the next check from reloading the
            // same contents.
            lastModifiedMillis = Files.getLastModifiedTime(path).toMillis();
        } catch (IOException | IllegalStateException | UnsupportedOperationException | JsonParseException exception) {
            // Any read or parse failure resets to defaults and overwrites the file, so the
            // contents of an unreadable file are replaced.
            PokeBike.LOGGER.warn("Failed to load PokeBike client config.", exception);
            instance = new PokeBikeClientConfig();
            save();
        }
    }

    public static void save() {
        // Sanitizing before writing means the file receives only known enum ids.
        instance.sanitize();

        try {
            Path path = configPath();
            Files.createDirectories(path.getParent());
            try (BufferedWriter writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                GSON.toJson(instance, writer);
            }
            // Storing the time of this write stops checkExternalChangeAndReload from treating it
            // as an outside change.
            lastModifiedMillis = Files.getLastModifiedTime(path).toMillis();
        } catch (IOException exception) {
            PokeBike.LOGGER.warn("Failed to save PokeBike client config.", exception);
        }
    }

    public static void checkExternalChangeAndReload() {
        if (!loaded) {
            return;
        }

        Path path = configPath();
        if (!Files.exists(path)) {
            return;
        }

        try {
            long modified = Files.getLastModifiedTime(path).toMillis();
            // Any difference, earlier or later, triggers a reload, e.g. a recorded 1000 against a
            // file time of 1500.
            if (lastModifiedMillis != -1L && modified != lastModifiedMillis) {
                reloadNow();
            }
        } catch (IOException exception) {
            // A failure is only logged at debug level, so the caller's tick carries on.
            PokeBike.LOGGER.debug("Unable to monitor PokeBike client config changes.", exception);
        }
    }

    /**
     * ensureLoaded makes the first call read the file even if load was never called.
     */
    public static BikeStyle getBikeStyle() {
        ensureLoaded();
        instance.sanitize();
        return BikeStyle.fromId(instance.bikeStyle);
    }

    public static void setBikeStyle(BikeStyle bikeStyle) {
        ensureLoaded();
        // Needs a non-null style; each setter writes the file immediately.
        instance.bikeStyle = bikeStyle.id();
        save();
    }

    public static BikeVisualOverride getVisualOverride() {
        ensureLoaded();
        instance.sanitize();
        return BikeVisualOverride.fromId(instance.visualOverride);
    }

    public static void setVisualOverride(BikeVisualOverride visualOverride) {
        ensureLoaded();
        instance.visualOverride = visualOverride.id();
        save();
    }

    private static void ensureLoaded() {
        if (!loaded) {
            load();
        }
    }

    private void sanitize() {
        // e.g. "STYLE_B" becomes "style_b", and a visualOverride of "purple" becomes "default".
        bikeStyle = BikeStyle.fromId(bikeStyle).id();
        visualOverride = BikeVisualOverride.fromId(visualOverride).id();
    }

    private static Path configPath() {
        // Architectury's Platform supplies the loader's config folder.
        return Platform.getConfigFolder().resolve(FILE_NAME);
    }
}
