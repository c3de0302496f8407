// Stand-in for Minecraft's DamageTypes (intermediary class_8111): the damage type keys the mod checks.
package net.minecraft;

public final class class_8111 {
    public static final class_5321<Object> field_42338 = key("lava");
    public static final class_5321<Object> field_42347 = key("out_of_world");

    private class_8111() {
    }

    static class_5321<Object> key(String name) {
        return new class_5321<>(class_2960.method_60656("damage_type"), class_2960.method_60656(name));
    }
}
