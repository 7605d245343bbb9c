// Stand-in of Minecraft's GuiGraphics: keeps each draw call of a frame as a readable line.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public final List<String> lines = new ArrayList<>();

    public int drawString(Font font, String text, int x, int y, int color) {
        lines.add(String.format("drawString \"%s\" at %d,%d color %06x", text, x, y, color));
        return x + font.width(text);
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        lines.add(String.format("fill %d,%d to %d,%d color %08x", minX, minY, maxX, maxY, color));
    }

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        blit(texture, x, y, width, height, u, v, width, height, textureWidth, textureHeight);
    }

    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                     int uWidth, int vHeight, int textureWidth, int textureHeight) {
        // The call is recorded instead of drawn, and a texture that can't be found is printed as
        // missing texture.
        DynamicTexture loaded = Minecraft.getInstance().getTextureManager().getTexture(texture);
        lines.add(String.format("blit %s at %d,%d size %dx%d, %s", texture, x, y, width, height, loaded == null ? "missing texture" : loaded));
    }
}
