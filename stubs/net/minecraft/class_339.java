// Stand-in for Minecraft's ClickableWidget (intermediary class_339): a widget with a message and an active flag.
package net.minecraft;

public abstract class class_339 implements class_364 {
    public boolean field_22763 = true;
    private class_2561 message;

    protected class_339(class_2561 message) {
        this.message = message;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }
}
