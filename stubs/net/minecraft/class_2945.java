// Stand-in for Minecraft's DataTracker (intermediary class_2945): an entity's synced values.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2945 {
    private static final Map<Class<?>, Integer> NEXT_IDS = new HashMap<>();

    private final Map<Integer, Object> values;

    private class_2945(Map<Integer, Object> values) {
        this.values = values;
    }

    public static <T> class_2940<T> method_12791(Class<? extends class_1297> entityClass, class_2941<T> handler) {
        // Ids start at 1 for each class and ignore any superclass slots; the game continues
        // numbering from the parent class.
        int id = NEXT_IDS.merge(entityClass, 1, Integer::sum);
        return new class_2940<>(id, handler);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> data) {
        return (T) values.get(data.id());
    }

    public <T> void method_12778(class_2940<T> data, T value) {
        values.put(data.id(), value);
    }

    public static class class_9222 {
        private final Map<Integer, Object> values = new HashMap<>();

        public <T> class_9222 method_56912(class_2940<T> data, T value) {
            values.put(data.id(), value);
            return this;
        }

        public class_2945 method_56911() {
            return new class_2945(values);
        }
    }
}
