// Stand-in for Minecraft's TitleFadeS2CPacket (intermediary class_5905): title timings.
package net.minecraft;

public record class_5905(int fadeInTicks, int stayTicks, int fadeOutTicks) implements class_2596 {
}
