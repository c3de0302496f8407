// Stand-in for Minecraft's GameOptions (intermediary class_315): entity shadows and the key bindings.
package net.minecraft;

public class class_315 {
    private final class_7172<Boolean> entityShadows = new class_7172<>(true);
    public class_304[] field_1839 = new class_304[0];

    public class_7172<Boolean> method_42435() {
        return entityShadows;
    }
}
