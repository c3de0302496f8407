/*
 * Draws a bike entity with GeckoLib, then adds two hand-built quads: an optional headlight glow
 * and an elongated ground shadow. method_3936 zeroes field_4673 only while the parent renders and
 * then restores it, and afterwards draws the stretched shadow itself. Both extra shapes push the
 * pose stack, rotate by 270 minus the entity yaw so they turn with the bike, emit their vertices
 * and pop the stack again, leaving the caller's pose untouched. The body's own yaw is recomputed
 * in applyRotations from the entity's two stored yaw values.
 */
package com.alrinix.pokebike.client.render;

import com.alrinix.pokebike.client.PokeBikeClientConfig;
import com.alrinix.pokebike.client.model.BikeModel;
import com.alrinix.pokebike.entity.BikeEntity;

import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_7833;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class BikeRenderer extends GeoEntityRenderer<BikeEntity> {
    /**
     * Texture bound for the stretched shadow quad in renderStretchedShadow.
     */
    private static final class_2960 SHADOW_TEXTURE = class_2960.method_60656("textures/misc/shadow.png");

    /**
     * field_4673 starts at 0 here; method_3936 also forces it to 0 around each parent render.
     */
    public BikeRenderer(class_5617.class_5618 ctx) {
        super(ctx, new BikeModel());
        this.field_4673 = 0.0F;
    }

    /**
     * Every bike uses class_1921.method_23576 built from the resolved texture, whatever the buffer
     * source or partial tick.
     */
    @Override
    public class_1921 getRenderType(BikeEntity animatable, class_2960 texture, class_4597 bufferSource, float partialTick) {
        return class_1921.method_23576(texture);
    }

    @Override
    public void method_3936(
            BikeEntity animatable,
            float entityYaw,
            float partialTicks,
            class_4587 poseStack,
            class_4597 bufferSource,
            int packedLight
    ) {
        // Save, zero, then restore, so the parent render always sees 0 while any value set
        // elsewhere survives the call.
        float previousShadowRadius = this.field_4673;
        this.field_4673 = 0.0F;
        super.method_3936(animatable, entityYaw, partialTicks, poseStack, bufferSource, packedLight);
        this.field_4673 = previousShadowRadius;

        // Drawn after the body on the same pose stack, only when the entity reports its headlight
        // on.
        if (animatable.isHeadlightOn()) {
            renderHeadlight(animatable, entityYaw, poseStack, bufferSource);
        }

        // Skipped when method_5767 is true or the client option chain returns false; halfWidth 0.1
        // and halfLength 1.0 give a 2.0 by 0.2 rectangle, lifted 0.01 so it sits just above the
        // origin plane.
        if (!animatable.method_5767() && class_310.method_1551().field_1690.method_42435().method_41753()) {
            float halfWidth = 0.1F;
            float halfLength = 1.0F;
            poseStack.method_22903();
            poseStack.method_22904(0.0, 0.01, 0.0);
            poseStack.method_22907(class_7833.field_40716.rotationDegrees(270.0F - entityYaw));
            renderStretchedShadow(poseStack, bufferSource, halfWidth, halfLength, this.field_4672);
            poseStack.method_22909();
        }
    }

    /**
     * A bike gets no death rotation at all.
     */
    @Override
    protected float getDeathMaxRotation(BikeEntity animatable) {
        return 0.0F;
    }

    /**
     * Returns the constant class_243.field_1353 for every bike and partial tick.
     */
    @Override
    public class_243 method_23169(BikeEntity animatable, float partialTicks) {
        return class_243.field_1353;
    }

    @Override
    protected void applyRotations(BikeEntity animatable, class_4587 poseStack, float ageInTicks, float rotationYaw, float partialTick, float nativeScale) {
        // The yaw handed to the parent is derived from partialTick, field_5982 and method_36454
        // via method_17821, replacing the incoming rotationYaw.
        float interpolatedYaw = class_3532.method_17821(partialTick, animatable.field_5982, animatable.method_36454());
        super.applyRotations(animatable, poseStack, ageInTicks, interpolatedYaw, partialTick, nativeScale);
    }

    private void renderHeadlight(BikeEntity animatable, float entityYaw, class_4587 poseStack, class_4597 bufferSource) {
        class_4588 consumer = bufferSource.getBuffer(class_1921.method_23593());
        // Style B puts the lamp 0.02 lower (1.04 against 1.06) and 0.02 further out along the
        // rotated X axis (0.56 against 0.54).
        boolean styleB = PokeBikeClientConfig.getBikeStyle() == PokeBikeClientConfig.BikeStyle.STYLE_B;
        double lampHeight = styleB ? 1.04D : 1.06D;
        double lampForward = styleB ? 0.56D : 0.54D;
        poseStack.method_22903();
        // Height is applied before the rotation so it is unaffected by yaw, while the forward
        // offset comes after it and therefore follows the bike's facing.
        poseStack.method_22904(0.0, lampHeight, 0.0);
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(270.0F - entityYaw));
        poseStack.method_22904(lampForward, 0.02D, 0.0);

        // Eight vertices in two groups of four: a small lamp face at x 0.02 with alpha 180, then a
        // beam from a narrow strip at alpha 46 widening to a far edge 2.85 out at alpha 0, so the
        // glow fades to transparent.
        class_4587.class_4665 pose = poseStack.method_23760();
        addLightVertex(consumer, pose, 0.02F, 0.08F, -0.05F, 255, 244, 200, 180);
        addLightVertex(consumer, pose, 0.02F, 0.08F, 0.05F, 255, 244, 200, 180);
        addLightVertex(consumer, pose, 0.02F, 0.03F, 0.05F, 255, 244, 200, 180);
        addLightVertex(consumer, pose, 0.02F, 0.03F, -0.05F, 255, 244, 200, 180);
        addLightVertex(consumer, pose, 0.02F, 0.05F, -0.02F, 255, 244, 212, 46);
        addLightVertex(consumer, pose, 0.02F, 0.05F, 0.02F, 255, 244, 212, 46);
        addLightVertex(consumer, pose, 2.85F, -0.30F, 1.80F, 255, 244, 212, 0);
        addLightVertex(consumer, pose, 2.85F, -0.30F, -1.80F, 255, 244, 212, 0);

        poseStack.method_22909();
    }

    private void renderStretchedShadow(class_4587 poseStack, class_4597 bufferSource, float halfWidth, float halfLength, float strength) {
        class_4588 consumer = bufferSource.getBuffer(class_1921.method_24469(SHADOW_TEXTURE));
        class_4587.class_4665 pose = poseStack.method_23760();

        // All four corners are black with alpha 114, so only the texture's shape varies the
        // shadow's darkness.
        int shadowAlpha = 114;

        float minX = -halfLength;
        float maxX = halfLength;
        float minZ = -halfWidth;
        float maxZ = halfWidth;

        // Corners go around the rectangle with UVs spanning 0 to 1, stretching the whole shadow
        // texture over the 2 by 0.2 area; the normal points along +Y.
        addShadowVertex(consumer, pose, minX, 0.0F, minZ, shadowAlpha, 0.0F, 0.0F);
        addShadowVertex(consumer, pose, minX, 0.0F, maxZ, shadowAlpha, 0.0F, 1.0F);
        addShadowVertex(consumer, pose, maxX, 0.0F, maxZ, shadowAlpha, 1.0F, 1.0F);
        addShadowVertex(consumer, pose, maxX, 0.0F, minZ, shadowAlpha, 1.0F, 0.0F);
    }

    private void addShadowVertex(class_4588 consumer, class_4587.class_4665 pose, float x, float y, float z, int alpha, float u, float v) {
        consumer.method_56824(pose, x, y, z)
                .method_1336(0, 0, 0, alpha)
                .method_22913(u, v)
                .method_60796(0, 0)
                .method_22921(0, 0)
                .method_60831(pose, 0.0F, 1.0F, 0.0F);
    }

    /**
     * Unlike shadow vertices, which pass 0,0 to method_22921 and a +Y normal, light vertices pass
     * 240,240 and a +X normal, with zero UVs since no texture is sampled.
     */
    private void addLightVertex(class_4588 consumer, class_4587.class_4665 pose, float x, float y, float z, int red, int green, int blue, int alpha) {
        consumer.method_56824(pose, x, y, z)
                .method_1336(red, green, blue, alpha)
                .method_22913(0.0F, 0.0F)
                .method_60796(0, 0)
                .method_22921(240, 240)
                .method_60831(pose, 1.0F, 0.0F, 0.0F);
    }
}
