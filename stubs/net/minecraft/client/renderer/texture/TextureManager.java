// Stand-in of Minecraft's TextureManager: a texture nothing registered loads from assets/.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    public final Map<ResourceLocation, DynamicTexture> textures = new HashMap<>();

    public void register(ResourceLocation location, DynamicTexture texture) {
        textures.put(location, texture);
    }

    public DynamicTexture getTexture(ResourceLocation location) {
        return textures.computeIfAbsent(location, missing -> {
            try (InputStream in = TextureManager.class.getResourceAsStream("/assets/" + missing.namespace() + "/" + missing.path())) {
                // A missing asset gives null here, while the game returns its missing-texture
                // image.
                return in == null ? null : new DynamicTexture(NativeImage.read(in));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
