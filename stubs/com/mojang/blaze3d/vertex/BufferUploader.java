// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package com.mojang.blaze3d.vertex;

/** Keeps the last mesh drawn. */
public final class BufferUploader {
    private BufferUploader() {}

    public static MeshData lastDrawn;

    public static void drawWithShader(MeshData mesh) { lastDrawn = mesh; }
}
