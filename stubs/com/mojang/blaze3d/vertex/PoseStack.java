// Stand-in for Minecraft 1.21.1 (Mojang), which no registry serves here: only what the parry mod, its host and tests call.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** A stack of JOML matrices. */
public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Pose(new Matrix4f()));
    }

    public void pushPose() { stack.push(new Pose(new Matrix4f(last().pose()))); }

    public void popPose() { stack.pop(); }

    public Pose last() { return stack.peek(); }

    public void translate(float x, float y, float z) { last().pose().translate(x, y, z); }

    public void scale(float x, float y, float z) { last().pose().scale(x, y, z); }

    public void mulPose(Quaternionf rotation) { last().pose().rotate(rotation); }

    public record Pose(Matrix4f pose) {
    }
}
