// Stand-in for Minecraft's IntegratedServer (intermediary class_1132): the server running inside the client.
package net.minecraft;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;

public class class_1132 extends MinecraftServer {
    public class_1132(Path saveFolder) {
        super(saveFolder);
    }
}
