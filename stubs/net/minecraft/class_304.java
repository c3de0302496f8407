// Stand-in for Minecraft's KeyBinding (intermediary class_304): counts presses until the mod reads them.
package net.minecraft;

public class class_304 {
    public final int code;
    public int field_1661;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.code = code;
    }

    public boolean method_1436() {
        if (field_1661 == 0) {
            return false;
        }
        field_1661--;
        return true;
    }
}
