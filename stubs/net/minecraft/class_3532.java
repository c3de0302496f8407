// Stand-in for Minecraft's MathHelper (intermediary class_3532): the math helpers the mod calls.
package net.minecraft;

public final class class_3532 {
    private class_3532() {
    }

    /**
     * Exact Math.sin and Math.cos are used here, unlike the game's, which read a 65536-entry
     * lookup table and so differ slightly.
     */
    public static float method_15374(float value) {
        return (float) Math.sin(value);
    }

    public static float method_15362(float value) {
        return (float) Math.cos(value);
    }

    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float method_15393(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) {
            wrapped -= 360.0F;
        }
        return wrapped < -180.0F ? wrapped + 360.0F : wrapped;
    }

    public static float method_15381(float start, float end) {
        return method_15393(end - start);
    }

    public static float method_15388(float from, float to, float step) {
        float target = from + method_15381(from, to);
        step = Math.abs(step);
        return from < target ? method_15363(from + step, from, target) : method_15363(from - step, target, from);
    }

    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    public static float method_17821(float delta, float start, float end) {
        return start + delta * method_15393(end - start);
    }
}
