// Stand-in for Minecraft's TextFieldWidget (intermediary class_342): editable text.
package net.minecraft;

public class class_342 extends class_339 {
    private String text = "";
    public boolean editable = true;

    public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
        super(message);
    }

    public void method_1852(String text) {
        // There is no length limit here; the game truncates text to the field's maximum length, 32
        // by default.
        this.text = text;
    }

    public String method_1882() {
        return text;
    }

    public void method_1888(boolean editable) {
        this.editable = editable;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.texts.add("[" + text + "]");
    }
}
