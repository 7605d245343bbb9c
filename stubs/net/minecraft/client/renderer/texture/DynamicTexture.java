// Stand-in of Minecraft's DynamicTexture: an image that upload() shows, freed by close().
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture {
    private NativeImage pixels;
    private int shown;

    public DynamicTexture(NativeImage pixels) {
        this.pixels = pixels;
        upload();
    }

    public void upload() {
        // Only pixel 0,0 is stored, while the game uploads the whole image.
        shown = pixels.getPixelRGBA(0, 0);
    }

    public NativeImage getPixels() {
        return pixels;
    }

    public void close() {
        if (pixels != null) pixels.close();
        pixels = null;
    }

    @Override
    public String toString() {
        return String.format("showing %08x at 0,0", shown);
    }
}
