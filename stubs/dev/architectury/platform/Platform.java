// Stand-in for Architectury API's Platform: the game folder and its config folder.
package dev.architectury.platform;

import java.nio.file.Path;

import net.fabricmc.loader.Launcher;

public final class Platform {
    private Platform() {
    }

    public static Path getGameFolder() {
        return Launcher.gameDir;
    }

    public static Path getConfigFolder() {
        return getGameFolder().resolve("config");
    }
}
