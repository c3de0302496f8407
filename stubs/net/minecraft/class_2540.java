// Stand-in for Minecraft's PacketByteBuf (intermediary class_2540): a growing byte array with var-ints and floats.
package net.minecraft;

import java.io.ByteArrayOutputStream;

public class class_2540 {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private byte[] readable;
    private int readIndex;

    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            written.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        written.write(value);
        return this;
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte next = readByte();
            value |= (next & 0x7F) << shift;
            if ((next & 0x80) == 0) {
                return value;
            }
        }
    }

    public class_2540 method_52941(float value) {
        int bits = Float.floatToIntBits(value);
        for (int shift = 24; shift >= 0; shift -= 8) {
            written.write(bits >>> shift);
        }
        return this;
    }

    public float readFloat() {
        int bits = 0;
        for (int i = 0; i < 4; i++) {
            bits = bits << 8 | readByte() & 0xFF;
        }
        return Float.intBitsToFloat(bits);
    }

    private byte readByte() {
        if (readable == null) {
            // The written bytes are copied once at the first read, so later writes cannot be read,
            // unlike Minecraft's buffer.
            readable = written.toByteArray();
        }
        return readable[readIndex++];
    }
}
