// Stand-in for the game's pose stack: a stack of JOML matrices, the current one on top.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack extends ArrayDeque<Matrix4f> {
    public PoseStack() { push(new Matrix4f()); }

    public void m_85836_() { push(new Matrix4f(peek())); }

    public void m_252880_(float x, float y, float z) { peek().translate(x, y, z); }

    public void m_252781_(Quaternionf rotation) { peek().rotate(rotation); }

    public void m_85849_() { pop(); }
}
