// Stand-in for Minecraft's Registry (intermediary class_2378): only its type is needed here.
package net.minecraft;

public interface class_2378<T> {
}
