// Stand-in for Minecraft's MutableText (intermediary class_5250): a translatable or literal text.
package net.minecraft;

import java.util.Arrays;
import java.util.Locale;

public class class_5250 implements class_2561 {
    private final String key;
    private final String literal;
    private final Object[] args;

    class_5250(String key, String literal, Object... args) {
        this.key = key;
        this.literal = literal;
        this.args = args;
    }

    @Override
    public String method_10851() {
        if (key == null) {
            return literal;
        }
        String template = LANGUAGE.get(key);
        if (template == null) {
            return key;
        }
        Object[] resolved = Arrays.stream(args).map(arg -> arg instanceof class_2561 text ? text.method_10851() : arg).toArray();
        // Formats with String.format here; the game's own parser accepts only %s, %n$s and %%.
        return String.format(Locale.ROOT, template, resolved);
    }

    @Override
    public String toString() {
        return method_10851();
    }
}
