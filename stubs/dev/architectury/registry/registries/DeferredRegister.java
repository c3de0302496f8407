// Stand-in for Architectury API's DeferredRegister: entries created once, on register(), and kept under their registry and id.
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;

public final class DeferredRegister<T> {
    private static final Map<class_5321<?>, Map<class_2960, Object>> REGISTRIES = new HashMap<>();

    private final String modId;
    private final class_5321<class_2378<T>> key;
    private final List<Entry<?>> entries = new ArrayList<>();
    private boolean registered;

    private DeferredRegister(String modId, class_5321<class_2378<T>> key) {
        this.modId = modId;
        this.key = key;
    }

    public static <T> DeferredRegister<T> create(String modId, class_5321<class_2378<T>> key) {
        return new DeferredRegister<>(modId, key);
    }

    public static Map<class_2960, Object> registered(class_5321<?> registry) {
        return REGISTRIES.getOrDefault(registry, Map.of());
    }

    /**
     * Entries added after register() are never created here; Architectury registers them at once.
     */
    public <R extends T> RegistrySupplier<R> register(String id, Supplier<? extends R> supplier) {
        Entry<R> entry = new Entry<>(class_2960.method_60655(modId, id), supplier);
        entries.add(entry);
        return entry;
    }

    public void register() {
        // A second call does nothing here; Architectury throws IllegalStateException instead.
        if (registered) {
            return;
        }
        registered = true;
        // Values go into a static map read through registered(), not into the game registries.
        entries.forEach(entry -> REGISTRIES.computeIfAbsent(key, ignored -> new LinkedHashMap<>()).put(entry.id, entry.create()));
    }

    private static final class Entry<R> implements RegistrySupplier<R> {
        private final class_2960 id;
        private final Supplier<? extends R> supplier;
        private R value;

        private Entry(class_2960 id, Supplier<? extends R> supplier) {
            this.id = id;
            this.supplier = supplier;
        }

        private R create() {
            value = supplier.get();
            return value;
        }

        @Override
        public R get() {
            if (value == null) {
                throw new NullPointerException("Registry entry " + id + " is not registered yet");
            }
            return value;
        }
    }
}
