package com.dordetix.parrymod.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;
import com.dordetix.parrymod.ParryConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.HumanoidArm;

import org.joml.Matrix4f;

import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.Animation;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoObjectRenderer;

/**
 * Renders the 3D parry arm in first person.
 *
 * <p>The arm is placed in view by translating (mirrored for the left arm), then
 * rotating by the pitch/yaw/roll from {@link ParryConfig}, scaling, and finally
 * offsetting by the model pivot ({@code PIVOT_*}).
 *
 * <p>The swipe and impact animations are driven by the {@link ParryArmAnimatable}
 * controller.
 */
public class ParryArmRenderer extends GeoObjectRenderer<ParryArmAnimatable> {

    /**
     * The model origin is not the shoulder. Subtracting the pivot makes the
     * placement rotate about the shoulder.
     */
    private static final float PIVOT_X = 5.0f * 0.0625f;
    /**
     * 0.0625 is 1/16, converting model pixels to blocks: 5 px gives 0.3125, 22 px gives 1.375.
     */
    private static final float PIVOT_Y = 22.0f * 0.0625f;
    private static final float PIVOT_Z = 0.0f;

    /**
     * Created lazily on first use and reused after that.
     */
    private static ParryArmRenderer instance;

    public ParryArmRenderer() {
        super(new ParryArmModel());
    }

    public static ParryArmRenderer get() {
        if (instance == null) {
            instance = new ParryArmRenderer();
        }
        return instance;
    }

    @Override
    public void preRender(PoseStack poseStack, ParryArmAnimatable animatable, BakedGeoModel model,
                          MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender,
                          float partialTick, int packedLight, int packedOverlay, int colour) {
        // Stash the current transform and apply the model scale.
        this.objectRenderTranslations = new Matrix4f(poseStack.last().pose());
        // Only scaling is applied here, so the placement from placeInView is not overwritten.
        this.scaleModelForRender(this.scaleWidth, this.scaleHeight, poseStack, animatable, model,
                isReRender, partialTick, packedLight, packedOverlay);
    }

    /**
     * Positions the parry arm in first-person view: the configured translation
     * (mirrored by handedness), then pitch/yaw/roll as SEPARATE rotations.
     */
    public static void placeInView(PoseStack pose, HumanoidArm arm) {
        // side is +1 or -1 and mirrors the X offset, yaw and roll. Pitch about the X axis needs no
        // mirroring.
        int side = arm == HumanoidArm.RIGHT ? 1 : -1;
        float posX = ParryConfig.ARM_POS_X.get().floatValue();
        float posY = ParryConfig.ARM_POS_Y.get().floatValue();
        float posZ = ParryConfig.ARM_POS_Z.get().floatValue();
        float pitch = ParryConfig.ARM_PITCH.get().floatValue();
        float yaw = ParryConfig.ARM_YAW.get().floatValue();
        float roll = ParryConfig.ARM_ROLL.get().floatValue();
        float scale = ParryConfig.ARM_SCALE.get().floatValue();

        // Translate (mirrored), then rotate; yaw and roll are mirrored for a left arm.
        pose.translate(side * posX, posY, posZ);
        // Order matters: pitch, then yaw, then roll, each in the frame left by the previous one.
        // Swapping them changes the final angle.
        pose.mulPose(Axis.XP.rotationDegrees(pitch));
        pose.mulPose(Axis.YP.rotationDegrees(side * yaw));
        pose.mulPose(Axis.ZP.rotationDegrees(side * roll));
        // A scale of exactly 1 is skipped, since it would be a no-op.
        if (scale != 1.0F) {
            pose.scale(scale, scale, scale);
        }
        // Render relative to the shoulder.
        pose.translate(-PIVOT_X, -PIVOT_Y, -PIVOT_Z);
    }

    /**
     * Renders the first-person parry arm.
     */
    public static void renderFirstPerson(PoseStack pose, MultiBufferSource bufferSource,
                                         int packedLight, float partialTick, HumanoidArm arm) {
        ParryArmRenderer renderer = get();
        ParryArmAnimatable animatable = ParryArmAnimatable.INSTANCE;
        // Push and pop leave the caller's pose stack as it was.
        pose.pushPose();
        placeInView(pose, arm);
        // The render type is built from the local player's skin, the same texture the model
        // reports.
        RenderType renderType = renderer.getGeoModel().getRenderType(
                animatable, renderer.getGeoModel().getTextureResource(animatable));
        renderer.render(pose, animatable, bufferSource, renderType,
                bufferSource.getBuffer(renderType), packedLight, partialTick);
        pose.popPose();

        // Flush this layer right away when the source supports batching.
        if (bufferSource instanceof MultiBufferSource.BufferSource batched) {
            batched.endBatch(renderType);
        }
    }

    /**
     * Returns the real clip length of a parry arm animation, or {@code fallbackMs}
     * if it can't be found.
     */
    public static long animationLengthMs(String animationName, long fallbackMs) {
        try {
            Animation animation = get().getGeoModel().getAnimation(ParryArmAnimatable.INSTANCE, animationName);
            // `!(length > 0)` also rejects NaN, not only zero or negative lengths.
            if (animation == null || !(animation.length() > 0)) return fallbackMs;
            // Clip length is in ticks at 50 ms each: 10 ticks gives 500 ms, truncated toward zero.
            return (long) (animation.length() * 50.0);
        } catch (RuntimeException ignored) {
            // Any runtime failure during lookup falls back rather than reaching the caller.
            return fallbackMs;
        }
    }

    /** Fires the swipe animation on the parry arm's animatable. */
    public static void triggerSwipe() { trigger(ParryArmAnimatable.TRIGGER_SWIPE); }

    /** Fires the impact animation on the parry arm's animatable. */
    public static void triggerImpact() { trigger(ParryArmAnimatable.TRIGGER_IMPACT); }

    /**
     * Fires a named animation on the shared {@link ParryArmAnimatable#INSTANCE},
     * which is what the renderer reads.
     */
    private static void trigger(String name) {
        // With no local player there is nothing to animate, so the trigger is dropped.
        if (Minecraft.getInstance().player == null) return;
        ParryArmAnimatable animatable = ParryArmAnimatable.INSTANCE;
        // Looked up by the renderer's instance id, so this is the same manager the renderer
        // animates.
        AnimatableManager<ParryArmAnimatable> manager = animatable.getAnimatableInstanceCache()
                .getManagerForId(get().getInstanceId(animatable));

        // Reset the controller first so re-triggering the same clip restarts it
        // from the beginning instead of being ignored.
        AnimationController<ParryArmAnimatable> controller = manager.getAnimationControllers().get(ParryArmAnimatable.CONTROLLER);
        // A missing controller skips the reset, but the trigger is still attempted.
        if (controller != null) {
            controller.forceAnimationReset();
        }
        manager.tryTriggerAnimation(ParryArmAnimatable.CONTROLLER, name);
    }
}
