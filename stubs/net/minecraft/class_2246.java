// Stand-in for Minecraft's Blocks (intermediary class_2246): the blocks the mod and the host use.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = new class_2248(false);
    public static final class_2248 field_10340 = new class_2248(true);
    public static final class_2248 field_10382 = new class_2248(false);
    public static final class_2248 field_10164 = new class_2248(false);
    public static final class_2248 field_31037 = new class_6089();

    private class_2246() {
    }
}
