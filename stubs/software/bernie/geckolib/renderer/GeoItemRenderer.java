// Stand-in for GeckoLib's GeoItemRenderer: resolves the item model's files, takes the layer's buffer and runs the controllers; draws nothing.
package software.bernie.geckolib.renderer;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_756;
import net.minecraft.class_811;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.model.GeoModel;

public class GeoItemRenderer<T extends class_1792 & GeoAnimatable> extends class_756 {
    protected final GeoModel<T> model;
    public class_2960 lastModel;
    public class_2960 lastAnimation;

    public GeoItemRenderer(GeoModel<T> model) {
        this.model = model;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void method_3166(class_1799 stack, class_811 mode, class_4587 poseStack, class_4597 bufferSource, int light, int overlay) {
        T animatable = (T) stack.method_7909();
        lastModel = model.getModelResource(animatable);
        lastAnimation = model.getAnimationResource(animatable);
        bufferSource.getBuffer(class_1921.method_23578(model.getTextureResource(animatable)));
        // Keyed by stack identity; GeckoLib reads an id stored on the stack.
        animatable.getAnimatableInstanceCache().getManagerForId(System.identityHashCode(stack))
                .getAnimationControllers().values().forEach(AnimationController::process);
    }
}
