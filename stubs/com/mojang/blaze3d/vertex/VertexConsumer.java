// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package com.mojang.blaze3d.vertex;

/** Receives vertices; nothing is rasterised here. */
public interface VertexConsumer {
    VertexConsumer NONE = new VertexConsumer() {};
}
