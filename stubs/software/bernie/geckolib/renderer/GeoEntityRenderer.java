// Stand-in for GeckoLib's GeoEntityRenderer: resolves the model's files, takes the layer's buffer, rotates and runs the controllers; draws nothing.
package software.bernie.geckolib.renderer;

import net.minecraft.class_1297;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.model.GeoModel;

public class GeoEntityRenderer<T extends class_1297 & GeoAnimatable> extends class_897<T> {
    protected final GeoModel<T> model;
    public class_2960 lastModel;
    public class_2960 lastAnimation;

    public GeoEntityRenderer(class_5617.class_5618 context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public class_1921 getRenderType(T animatable, class_2960 texture, class_4597 bufferSource, float partialTick) {
        return class_1921.method_23578(texture);
    }

    @Override
    public void method_3936(T animatable, float entityYaw, float partialTick, class_4587 poseStack, class_4597 bufferSource, int packedLight) {
        lastModel = model.getModelResource(animatable);
        lastAnimation = model.getAnimationResource(animatable);
        bufferSource.getBuffer(getRenderType(animatable, model.getTextureResource(animatable), bufferSource, partialTick));
        poseStack.method_22903();
        applyRotations(animatable, poseStack, animatable.field_6012 + partialTick, entityYaw, partialTick, 1.0F);
        animatable.getAnimatableInstanceCache().getManagerForId(animatable.method_5628())
                .getAnimationControllers().values().forEach(AnimationController::process);
        poseStack.method_22909();
    }

    protected void applyRotations(T animatable, class_4587 poseStack, float ageInTicks, float rotationYaw, float partialTick, float nativeScale) {
        // Applies only the yaw turn; GeckoLib's version also tilts dying and sleeping entities.
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(180.0F - rotationYaw));
    }

    protected float getDeathMaxRotation(T animatable) {
        return 90.0F;
    }
}
