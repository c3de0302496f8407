// Stand-in for Minecraft's LivingEntity (intermediary class_1309): health, hands, movement input and dismounting.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    public float field_6212;
    public float field_6250;
    public float field_6220;
    private float headYaw;
    private float health = 20.0F;
    private final Map<class_1268, class_1799> hands = new EnumMap<>(class_1268.class);

    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    /**
     * Nothing is saved here or loaded below, while Minecraft's living entity stores health,
     * effects and more.
     */
    @Override
    protected void method_5652(class_2487 nbt) {
    }

    @Override
    protected void method_5749(class_2487 nbt) {
    }

    @Override
    public void method_5847(float headYaw) {
        this.headYaw = headYaw;
    }

    @Override
    public float method_5791() {
        return headYaw;
    }

    public class_1799 method_5998(class_1268 hand) {
        return hands.getOrDefault(hand, class_1799.field_8037);
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        hands.put(hand, stack);
    }

    public float method_6032() {
        return health;
    }

    public boolean method_56992() {
        return false;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (this.method_5679(source)) {
            return false;
        }
        // Damage only lowers health, floored at zero; Minecraft also applies armor, hurt cooldown
        // and death.
        health = Math.max(0.0F, health - amount);
        return true;
    }

    @Override
    public void method_5848() {
        class_1297 vehicle = this.method_5854();
        super.method_5848();
        if (vehicle != null && !this.method_37908().field_9236) {
            class_243 dismount = vehicle.method_24829(this);
            this.method_5814(dismount.field_1352, dismount.field_1351, dismount.field_1350);
        }
    }
}
