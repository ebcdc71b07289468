// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    /** Keeps the render types asked for and the batches ended, in order. */
    class BufferSource implements MultiBufferSource {
        public final List<RenderType> requested = new ArrayList<>();
        public final List<RenderType> ended = new ArrayList<>();

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            requested.add(renderType);
            return VertexConsumer.NONE;
        }

        public void endBatch(RenderType renderType) { ended.add(renderType); }
    }
}
