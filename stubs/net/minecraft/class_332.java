// Stand-in for Minecraft's DrawContext (intermediary class_332): keeps each text drawn and counts the
// screen backgrounds drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> texts = new ArrayList<>();
    public int backgrounds;

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        texts.add(text.method_10851());
    }

    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        texts.add(text.method_10851());
        // Returns x, not the text's end as the game does.
        return x;
    }
}
