/*
 * Covers the two failure paths of the screen. A download that the host cuts off halfway must show
 * an error line and leave no file. A saved file that is not a GIF must fall back to the bundled
 * rick.png picture.
 */
package com.galmeria.rickrollmod;

import static org.junit.jupiter.api.Assertions.*;

import com.giphy.GifHost;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RickrollScreenErrorTest {
    @Test
    void showsTheErrorOfAFailedDownloadAndFallsBackToRickPngForAnUnreadableGif(@TempDir Path gameDir) throws Exception {
        // The property is set before load, so load starts no second host, and the mod fetches
        // /cut.gif, which declares the full length but sends only half the bytes.
        System.setProperty("rickrollmod.gifUrl", GifHost.url(GifHost.start(), "/cut.gif"));
        Main.load(gameDir);
        Main.chat("/rickroll");
        // Polls for at most 100 × 50 ms, or 5 s, until the download thread ends.
        for (int i = 0; i < 100 && AssetDownloader.isDownloading(); i++) Thread.sleep(50);
        assertTrue(Main.frame().get(1).startsWith("drawString \"Błąd pobierania: Pobieranie przerwane"));
        assertFalse(Files.exists(gameDir.resolve("config/rickrollmod/rickroll.gif")));

        // The file now exists but can't be decoded.
        Files.writeString(gameDir.resolve("config/rickrollmod/rickroll.gif"), "not a gif");
        Main.chat("/rickroll");
        // The expected frame has no status text or bar, so an existing file is read without a new
        // download, and the failed decode draws rick.png instead.
        assertEquals("[fill 0,0 to 400,240 color c0101010, blit rickrollmod:textures/gui/rick.png at 40,24 size 320x192, showing ffffffff at 0,0]",
                Main.frame().toString());
    }
}
