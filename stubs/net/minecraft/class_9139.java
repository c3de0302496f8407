// Stand-in for Minecraft's PacketCodec (intermediary class_9139): writes and reads a value.
package net.minecraft;

public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);
}
