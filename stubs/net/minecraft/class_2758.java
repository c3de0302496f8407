// Stand-in for Minecraft's IntProperty (intermediary class_2758).
package net.minecraft;

public class class_2758 extends class_2769<Integer> {
    public class_2758(String name) {
        super(name);
    }
}
