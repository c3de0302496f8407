// Stand-in for Minecraft's BipedEntityModel (intermediary class_572): the six parts that pose a player.
package net.minecraft;

public class class_572<T extends class_1309> {
    public class_630 field_3398 = new class_630();
    public class_630 field_3391 = new class_630();
    public class_630 field_3401 = new class_630();
    public class_630 field_27433 = new class_630();
    public class_630 field_3392 = new class_630();
    public class_630 field_3397 = new class_630();

    public void method_17087(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        // The game also poses the other parts.
        field_3398.field_3654 = headPitch * 0.017453292F;
    }
}
