// Stand-in for Minecraft's HitResult (intermediary class_239): what a ray hit, and its type.
package net.minecraft;

public class class_239 {
    public class_240 method_17783() {
        return class_240.field_1333;
    }

    public enum class_240 {
        field_1333, field_1332
    }
}
