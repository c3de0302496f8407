/*
 * Stores one integer bike style, 0 or 1, in pokebike-client.json inside a config folder under the
 * directory given by class_310.method_1551().field_1697. The first accessor call reads or creates
 * the file through ensureLoaded, and setBikeStyle writes it at once. checkExternalChangeAndReload
 * rereads the file when its modification time differs from the one recorded at the last read or
 * write. A missing, empty or malformed file is replaced with style 0, and I/O errors are ignored
 * without logging.
 */
package com.alrinix.pokebike.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_310;

public final class PokeBikeClientConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "pokebike-client.json";

    private static Data data;
    private static boolean loaded;
    private static long lastModifiedMillis = -1L;

    private PokeBikeClientConfig() {
    }

    /**
     * Clamps on read too, because a hand-edited file can hold any integer, e.g. 5 reads as 1 and
     * -3 as 0.
     */
    public static int bikeStyle() {
        ensureLoaded();
        return clamp01(data.bikeStyle);
    }

    public static void setBikeStyle(int style) {
        ensureLoaded();
        data.bikeStyle = clamp01(style);
        saveNow();
    }

    public static void checkExternalChangeAndReload() {
        // Nothing is checked until an accessor has set loaded.
        if (!loaded) return;
        Path file = configFilePath();
        try {
            if (!Files.exists(file)) return;
            long lm = Files.getLastModifiedTime(file).toMillis();
            if (lastModifiedMillis != -1L && lm != lastModifiedMillis) {
                reloadNow();
            }
        } catch (IOException ignored) {
        }
    }

    public static void reloadNow() {
        Path file = configFilePath();
        try {
            if (!Files.exists(file)) {
                data = new Data();
                write(file, data);
                lastModifiedMillis = Files.getLastModifiedTime(file).toMillis();
                return;
            }
            try (Reader r = Files.newBufferedReader(file)) {
                // Gson fills Data by field name; a bikeStyle that is not an integer raises
                // JsonSyntaxException, which resets to defaults.
                data = GSON.fromJson(r, Data.class);
            }
            // An empty file parses to null, which becomes a fresh default Data.
            if (data == null) data = new Data();
            lastModifiedMillis = Files.getLastModifiedTime(file).toMillis();
        } catch (IOException | JsonSyntaxException e) {
            data = new Data();
            try {
                write(file, data);
                // -1 is stored only if the file is absent after the write, which keeps the
                // external-change check from reloading.
                lastModifiedMillis = Files.exists(file) ? Files.getLastModifiedTime(file).toMillis() : -1L;
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Runs the same read-or-create steps as reloadNow, but only on the first accessor call.
     */
    private static void ensureLoaded() {
        if (loaded) return;
        // Set before any I/O, so a failed first load is not retried here; the catch still leaves
        // default Data in place.
        loaded = true;

        Path file = configFilePath();
        try {
            Files.createDirectories(file.getParent());
            if (!Files.exists(file)) {
                data = new Data();
                write(file, data);
                lastModifiedMillis = Files.getLastModifiedTime(file).toMillis();
                return;
            }
            try (Reader r = Files.newBufferedReader(file)) {
                data = GSON.fromJson(r, Data.class);
            }
            if (data == null) data = new Data();
            lastModifiedMillis = Files.getLastModifiedTime(file).toMillis();
        } catch (IOException | JsonSyntaxException e) {
            data = new Data();
            try {
                write(file, data);
                lastModifiedMillis = Files.exists(file) ? Files.getLastModifiedTime(file).toMillis() : -1L;
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Records the time of this write so the next check does not reload it; on failure the
     * previously recorded time stays.
     */
    private static void saveNow() {
        Path file = configFilePath();
        try {
            write(file, data);
            lastModifiedMillis = Files.getLastModifiedTime(file).toMillis();
        } catch (IOException ignored) {
        }
    }

    private static void write(Path file, Data d) throws IOException {
        Files.createDirectories(file.getParent());
        try (Writer w = Files.newBufferedWriter(file)) {
            GSON.toJson(d, w);
        }
    }

    private static Path configFilePath() {
        Path cfgDir = class_310.method_1551().field_1697.toPath().resolve("config");
        return cfgDir.resolve(FILE_NAME);
    }

    private static int clamp01(int v) {
        // Any positive value maps to 1, and zero or a negative value maps to 0, e.g. 7 gives 1.
        return v <= 0 ? 0 : 1;
    }

    private static final class Data {
        /**
         * Defaults to 0, which is also the value used when the file is missing or unreadable.
         */
        int bikeStyle = 0;
    }
}
