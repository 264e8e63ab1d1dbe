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
import net.minecraft.client.gui.screens.ProgressScreen;
import net.minecraft.client.gui.screens.ReceivingLevelScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

/**
 * Overlay de carga CLIENT-ONLY:
 * - Se dibuja en el bus FORGE (RenderGuiEvent.Post) y en ScreenEvent.Render.Post.
 * - Muestra "loading.png" cubriendo la pantalla con rotación y transparencia.
 * - Solo se ve en pantallas de carga (loading).
 *
 * This works like ForgeLoadingImageHelper but is driven by Forge events rather than being
 * called by hand.
 */
@Mod.EventBusSubscriber(modid = "adrity", value = Dist.CLIENT)
public class LoadingImageOverlay {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final ResourceLocation TEXTURE_PATH =
            new ResourceLocation("adrity", "textures/gui/loading.png");

    private static DynamicTexture texture;
    private static ResourceLocation textureId;
    private static int texWidth;
    private static int texHeight;
    /**
     * This is true after any load attempt, successful or not, and blocks further attempts; success
     * is checked through textureId.
     */
    private static boolean tried;

    // 1) En el primer tick de cliente: carga loading.png desde los recursos del mod.
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The load runs only once per tick, in the END phase.
        if (event.phase != TickEvent.Phase.END) return;
        if (!tried && texture == null) loadTexture();
    }

    private static void loadTexture() {
        try (InputStream in = LoadingImageOverlay.class
                .getResourceAsStream("/assets/adrity/textures/gui/loading.png")) {
            if (in == null) {
                LOGGER.warn("[LoadingImage] loading.png no esta en los recursos del mod.");
                // A missing resource is recorded as final, so later ticks do not log the warning
                // again.
                tried = true; // no reintentar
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
            textureId = mc.m_91097_().m_118490_("adrity_loading_image", texture);
            tried = true;
            LOGGER.info("[LoadingImage] loading.png cargado ({}x{}, con transparencia).",
                    texWidth, texHeight);
        } catch (Throwable t) {
            LOGGER.warn("[LoadingImage] Error cargando loading.png: {}", t.toString());
            // Failures are also final, so a corrupt image is not read again on every tick.
            tried = true;
        }
    }

    // 2) Dibuja en el bus FORGE sobre el HUD.
    @SubscribeEvent
    public static void onGuiPost(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        // Solo si no hay ninguna pantalla abierta.
        if (mc.f_91080_ == null) {
            render(event.getGuiGraphics(),
                    event.getWindow().m_85445_(),
                    event.getWindow().m_85446_());
        }
    }

    // 3) También se dibuja en cualquier pantalla que sea de carga.
    @SubscribeEvent
    public static void onScreenPost(ScreenEvent.Render.Post event) {
        // This fires for every screen; the loading-screen filter is applied inside render().
        render(event.getGuiGraphics(), event.getScreen().f_96543_, event.getScreen().f_96544_);
    }

    private static boolean isLoadingScreen(Screen screen) {
        // No open screen is never treated as a loading screen.
        if (screen == null) return false;
        // Pantallas de carga habituales
        if (screen instanceof ReceivingLevelScreen) return true;
        if (screen instanceof ProgressScreen) return true;
        return false;
    }

    private static void render(GuiGraphics guiGraphics, int screenWidth, int screenHeight) {
        // Nothing is drawn until a load has succeeded with a positive size, which also keeps the
        // side below from being zero.
        if (!tried || textureId == null || texWidth <= 0 || texHeight <= 0) return;

        // Solo visible en pantallas de carga (no sobre el resto del juego).
        if (!isLoadingScreen(Minecraft.m_91087_().f_91080_)) return;

        // Escala la imagen para CUBRIR la pantalla.
        // Escala por la diagonal: una imagen rotada cubre el lienzo completo sin bordes.
        double diagonal = Math.sqrt((double) screenWidth * screenWidth
                + (double) screenHeight * screenHeight);
        // Example: a 512x256 image on 1280x720 gives diagonal ≈ 1468.6, scale ≈ 5.737, w = 2938 + 2
        // = 2940, and h = 1469 + 2 = 1471.
        double scale = diagonal / Math.min(texWidth, texHeight);
        int w = (int) Math.ceil(texWidth * scale) + 2;
        int h = (int) Math.ceil(texHeight * scale) + 2;

        // Giro en Z: una vuelta cada 2,5 segundos.
        double periodMs = 2500.0;
        // The millisecond remainder keeps the angle within 0 to 360 degrees; for example, 1250 ms
        // gives 180 degrees.
        double degrees = (System.currentTimeMillis() % periodMs) / periodMs * 360.0;

        RenderSystem.enableBlend();
        try {
            PoseStack pose = guiGraphics.m_280168_();
            pose.m_85836_();
            // The order matters: centre, rotate, then offset by half the size, so the rotation
            // pivots on the image centre.
            pose.m_252880_(screenWidth / 2.0f, screenHeight / 2.0f, 0.0f);
            pose.m_252781_(Axis.f_252403_.m_252977_((float) degrees));
            pose.m_252880_(-w / 2.0f, -h / 2.0f, 0.0f);
            // Blit normal que respeta el alfa.
            guiGraphics.m_280411_(textureId, 0, 0, w, h,
                    0.0f, 0.0f, texWidth, texHeight, texWidth, texHeight);
            pose.m_85849_();
        } finally {
            // Blend is always disabled again, even if the blit throws.
            RenderSystem.disableBlend();
        }
    }
}
