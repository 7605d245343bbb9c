// Stand-in of Minecraft's client: its player, game directory, open screen and textures.
package net.minecraft.client;

import java.io.File;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    private final TextureManager textureManager = new TextureManager();
    public LocalPlayer player;
    public File gameDirectory;
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        // The size is fixed at 400x240, and unlike the game's setScreen, the old screen's
        // removed() is not called.
        if (screen != null) screen.init(this, 400, 240);
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }
}
