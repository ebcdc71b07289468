// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

/** Counts the vertices added; positions and uvs are not kept. */
public class BufferBuilder implements VertexConsumer {
    private final VertexFormat.Mode mode;
    private final VertexFormat format;
    private int vertices;

    public BufferBuilder(VertexFormat.Mode mode, VertexFormat format) {
        this.mode = mode;
        this.format = format;
    }

    public BufferBuilder addVertex(Matrix4f pose, float x, float y, float z) {
        vertices++;
        return this;
    }

    public BufferBuilder setUv(float u, float v) { return this; }

    public MeshData buildOrThrow() {
        if (vertices == 0) throw new IllegalStateException("BufferBuilder was empty");
        return new MeshData(mode, format, vertices);
    }
}
