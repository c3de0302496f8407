// Stand-in for Minecraft's RegistryByteBuf (intermediary class_9129): the buffer payload codecs use.
package net.minecraft;

public class class_9129 extends class_2540 {
}
