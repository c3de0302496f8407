// Stand-in for Minecraft's EntityVelocityUpdateS2CPacket (intermediary class_2743): an entity's velocity.
package net.minecraft;

public record class_2743(int entityId, class_243 velocity) implements class_2596 {
    public class_2743(class_1297 entity) {
        this(entity.method_5628(), entity.method_18798());
    }
}
