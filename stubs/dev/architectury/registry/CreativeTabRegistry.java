// Stand-in for Architectury API's CreativeTabRegistry: makes a creative tab and adds items to it.
package dev.architectury.registry;

import dev.architectury.registry.registries.RegistrySupplier;

import java.util.function.Supplier;

import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

public final class CreativeTabRegistry {
    private CreativeTabRegistry() {
    }

    public static class_1761 create(class_2561 title, Supplier<class_1799> icon) {
        return new class_1761(title, icon);
    }

    public static void append(RegistrySupplier<class_1761> tab, class_1792... items) {
        for (class_1792 item : items) {
            // Adds immediately, so tab.get() must already work; Architectury waits for tab
            // building.
            tab.get().method_47313().add(new class_1799(item));
        }
    }
}
