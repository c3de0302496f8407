// Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222): a player on the server.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final class_3244 field_13987 = new class_3244();

    public class_3222(class_3218 world) {
        super(world);
    }

    public class_3218 method_51469() {
        return (class_3218) this.method_37908();
    }

    public class_2168 method_5671() {
        MinecraftServer server = this.method_5682();
        return new class_2168(server, this, permissionLevel);
    }
}
