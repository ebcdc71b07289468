// Stand-in for GeckoLib (software.bernie.geckolib), which no registry serves here: only what the parry mod calls.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.GeoModel;

/** Renders a non-entity animatable; draws nothing, but records each render in public fields. */
public class GeoObjectRenderer<T extends GeoAnimatable> {
    protected final GeoModel<T> model;
    protected Matrix4f objectRenderTranslations = new Matrix4f();
    protected float scaleWidth = 1;
    protected float scaleHeight = 1;

    /** Render type of the last render, or null. */
    public RenderType lastRenderType;
    /** Model resource of the last render, or null. */
    public ResourceLocation lastModelResource;
    /** Pose matrix after preRender in the last render, or null. */
    public Matrix4f lastPose;
    public int renderCount;

    public GeoObjectRenderer(GeoModel<T> model) {
        this.model = model;
    }

    public GeoModel<T> getGeoModel() { return model; }

    public long getInstanceId(T animatable) {
        return System.identityHashCode(animatable);
    }

    public void preRender(PoseStack poseStack, T animatable, BakedGeoModel model, MultiBufferSource bufferSource,
                          VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight,
                          int packedOverlay, int colour) {
    }

    /** Scales the pose stack by (width, height, width). */
    public void scaleModelForRender(float widthScale, float heightScale, PoseStack poseStack, T animatable,
                                    BakedGeoModel model, boolean isReRender, float partialTick, int packedLight,
                                    int packedOverlay) {
        poseStack.scale(widthScale, heightScale, widthScale);
    }

    public void render(PoseStack poseStack, T animatable, MultiBufferSource bufferSource, RenderType renderType,
                       VertexConsumer buffer, int packedLight, float partialTick) {
        ResourceLocation resource = model.getModelResource(animatable);
        BakedGeoModel baked = model.getBakedModel(resource);
        poseStack.pushPose();
        preRender(poseStack, animatable, baked, bufferSource, buffer, false, partialTick, packedLight,
                OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
        lastPose = new Matrix4f(poseStack.last().pose());
        poseStack.popPose();
        lastRenderType = renderType;
        lastModelResource = resource;
        renderCount++;
    }
}
