// Stand-in for the game's texture manager: names a registered texture; there is no GPU to keep it on.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    /**
     * Unlike this stub, the game appends a counter for each name, such as dynamic/name_1.
     */
    public ResourceLocation m_118490_(String name, DynamicTexture texture) {
        return new ResourceLocation("minecraft", "dynamic/" + name);
    }
}
