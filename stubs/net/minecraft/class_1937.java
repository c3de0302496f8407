// Stand-in for Minecraft's World (intermediary class_1937): blocks in a map, entities in a list, sounds kept.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = new class_5321<>(class_2960.method_60656("dimension"), class_2960.method_60656("overworld"));

    public final boolean field_9236;
    private final class_5321<class_1937> key;
    public final Map<class_2338, class_2680> blocks = new HashMap<>();
    public final List<class_1297> entities = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();

    protected class_1937(boolean isClient, class_5321<class_1937> key) {
        this.field_9236 = isClient;
        this.key = key;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public MinecraftServer method_8503() {
        // Always null here; a server world in Minecraft returns its server.
        return null;
    }

    public class_8109 method_48963() {
        return new class_8109();
    }

    public int method_31607() {
        // Fixed to the overworld's range rather than read from the dimension.
        return -64;
    }

    public int method_31600() {
        return 320;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // The flags are ignored and no neighbors update; true comes back even for an unchanged
        // state, where Minecraft returns false.
        blocks.put(pos, state);
        return true;
    }

    public boolean method_8650(class_2338 pos, boolean move) {
        return blocks.remove(pos) != null;
    }

    public boolean method_8649(class_1297 entity) {
        return entities.add(entity);
    }

    public class_1297 method_8469(int id) {
        return entities.stream().filter(entity -> entity.method_5628() == id && !entity.method_31481()).findFirst().orElse(null);
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        return entities.stream().filter(entity -> !entity.method_31481() && type.isInstance(entity))
                .map(type::cast).filter(entity -> entity.method_5829().method_994(box) && predicate.test(entity)).toList();
    }

    public <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) {
        return this.method_8390(type, box, entity -> true);
    }

    public boolean method_17892(class_1297 entity) {
        class_238 box = entity.method_5829();
        for (int x = (int) Math.floor(box.field_1323); x <= Math.floor(box.field_1320 - 1.0E-7D); x++) {
            for (int y = (int) Math.floor(box.field_1322); y <= Math.floor(box.field_1325 - 1.0E-7D); y++) {
                for (int z = (int) Math.floor(box.field_1321); z <= Math.floor(box.field_1324 - 1.0E-7D); z++) {
                    // Only a block's collidable flag counts; Minecraft tests collision shapes and
                    // entity hitboxes too.
                    if (this.method_8320(new class_2338(x, y, z)).block().collidable) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(new Sound(sound, new class_243(x, y, z)));
    }

    /** One game tick: each entity ticks, then each passenger is placed by its vehicle. */
    public void tick() {
        for (class_1297 entity : List.copyOf(entities)) {
            if (!entity.method_31481()) {
                entity.field_6012++;
                entity.method_5773();
            }
        }
        for (class_1297 entity : List.copyOf(entities)) {
            if (entity.method_5854() != null) {
                entity.method_5854().method_5865(entity, class_1297::method_5814);
            }
        }
        entities.removeIf(class_1297::method_31481);
    }

    public record Sound(class_3414 sound, class_243 pos) {
    }
}
