/*
 * Screen that first waits for the GIF download, drawing its status and a progress bar, and then
 * plays the GIF stretched to 80% of the window. The GIF is decoded once into per-frame pixel
 * arrays in static fields shared by every instance; each screen copies the current frame into its
 * own dynamic texture. init starts the download, render loads and animates on the first frame
 * after the download finishes, and onClose releases the texture. If decoding fails or gives no
 * frames, the bundled rick.png is drawn instead.
 */
package com.galmeria.rickrollmod;

import com.mojang.blaze3d.platform.NativeImage;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.w3c.dom.NodeList;

public class RickrollScreen extends Screen {
    /**
     * Fallback image drawn when no GIF texture is ready.
     */
    private static final ResourceLocation RICK_TEXTURE = ResourceLocation.fromNamespaceAndPath(RickrollMod.MODID, "textures/gui/rick.png");

    /**
     * pixels holds a full width-by-height canvas in ABGR order, row by row; delay is the frame's
     * display time in milliseconds.
     */
    private static class GifFrame {
        final int[] pixels;
        final int delay;
        GifFrame(int[] pixels, int delay) {
            this.pixels = pixels;
            this.delay = delay;
        }
    }

    /**
     * The cache stays null until a decode succeeds, so a failed attempt is repeated by the next
     * screen that loads, while a success lets later screens skip decoding.
     */
    private static List<GifFrame> cachedFrames = null;
    private static int cachedGifWidth = 0;
    private static int cachedGifHeight = 0;

    private DynamicTexture dynamicTexture;
    private ResourceLocation dynamicTextureLocation;
    private NativeImage nativeImage;
    private int currentFrameIndex = 0;
    private long lastFrameTime = 0;
    /**
     * gifLoaded becomes true only once a texture is registered and filled; initialized makes each
     * screen attempt loading once.
     */
    private boolean gifLoaded = false;
    private boolean initialized = false;

    public RickrollScreen() {
        super(Component.literal("Rickroll"));
    }

    @Override
    protected void init() {
        super.init();
        // init runs again when the window is resized, but after the first call startDownloading
        // returns early, so no second download starts.
        AssetDownloader.startDownloading(Minecraft.getInstance().gameDirectory.toPath());
    }

