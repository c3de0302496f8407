// Stand-in for Minecraft's ModelPart (intermediary class_630): a part's rotation and pivot.
package net.minecraft;

public class class_630 {
    public float field_3656;
    public float field_3655;
    public float field_3654;
    public float field_3675;
    public float field_3674;
}
