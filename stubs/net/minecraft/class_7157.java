// Stand-in for Minecraft's CommandRegistryAccess (intermediary class_7157): only its type is needed.
package net.minecraft;

public interface class_7157 {
}
