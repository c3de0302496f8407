/*
 * Poses a mounted rider for a bike after the model's usual animation has run, so these values
 * replace whatever the base pass set for the six shadowed parts. The pose is a fixed seated and
 * leaning posture with both arms reaching forward. Only the pair field_3392 and field_3397 moves
 * over time, swinging in opposite directions at a rate and size set by the bike's speed. Any
 * entity whose vehicle is not a BikeEntity is left untouched.
 */
package com.alrinix.pokebike.mixin.client;

import com.alrinix.pokebike.entity.BikeEntity;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_3532;
import net.minecraft.class_572;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_572.class)
public abstract class HumanoidModelMixin<T extends class_1309> {

    @Shadow
    public class_630 field_3391;

    @Shadow
    public class_630 field_3398;

    @Shadow
    public class_630 field_3401;

    @Shadow
    public class_630 field_27433;

    @Shadow
    public class_630 field_3392;

    @Shadow
    public class_630 field_3397;

    /**
     * Runs at TAIL so that every assignment below is applied last and wins over the limb motion
     * the base setupAnim already computed for this frame.
     */
    @Inject(method = "setupAnim(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V", at = @At("TAIL"))
    private void poseRiderOnBike(class_1309 livingEntity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch, CallbackInfo ci) {
        class_1297 vehicle = livingEntity.method_5854();

        // The method exits before touching any part when there is no vehicle or the vehicle is not
        // a bike, so walking and other mounts keep their normal animation.
        if (!(vehicle instanceof BikeEntity bikeEntity)) {
            return;
        }
        // Pedaling intensity scales with horizontal speed, saturating at 0.1 blocks per tick
        float speed = (float) (bikeEntity.method_18798().method_37267() / 0.10D);
        // By the comment above, leanFactor tops out at 1. For example, at 0.05 blocks per tick
        // speed is 0.5, so the cycle advances 0.65 + 0.475 = 1.125 per tick and the swing
        // amplitude is 0.21. At rest leanFactor is 0, so swing and subtle are both zero.
        float leanFactor = class_3532.method_15363(speed, 0.0F, 1.0F);

        float cycle = ageInTicks * (0.65F + (leanFactor * 0.95F));
        // swing and subtle come from the same cycle value, so the sideways wobble stays in step
        // with the pedal swing.
        float swing = class_3532.method_15374(cycle) * 0.42F * leanFactor;
        float subtle = class_3532.method_15362(cycle) * 0.035F * leanFactor;

        float forwardLean = 0.20F;
        float seatedHeight = 3.6F;
        float seatedForward = -2.10F;
        float headLeanExtra = 0.10F;
        float headForward = -0.40F;
        float handsOnBarsUp = -1.05F;
        float handSpreadIn = 0.20F;
        float armInward = 0.20F;
        float armForward = -3.00F;

        // These are absolute values, not offsets, so the seated pose is the same whatever the base
        // pass left in these fields.
        this.field_3391.field_3654 = forwardLean;
        this.field_3391.field_3656 = seatedHeight;
        this.field_3391.field_3655 = seatedForward;

        // This is added to the current value rather than assigned, so it keeps the rotation the
        // base pass gave field_3398 and tips it a further 0.10.
        this.field_3398.field_3654 = this.field_3398.field_3654 + headLeanExtra;
        this.field_3398.field_3656 = 4.0F;
        this.field_3398.field_3655 = headForward;

        // Both arm parts get -1.05 + 0.20 * 0.22 = -1.006. field_3675 and field_3674 carry
        // opposite signs on the two sides, so the pose stays mirror-symmetric.
        this.field_3401.field_3654 = handsOnBarsUp + forwardLean * 0.22F;
        this.field_3401.field_3675 = -handSpreadIn;
        this.field_3401.field_3674 = armInward;
        this.field_3401.field_3656 = 5.0F;
        this.field_3401.field_3655 = armForward;

        this.field_27433.field_3654 = handsOnBarsUp + forwardLean * 0.22F;
        this.field_27433.field_3675 = handSpreadIn;
        this.field_27433.field_3674 = -armInward;
        this.field_27433.field_3656 = 5.0F;
        this.field_27433.field_3655 = armForward;

        // swing is added here and subtracted for field_3397, so the two parts always move in
        // opposite directions, centred on -0.26 and ±0.11.
        this.field_3392.field_3654 = -0.26F + swing;
        this.field_3392.field_3675 = 0.02F;
        this.field_3392.field_3674 = 0.11F + subtle;

        this.field_3397.field_3654 = -0.26F - swing;
        this.field_3397.field_3675 = -0.02F;
        this.field_3397.field_3674 = -0.11F - subtle;
    }
}
