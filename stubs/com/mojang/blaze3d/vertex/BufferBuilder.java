// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Keeps the positions added, each transformed by its pose; uvs are not kept. */
public class BufferBuilder implements VertexConsumer {
    private final List<Vector3f> positions = new ArrayList<>();

    public BufferBuilder addVertex(Matrix4f pose, float x, float y, float z) {
        positions.add(pose.transformPosition(x, y, z, new Vector3f()));
        return this;
    }

    public BufferBuilder setUv(float u, float v) { return this; }

    public MeshData buildOrThrow() {
        if (positions.isEmpty()) throw new IllegalStateException("BufferBuilder was empty");
        return new MeshData(List.copyOf(positions));
    }
}
