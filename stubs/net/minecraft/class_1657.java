// Stand-in for Minecraft's PlayerEntity (intermediary class_1657): inventory, permission, creative flag and messages.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1657 extends class_1309 {
    public final List<class_1799> inventory = new ArrayList<>();
    public final List<class_2561> messages = new ArrayList<>();
    public final List<class_2561> actionBar = new ArrayList<>();
    public int permissionLevel;
    public boolean creative;

    protected class_1657(class_1937 world) {
        super(class_1299.field_6097, world);
    }

    public boolean method_7270(class_1799 stack) {
        // Each stack takes one of 36 slots whole; Minecraft's inventory also merges into matching
        // stacks and can take part of one.
        if (inventory.size() >= 36) {
            return false;
        }
        inventory.add(stack);
        return true;
    }

    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        class_1542 item = new class_1542(this.method_37908(), this.method_23317(), this.method_23318() + 1.3D, this.method_23321(), stack);
        this.method_37908().method_8649(item);
        return item;
    }

    public boolean method_7340() {
        return false;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        (overlay ? actionBar : messages).add(message);
    }

    @Override
    public boolean method_5687(int level) {
        return permissionLevel >= level;
    }

    @Override
    public boolean method_56992() {
        return creative;
    }
}
