/*
 * Checks that the mod draws its loading image only while the game is loading: one blended blit
 * that covers the window, centred, on the progress screen and under Forge's loading overlay;
 * nothing on the title screen, in game or in a 0 by 0 window; and a single warning with no blit
 * when the PNG cannot be decoded. Each test sets the size of the shared window, builds a client
 * that loads the mod, and then reads the static BLITS list.
 */
package com.example.examplemod;

import static net.minecraft.client.gui.GuiGraphics.BLITS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.ProgressScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the mod through the stand-in client; the placeholder loading.png is 512x256. */
class LoadingImageTest {
    @BeforeEach
    void clear() {
        // BLITS is one static list shared by every test and every client, so it must be emptied
        // before each test or earlier blits would be counted.
        BLITS.clear();
    }

    /**
     * The window belongs to the client singleton and keeps its size between tests, so each test
     * sets the size before it draws anything.
     */
    private static void window(int width, int height) {
        Window window = Minecraft.m_91087_().m_91268_();
        window.width = width;
        window.height = height;
    }

    /**
     * Expects exactly one blit: its texture registered under minecraft:dynamic/, its size in
     * pixels, its centre after the pose within 0.01, and blending switched on.
     */
    private static void assertBlit(String texture, int w, int h, float x, float y) {
        assertEquals(1, BLITS.size(), BLITS::toString);
        GuiGraphics.Blit b = BLITS.get(0);
        assertEquals("minecraft:dynamic/" + texture, b.texture().toString());
        assertEquals(List.of(w, h), List.of(b.width(), b.height()));
        assertEquals(x, b.centreX(), 0.01);
        assertEquals(y, b.centreY(), 0.01);
        assertTrue(b.blend());
    }

    @Test
    void loadingScreenShowsTheImageAndOtherScreensNothing() throws Exception {
        window(1280, 720);
        Main client = new Main();
        client.frame("title screen", new Screen(), false);
        assertTrue(BLITS.isEmpty(), BLITS::toString);
        client.frame("progress screen", new ProgressScreen(), false);
        // Covers the screen at any angle: diagonal ≈ 1468.6, scale ≈ 5.737: 2938 + 2 by 1469 + 2.
        assertBlit("adrity_loading_image", 2940, 1471, 640, 360);
        // No screen is open, so only the HUD event is posted; a count still at 1 shows that the
        // HUD added no blit.
        client.frame("in game", null, false);
        assertEquals(1, BLITS.size(), BLITS::toString);
    }

    @Test
    void forgeOverlayShowsTheImageSizedByTheWindow() throws Exception {
        window(1920, 1080);
        Main client = new Main();
        client.frame("loading overlay", null, true);
        // scale = 2202.9 / 256 ≈ 8.605: 4406 + 2 by 2203 + 2.
        assertBlit("adrity_loading_image_forge", 4408, 2205, 960, 540);
        BLITS.clear();
        // A 0 by 0 window has a diagonal of 0, and the overlay must then draw nothing.
        window(0, 0);
        client.frame("loading overlay", null, true);
        assertTrue(BLITS.isEmpty(), BLITS::toString);
    }

    @Test
    void brokenImageWarnsOnceAndDrawsNothing(@TempDir Path dir) throws Exception {
        Path png = dir.resolve("assets/adrity/textures/gui/loading.png");
        Files.createDirectories(png.getParent());
        Files.writeString(png, "not a png");
        // Runs Main.main's five frames in a new JVM, with the temp directory first on the
        // classpath so that its undecodable loading.png is found before the packaged one.
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                dir + File.pathSeparator + System.getProperty("java.class.path"), Main.class.getName())
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(0, p.waitFor(), out);
        // Splitting around the message gives 2 parts only when the message appears exactly once,
        // so each loader warns once over all five frames.
        assertEquals(2, out.split("\\[LoadingImage] Error cargando").length, out);
        assertEquals(2, out.split("\\[ForgeLoadingImage] Error cargando").length, out);
        // GuiGraphics prints each recorded blit as a Blit[...] record, so if that text is missing,
        // nothing was drawn.
        assertFalse(out.contains("Blit["), out);
    }
}
