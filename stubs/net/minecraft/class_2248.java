// Stand-in for Minecraft's Block (intermediary class_2248): a block type, solid when it collides.
package net.minecraft;

import java.util.Map;

public class class_2248 {
    public final boolean collidable;
    private final class_2680 defaultState;

    public class_2248(boolean collidable) {
        this(collidable, Map.of());
    }

    protected class_2248(boolean collidable, Map<class_2769<?>, Comparable<?>> defaults) {
        this.collidable = collidable;
        this.defaultState = new class_2680(this, defaults);
    }

    public class_2680 method_9564() {
        return defaultState;
    }
}
