// Stand-in for Minecraft's Properties (intermediary class_2741): the light level property.
package net.minecraft;

public final class class_2741 {
    public static final class_2758 field_12538 = new class_2758("level");

    private class_2741() {
    }
}
