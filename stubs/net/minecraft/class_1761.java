// Stand-in for Minecraft's ItemGroup (intermediary class_1761): a creative tab with its title and items (the icon is not drawn).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
    private final class_2561 title;
    private final List<class_1799> entries = new ArrayList<>();

    public class_1761(class_2561 title, Supplier<class_1799> icon) {
        this.title = title;
    }

    public class_2561 method_7737() {
        return title;
    }

    public List<class_1799> method_47313() {
        return entries;
    }
}
