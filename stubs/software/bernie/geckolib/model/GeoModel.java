// Stand-in for GeckoLib (software.bernie.geckolib), which no registry serves here: only what the parry mod calls.
package software.bernie.geckolib.model;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.Animation;
import software.bernie.geckolib.cache.object.BakedGeoModel;

/** Names an animatable's model, animation and texture resources, and loads clips from the classpath. */
public abstract class GeoModel<T extends GeoAnimatable> {
    private final Map<ResourceLocation, Map<String, Animation>> animations = new HashMap<>();
    private final Map<ResourceLocation, BakedGeoModel> bakedModels = new HashMap<>();

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public RenderType getRenderType(T animatable, ResourceLocation texture) {
        return RenderType.entityTranslucent(texture);
    }

    public BakedGeoModel getBakedModel(ResourceLocation location) {
        return bakedModels.computeIfAbsent(location, BakedGeoModel::new);
    }

    /** The named clip from this animatable's animation file (length in ticks), or null if missing. */
    public Animation getAnimation(T animatable, String name) {
        return animations.computeIfAbsent(getAnimationResource(animatable), GeoModel::loadAnimations).get(name);
    }

    /** Reads a Bedrock animation file at assets/&lt;namespace&gt;/&lt;path&gt;; a missing file has no clips. */
    private static Map<String, Animation> loadAnimations(ResourceLocation location) {
        Map<String, Animation> clips = new HashMap<>();
        String path = "assets/" + location.getNamespace() + "/" + location.getPath();
        try (InputStream in = GeoModel.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                return clips;
            }
            JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject all = root.getAsJsonObject("animations");
            if (all != null) {
                for (Map.Entry<String, JsonElement> entry : all.entrySet()) {
                    JsonElement seconds = entry.getValue().getAsJsonObject().get("animation_length");
                    double length = seconds == null ? 0 : seconds.getAsDouble() * 20.0;
                    clips.put(entry.getKey(), new Animation(entry.getKey(), length));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return clips;
    }
}
