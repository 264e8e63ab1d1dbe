// Stand-in for a game texture held in memory; there is no GPU to upload it to.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture {
    private final NativeImage pixels;

    public DynamicTexture(int width, int height, boolean clear) {
        pixels = new NativeImage(width, height);
    }

    public NativeImage m_117991_() { return pixels; }

    public void m_117985_() {}
}
