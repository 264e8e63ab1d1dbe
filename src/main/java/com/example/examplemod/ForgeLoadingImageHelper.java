/*
 * Draws an image bundled in the jar over the whole screen, rotating and alpha-blended, each time
 * render is called by hand. The first call loads the image into a DynamicTexture and keeps its id
 * and size in static fields. The tried flag means loading is attempted at most once, even if it
 * fails. Each frame scales the image by the screen diagonal so the rotated picture still covers
 * the corners, and turns it about the screen centre by wall-clock time. Any error is logged rather
 * than thrown.
 */
package com.example.examplemod;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.logging.LogUtils;
import com.mojang.math.Axis;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;

/**
 * Helper estático invocado desde el coremod.
 * Dibuja "loading.png" cubriendo la pantalla, rotando, con transparencia.
 * No depende de @Mod ni del event bus: se llama a mano dentro de render().
 */
public class ForgeLoadingImageHelper {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Shared across calls; a non-null textureId is the only sign that loading succeeded.
     */
    private static DynamicTexture texture;
    private static ResourceLocation textureId;
    private static int texWidth;
    private static int texHeight;
    private static boolean tried;
    /**
     * Makes the first invocation log once instead of every frame.
     */
    private static boolean renderLogged;

    /**
     * Punto de entrada invocado por el coremod.
     */
    public static void render(GuiGraphics graphics) {
        try {
            if (!renderLogged) {
                renderLogged = true;
                LOGGER.info("[ForgeLoadingImage] render() invocado por el coremod.");
            }
            // textureId is set only on success, so after a failed attempt tried alone stops
            // further reads.
            if (!tried && textureId == null) {
                loadTexture();
            }
            // Without a loaded texture or with zero size nothing is drawn, which also avoids
            // dividing by a zero side below.
            if (textureId == null || texWidth <= 0 || texHeight <= 0) {
                return;
            }

            Minecraft mc = Minecraft.m_91087_();
            int sw = mc.m_91268_().m_85445_();
            int sh = mc.m_91268_().m_85446_();
            if (sw <= 0 || sh <= 0) {
                return;
            }

            // Escala por la diagonal: la imagen rotada cubre toda la pantalla.
            double diagonal = Math.sqrt((double) sw * sw + (double) sh * sh);
            // With a 1000x1000 image on 1920x1080, diagonal ≈ 2202.9, scale ≈ 2.2029, and w = h =
            // 2203 + 2 = 2205.
            double scale = diagonal / Math.min(texWidth, texHeight);
            int w = (int) Math.ceil(texWidth * scale) + 2;
            int h = (int) Math.ceil(texHeight * scale) + 2;
            // The angle is taken from milliseconds modulo 2500, giving one full turn every 2.5
            // seconds; at 1250 ms into a cycle it is 180 degrees.
            double degrees = (System.currentTimeMillis() % 2500) / 2500.0 * 360.0;

            // Blending lets the image's alpha show through, and the finally block turns it off
            // even when drawing throws.
            RenderSystem.enableBlend();
            try {
                PoseStack pose = graphics.m_280168_();
                pose.m_85836_();
                // Moving to the centre, rotating, then shifting back by half the size makes the
                // image spin about the screen centre.
                pose.m_252880_(sw / 2.0f, sh / 2.0f, 0.0f);
                pose.m_252781_(Axis.f_252403_.m_252977_((float) degrees));
                pose.m_252880_(-w / 2.0f, -h / 2.0f, 0.0f);
                graphics.m_280411_(textureId, 0, 0, w, h,
                        0.0f, 0.0f, texWidth, texHeight, texWidth, texHeight);
                pose.m_85849_();
            } finally {
                RenderSystem.disableBlend();
            }
        } catch (Throwable t) {
            // Catching Throwable keeps a drawing failure out of the caller's render path; only the
            // message is logged.
            LOGGER.warn("[ForgeLoadingImage] Error dibujando loading.png: {}", t.toString());
        }
    }

    private static void loadTexture() {
        // Set before anything can fail, so every exit path, including a missing resource, leaves
        // it true.
        tried = true;
        try (InputStream in = ForgeLoadingImageHelper.class
                .getResourceAsStream("/assets/adrity/textures/gui/loading.png")) {
            if (in == null) {
                LOGGER.warn("[ForgeLoadingImage] loading.png no esta en los recursos del mod.");
                return;
            }
            byte[] data = in.readAllBytes();
            NativeImage img = NativeImage.m_85058_(new ByteArrayInputStream(data));
            texWidth = img.m_84982_();
            texHeight = img.m_85084_();
            Minecraft mc = Minecraft.m_91087_();
            texture = new DynamicTexture(texWidth, texHeight, true);
            texture.m_117991_().m_85054_(img);
            img.close();
            texture.m_117985_();
            // The returned id is what render draws with and what marks loading as done.
            textureId = mc.m_91097_().m_118490_("adrity_loading_image_forge", texture);
            LOGGER.info("[ForgeLoadingImage] loading.png cargado ({}x{}, con transparencia).",
                    texWidth, texHeight);
        } catch (Throwable t) {
            LOGGER.warn("[ForgeLoadingImage] Error cargando loading.png: {}", t.toString());
        }
    }
}
