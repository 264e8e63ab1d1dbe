// Stand-in for Forge's loading overlay: its render draws nothing of its own; the mod's coremod adds to it.
package net.minecraftforge.client.loading;

import net.minecraft.client.gui.GuiGraphics;

public class ForgeLoadingOverlay {
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}
}
