// Stand-in for Minecraft's HitResult (intermediary class_239): here a ray that hit nothing.
package net.minecraft;

public class class_239 {
}
