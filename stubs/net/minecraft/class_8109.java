// Stand-in for Minecraft's DamageSources (intermediary class_8109): the sources the host deals.
package net.minecraft;

public class class_8109 {
    public class_1282 method_48827() {
        return new class_1282(class_8111.key("fall"));
    }

    public class_1282 method_48817() {
        return new class_1282(class_8111.field_42338);
    }

    public class_1282 method_48829() {
        return new class_1282(class_8111.field_42347);
    }
}