    /**
     * Decodes the GIF into cachedFrames if needed, then builds a texture the size of the first
     * frame and fills it with frame 0.
     */
    private void loadGifAndPrepareTexture() {
        try {
            if (cachedFrames == null) {
                java.nio.file.Path gifPath = Minecraft.getInstance().gameDirectory.toPath().resolve("config/rickrollmod/rickroll.gif");
                if (gifPath.toFile().exists()) {
                    try (InputStream is = new java.io.FileInputStream(gifPath.toFile())) {
                        javax.imageio.stream.ImageInputStream iis = javax.imageio.ImageIO.createImageInputStream(is);
                        javax.imageio.ImageReader reader = javax.imageio.ImageIO.getImageReadersByFormatName("gif").next();
                        reader.setInput(iis, false);

                        // Passing true makes the reader scan the whole file to count frames.
                        int numImages = reader.getNumImages(true);
                        if (numImages > 0) {
                            BufferedImage firstFrame = reader.read(0);
                            cachedGifWidth = firstFrame.getWidth();
                            cachedGifHeight = firstFrame.getHeight();

                            List<GifFrame> framesList = new ArrayList<>();
                            // Frames are drawn one after another onto this one canvas, so a frame
                            // that covers only part of the image keeps the rest from the frames
                            // before it.
                            BufferedImage canvas = new BufferedImage(cachedGifWidth, cachedGifHeight, BufferedImage.TYPE_INT_ARGB);
                            java.awt.Graphics2D g2d = canvas.createGraphics();

                            for (int i = 0; i < numImages; i++) {
                                BufferedImage frame = reader.read(i);
                                // Defaults used when a frame has no metadata: no offset and 100
                                // ms.
                                int left = 0, top = 0, delay = 100;

                                javax.imageio.metadata.IIOMetadata metadata = reader.getImageMetadata(i);
                                String metaFormatName = metadata.getNativeMetadataFormatName();
                                if (metaFormatName != null) {
                                    javax.imageio.metadata.IIOMetadataNode root = 
                                        (javax.imageio.metadata.IIOMetadataNode) metadata.getAsTree(metaFormatName);
                                    NodeList gceList = root.getElementsByTagName("GraphicControlExtension");
                                    if (gceList.getLength() > 0) {
                                        javax.imageio.metadata.IIOMetadataNode gce = 
                                            (javax.imageio.metadata.IIOMetadataNode) gceList.item(0);
                                        String delayStr = gce.getAttribute("delayTime");
                                        if (delayStr != null && !delayStr.isEmpty()) {
                                            // GIF delays are in hundredths of a second, so
                                            // delayTime 7 gives 70 ms; a zero delay keeps the 100
                                            // ms default.
                                            int d = Integer.parseInt(delayStr) * 10;
                                            if (d > 0) delay = d;
                                        }
                                    }
                                    NodeList idList = root.getElementsByTagName("ImageDescriptor");
                                    if (idList.getLength() > 0) {
                                        javax.imageio.metadata.IIOMetadataNode id = 
                                            (javax.imageio.metadata.IIOMetadataNode) idList.item(0);
                                        String leftStr = id.getAttribute("imageLeftPosition");
                                        String topStr = id.getAttribute("imageTopPosition");
                                        if (leftStr != null && !leftStr.isEmpty()) left = Integer.parseInt(leftStr);
                                        if (topStr != null && !topStr.isEmpty()) top = Integer.parseInt(topStr);
                                    }
                                }

                                // drawImage blends by alpha, so transparent pixels of the frame
                                // leave earlier canvas content showing.
                                g2d.drawImage(frame, left, top, null);
                                int[] pixels = new int[cachedGifWidth * cachedGifHeight];
                                // getRGB fills the array row by row with scan width
                                // cachedGifWidth, matching the y * width + x lookup in
                                // updateTextureToFrame.
                                canvas.getRGB(0, 0, cachedGifWidth, cachedGifHeight, pixels, 0, cachedGifWidth);

                                // Swap ARGB to ABGR for NativeImage.setPixelRGBA to display correct colors
                                for (int p = 0; p < pixels.length; p++) {
                                    int argb = pixels[p];
                                    int a = (argb >> 24) & 0xFF;
                                    int r = (argb >> 16) & 0xFF;
                                    int g = (argb >> 8) & 0xFF;
                                    int b = argb & 0xFF;
                                    // For example, 0xFF112233 (red 0x11, green 0x22, blue 0x33)
                                    // becomes 0xFF332211.
                                    pixels[p] = (a << 24) | (b << 16) | (g << 8) | r;
                                }

                                framesList.add(new GifFrame(pixels, delay));
                            }
                            g2d.dispose();
                            reader.dispose();
                            // The cache is assigned only after every frame has decoded, so an
                            // exception part way through leaves it null.
                            cachedFrames = framesList;
                        }
                    }
                }
            }

            if (cachedFrames != null && !cachedFrames.isEmpty()) {
                nativeImage = new NativeImage(NativeImage.Format.RGBA, cachedGifWidth, cachedGifHeight, false);
                dynamicTexture = new DynamicTexture(nativeImage);
                dynamicTextureLocation = ResourceLocation.fromNamespaceAndPath(RickrollMod.MODID, "dynamic/rickroll");
                // Every screen registers its texture under the same fixed location,
                // rickrollmod:dynamic/rickroll.
                Minecraft.getInstance().getTextureManager().register(dynamicTextureLocation, dynamicTexture);

                // Load first frame immediately
                updateTextureToFrame(0);
                gifLoaded = true;
                // Starts timing how long frame 0 has been shown.
                lastFrameTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            // Any failure leaves gifLoaded false, so render draws the fallback image for the rest
            // of this screen's life.
            e.printStackTrace();
        }
    }

    /**
     * Ignores invalid indices; otherwise copies the frame into the image pixel by pixel and
     * uploads the whole image to the texture.
     */
    private void updateTextureToFrame(int frameIndex) {
        if (nativeImage == null || dynamicTexture == null || cachedFrames == null || 
            frameIndex < 0 || frameIndex >= cachedFrames.size()) return;

        GifFrame frame = cachedFrames.get(frameIndex);
        int[] pixels = frame.pixels;
        for (int y = 0; y < cachedGifHeight; y++) {
            for (int x = 0; x < cachedGifWidth; x++) {
                nativeImage.setPixelRGBA(x, y, pixels[y * cachedGifWidth + x]);
            }
        }
        dynamicTexture.upload();
    }

    @Override
    public void tick() {
        super.tick();
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Render downloading progress status if files missing
        if (!AssetDownloader.isFinished()) {
            super.render(guiGraphics, mouseX, mouseY, partialTick);

            String message = AssetDownloader.getStatusMessage();
            int textWidth = this.font.width(message);
            guiGraphics.drawString(this.font, message, (this.width - textWidth) / 2, this.height / 2 - 10, 0xFFFFFF);

            int barWidth = 200;
            int barHeight = 6;
            int barX = (this.width - barWidth) / 2;
            int barY = this.height / 2 + 10;

            guiGraphics.fill(barX, barY, barX + barWidth, barY + barHeight, 0xFF555555);
            
            // For example, progress 0.5 fills 100 of the 200 pixels green over the grey bar.
            int progressWidth = (int) (barWidth * AssetDownloader.getDownloadProgress());
            guiGraphics.fill(barX, barY, barX + progressWidth, barY + barHeight, 0xFF00FF00);
            return;
        }

        // Trigger gif/texturing load on first run
        if (!initialized) {
            // Set before loading so a failed load is not retried on every frame.
            initialized = true;
            loadGifAndPrepareTexture();
        }

        super.render(guiGraphics, mouseX, mouseY, partialTick);

        // Dynamic frame advancing based on real system time
        if (gifLoaded && cachedFrames != null && !cachedFrames.isEmpty()) {
            long now = System.currentTimeMillis();
            long elapsed = now - lastFrameTime;
            
            GifFrame currentFrame = cachedFrames.get(currentFrameIndex);
            if (elapsed >= currentFrame.delay) {
                // Every delay is above zero, so this ends; after a stall it skips frames, for
                // example 250 ms elapsed with 100 ms frames advances two frames and leaves 50 ms.
                while (elapsed >= currentFrame.delay) {
                    elapsed -= currentFrame.delay;
                    currentFrameIndex = (currentFrameIndex + 1) % cachedFrames.size();
                    currentFrame = cachedFrames.get(currentFrameIndex);
                }
                
                // Keep remainder to prevent timing slippage
                lastFrameTime = now - elapsed;

                // The texture is uploaded only when the frame index changes, not on every render.
                updateTextureToFrame(currentFrameIndex);
            }
        }

        // For example, a 400x300 window gives a 320x240 image drawn at (40, 30).
        int imgWidth = (int) (this.width * 0.8);
        int imgHeight = (int) (this.height * 0.8);
        int x = (this.width - imgWidth) / 2;
        int y = (this.height - imgHeight) / 2;

        if (gifLoaded && dynamicTextureLocation != null) {
            // The source region and texture size are both the whole GIF, so the full frame is
            // stretched to fit without keeping its aspect ratio.
            guiGraphics.blit(dynamicTextureLocation, x, y, imgWidth, imgHeight, 
                    0.0F, 0.0F, cachedGifWidth, cachedGifHeight, cachedGifWidth, cachedGifHeight);
        } else {
            // Texture size is given as the drawn size, so the whole image is mapped onto the drawn
            // area.
            guiGraphics.blit(
                    RICK_TEXTURE,
                    x, y, 0.0F, 0.0F,
                    imgWidth, imgHeight,
                    imgWidth, imgHeight
            );
        }
    }

    @Override
    public void onClose() {
        // Only this screen's texture and image are released; the static frame cache is kept for
        // the next screen.
        if (dynamicTexture != null) {
            dynamicTexture.close();
            dynamicTexture = null;
        }
        if (nativeImage != null) {
            nativeImage.close();
            nativeImage = null;
        }
        super.onClose();
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while the screen is open.
        return false;
    }
}
