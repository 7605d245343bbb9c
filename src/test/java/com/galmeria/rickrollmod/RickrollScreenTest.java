/*
 * Opens the screen on a fresh game folder and checks the downloading frame, which shows status
 * text and a progress bar. It then waits for the GIF to be saved byte for byte and samples frames
 * over time to check the animation's timing. Closing the screen must free the texture. A reopen
 * after the file is deleted must still show the GIF at once.
 */
package com.galmeria.rickrollmod;

import static org.junit.jupiter.api.Assertions.*;

import com.giphy.GifHost;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RickrollScreenTest {
    /**
     * Each GIF frame is drawn as this blit, followed by the texture's first pixel as
     * DynamicTexture prints it.
     */
    static final String GIF = "blit rickrollmod:dynamic/rickroll at 40,24 size 320x192, showing ";

    @Test
    void downloadsOnceThenPlaysTheFramesAtTheirDelaysAndFreesTheTexture(@TempDir Path gameDir) throws Exception {
        Main.load(gameDir);
        Main.chat("/rickroll");
        Screen screen = Minecraft.getInstance().screen;
        List<String> downloading = Main.frame();
        // The download thread may not have set its message yet when the first frame is drawn, so
        // either status is accepted.
        assertTrue(downloading.get(1).matches("drawString \"(Inicjalizacja|Pobieranie wideo).*"));
        assertEquals("fill 100,130 to 300,136 color ff555555", downloading.get(2));
        // The four calls while downloading are the background, the status text, the bar track and
        // one more.
        assertEquals(4, downloading.size());
        for (int i = 0; i < 100 && !AssetDownloader.isFinished(); i++) Thread.sleep(50);
        // The saved file must equal the served resource, reached through the host's redirect.
        assertArrayEquals(GifHost.class.getResourceAsStream("rickroll.gif").readAllBytes(),
                Files.readAllBytes(gameDir.resolve("config/rickrollmod/rickroll.gif")));

        assertTrue(Main.frame().contains(GIF + "ff0000ff at 0,0"));
        Thread.sleep(150);
        // 150 ms later the first frame must still be showing, and at 250 ms the second one must
        // be, so the first frame's delay falls between those times.
        assertTrue(Main.frame().contains(GIF + "ff0000ff at 0,0"));
        Thread.sleep(100);
        assertTrue(Main.frame().contains(GIF + "ff00ff00 at 0,0"));

        // The game keeps running while the screen is open.
        assertFalse(screen.isPauseScreen());
        screen.onClose();
        assertNull(Minecraft.getInstance().screen);
        // DynamicTexture.close sets the pixels to null, so a null here shows the registered
        // texture was closed when the screen closed.
        assertNull(Minecraft.getInstance().getTextureManager().textures.values().iterator().next().getPixels());

        Files.delete(gameDir.resolve("config/rickrollmod/rickroll.gif"));
        // With the file gone, the immediate blit shows that the second open reuses what the first
        // one loaded, with no file read and no new download.
        Main.chat("/rickroll");
        assertTrue(Main.frame().contains(GIF + "ff0000ff at 0,0"));
    }
}
