// Stand-in for Minecraft's ServerChunkManager (intermediary class_3215): keeps the packets sent to watching players.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3215 {
    public final List<class_2596> packets = new ArrayList<>();

    public void method_18754(class_1297 entity, class_2596 packet) {
        // Records only; the game sends to players tracking the entity.
        packets.add(packet);
    }
}
