// Stand-in for Minecraft's LightBlock (intermediary class_6089): an invisible, non-solid light source.
package net.minecraft;

import java.util.Map;

public class class_6089 extends class_2248 {
    public static final class_2746 field_31188 = new class_2746("waterlogged");

    public class_6089() {
        super(false, Map.of(class_2741.field_12538, 15, field_31188, false));
    }
}
