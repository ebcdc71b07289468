// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package com.mojang.blaze3d.vertex;

import java.util.List;

import org.joml.Vector3f;

public record MeshData(List<Vector3f> positions) {
}
