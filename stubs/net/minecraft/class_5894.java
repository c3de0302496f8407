// Stand-in for Minecraft's OverlayMessageS2CPacket (intermediary class_5894): action-bar text.
package net.minecraft;

public record class_5894(class_2561 text) implements class_2596 {
}
