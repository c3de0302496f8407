// Stand-in for Minecraft's EntityRenderer (intermediary class_897): the shadow settings and the render call.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected float field_4673;
    protected float field_4672 = 1.0F;

    protected class_897(class_5617.class_5618 context) {
    }

    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
    }

    public class_243 method_23169(T entity, float tickDelta) {
        return class_243.field_1353;
    }
}
