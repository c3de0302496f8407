// Stand-in for Minecraft's EntityPositionS2CPacket (intermediary class_2777): an entity's position.
package net.minecraft;

public record class_2777(int entityId, class_243 pos) implements class_2596 {
    public class_2777(class_1297 entity) {
        this(entity.method_5628(), entity.method_19538());
    }
}
