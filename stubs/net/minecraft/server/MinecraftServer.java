// Stand-in for Minecraft's MinecraftServer: one overworld, a save folder, players, commands and the tick.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5218;

public class MinecraftServer {
    private final Path saveFolder;
    private final class_3218 overworld;
    private final class_2170 commandManager;
    public final List<class_3222> players = new ArrayList<>();

    public MinecraftServer(Path saveFolder) {
        this.saveFolder = saveFolder;
        this.overworld = new class_3218(this, class_1937.field_25179);
        this.commandManager = new class_2170();
    }

    /**
     * Only the overworld is listed here; the game's server also lists the nether, the end and any
     * other loaded dimension.
     */
    public Iterable<class_3218> method_3738() {
        return List.of(overworld);
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public Path method_27050(class_5218 path) {
        return saveFolder.resolve(path.relativePath()).normalize();
    }

    public class_2170 method_3734() {
        return commandManager;
    }

    public class_2168 method_3739() {
        return new class_2168(this, null, 4);
    }

    public void tick() {
        overworld.tick();
    }
}
