// Stand-in for Minecraft's TextRenderer (intermediary class_327): only its type is needed.
package net.minecraft;

public class class_327 {
}
