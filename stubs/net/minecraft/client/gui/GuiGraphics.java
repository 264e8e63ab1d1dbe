// Stand-in for the game's GUI renderer: it draws nothing, it records and prints each blit.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class GuiGraphics {
    public record Blit(ResourceLocation texture, int width, int height, float centreX, float centreY,
                       float degrees, boolean blend) {}

    public static final List<Blit> BLITS = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() { return pose; }

    /**
     * Draws nothing, unlike the game's blit: it records the quad's centre after the pose, its Z
     * rotation and the blend flag, and ignores u, v and the sizes.
     */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                          int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        Matrix4f m = pose.peek();
        Vector3f centre = m.transformPosition(new Vector3f(x + width / 2f, y + height / 2f, 0));
        float degrees = (float) Math.toDegrees(Math.atan2(m.m01(), m.m00()));
        Blit blit = new Blit(texture, width, height, centre.x, centre.y, degrees, RenderSystem.blend);
        BLITS.add(blit);
        System.out.println("[render] " + blit);
    }
}
