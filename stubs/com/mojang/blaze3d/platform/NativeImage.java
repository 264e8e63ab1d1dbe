// Stand-in for the game's image class: a BufferedImage decoded with ImageIO.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class NativeImage {
    private BufferedImage image;

    public NativeImage(int width, int height) { this(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)); }

    private NativeImage(BufferedImage image) { this.image = image; }

    public static NativeImage m_85058_(InputStream in) throws IOException {
        BufferedImage read = ImageIO.read(in);
        if (read == null) throw new IOException("Bad PNG file");
        return new NativeImage(read);
    }

    public int m_84982_() { return image.getWidth(); }

    public int m_85084_() { return image.getHeight(); }

    public void m_85054_(NativeImage other) { image.getGraphics().drawImage(other.image, 0, 0, null); }

    /**
     * Only drops the reference, where the game's NativeImage frees its native pixel memory.
     */
    public void close() { image = null; }
}
