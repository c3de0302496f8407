// Stand-in for Minecraft's VertexConsumer (intermediary class_4588): takes vertices and their attributes.
package net.minecraft;

public interface class_4588 {
    class_4588 method_56824(class_4587.class_4665 pose, float x, float y, float z);

    /**
     * These defaults drop each attribute; the game's consumers record them.
     */
    default class_4588 method_1336(int red, int green, int blue, int alpha) {
        return this;
    }

    default class_4588 method_22913(float u, float v) {
        return this;
    }

    default class_4588 method_60796(int u, int v) {
        return this;
    }

    default class_4588 method_22921(int u, int v) {
        return this;
    }

    default class_4588 method_60831(class_4587.class_4665 pose, float x, float y, float z) {
        return this;
    }
}
