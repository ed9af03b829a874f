// Stand-in for com.mojang.blaze3d.vertex.PoseStack: a stack of JOML matrices (push, pop, translate, rotate, scale).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class PoseStack {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Matrix4f());
    }

    /** push */
    public void m_85836_() {
        stack.push(new Matrix4f(stack.peek()));
    }

    /** pop */
    public void m_85849_() {
        // Refuses to pop the base pose; Minecraft's pops it, failing later.
        if (stack.size() <= 1) {
            throw new IllegalStateException("PoseStack popped more than pushed");
        }
        stack.pop();
    }

    /** translate (double) */
    public void m_85837_(double x, double y, double z) {
        m_252880_((float) x, (float) y, (float) z);
    }

    /** translate (float) */
    public void m_252880_(float x, float y, float z) {
        stack.peek().translate(x, y, z);
    }

    /** mulPose */
    public void m_252781_(Quaternionf rotation) {
        stack.peek().rotate(rotation);
    }

    /** scale */
    public void m_85841_(float x, float y, float z) {
        stack.peek().scale(x, y, z);
    }

    /** Depth of the stack; 1 when balanced (host). */
    public int depth() {
        return stack.size();
    }

    /** Where the current pose puts a point (host). */
    public Vector3f apply(float x, float y, float z) {
        return stack.peek().transformPosition(new Vector3f(x, y, z));
    }
}
