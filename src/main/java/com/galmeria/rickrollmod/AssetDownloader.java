/*
 * Downloads one GIF into config/rickrollmod under the game directory on a background thread, and
 * publishes its progress through static fields that the screen reads each frame. startDownloading
 * returns at once if a download is running or done, or if the file already exists. Otherwise it
 * starts a worker thread that creates the folder, calls downloadFile, and sets finished when that
 * returns. downloadFile follows up to five redirects itself, streams the body into a ".part" file
 * next to the target, and moves that file into place only after the copy completes.
 */
package com.galmeria.rickrollmod;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

public class AssetDownloader {
    /**
     * The source address can be overridden with the rickrollmod.gifUrl system property; without it
     * the built-in default is used.
     */
    private static final String GIF_URL = System.getProperty("rickrollmod.gifUrl", "https://media.giphy.com/media/Ju7l5y9osyymQ/giphy.gif");

    /**
     * downloading is set before the worker starts and is cleared only on failure, so a later call
     * can retry after an error; finished is set when the file already exists or when the worker
     * succeeds.
     */
    private static boolean downloading = false;
    private static boolean finished = false;
    private static String statusMessage = "Inicjalizacja pobierania...";
    /**
     * Progress runs from 0 to 1: the transfer starts at 0.1, the byte loop moves it towards 0.9,
     * and success sets 1.0.
     */
    private static float downloadProgress = 0.0f;

    public static void startDownloading(Path gameDir) {
        if (downloading || finished) return;

        final Path configDir = gameDir.resolve("config/rickrollmod");
        final Path gifPath = configDir.resolve("rickroll.gif");

        // An existing file counts as complete without its contents being checked; partial data
        // goes to a ".part" file, so this path only appears after a completed move.
        if (Files.exists(gifPath)) {
            finished = true;
            return;
        }

        downloading = true;

        new Thread(() -> {
            try {
                Files.createDirectories(configDir);

                if (!Files.exists(gifPath)) {
                    statusMessage = "Pobieranie wideo (teledysku)...";
                    downloadProgress = 0.1f;
                    // The 4.4 MB figure only scales the progress bar and does not limit how much
                    // is read.
                    downloadFile(GIF_URL, gifPath, 4.4f); // approx 4.4 MB
                }

                statusMessage = "Pobieranie zakończone pomyślnie!";
                downloadProgress = 1.0f;
                finished = true;

            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the exception text becomes the status, and finished stays false,
                // so the screen keeps showing this message.
                statusMessage = "Błąd pobierania: " + e.getMessage();
                downloading = false;
            }
        }, "Rickroll-AssetDownloader").start();
    }

    /**
     * Resolves redirects, then copies the response body to a temporary sibling file and renames it
     * to destination; any HTTP status of 400 or above, a redirect chain of five hops, or a body
     * shorter than the announced length throws instead.
     */
    private static void downloadFile(String fileUrl, Path destination, float totalMBEstimate) throws Exception {
        String currentUrl = fileUrl;
        HttpURLConnection conn = null;
        InputStream in = null;
        int redirectCount = 0;
        int maxRedirects = 5;

        while (redirectCount < maxRedirects) {
            URL url = URI.create(currentUrl).toURL();
            conn = (HttpURLConnection) url.openConnection();
            // HttpURLConnection follows some redirects on its own but not those that switch
            // protocol; the status check below handles the ones it hands back.
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.124 Safari/537.36");

            int status = conn.getResponseCode();
            if (status == HttpURLConnection.HTTP_MOVED_TEMP ||
                status == HttpURLConnection.HTTP_MOVED_PERM ||
                status == HttpURLConnection.HTTP_SEE_OTHER ||
                status == 307 || status == 308) {
                
                // A redirect status without a usable Location header does not loop; it falls
                // through to the checks below.
                String newUrl = conn.getHeaderField("Location");
                if (newUrl != null && !newUrl.isEmpty()) {
                    currentUrl = newUrl;
                    conn.disconnect();
                    redirectCount++;
                    continue;
                }
            }
            if (status >= 400) {
                throw new IOException("Serwer zwrocił kod błędu: " + status + " dla adresu: " + currentUrl);
            }
            in = conn.getInputStream();
            break;
        }

        // in is still null only when all five passes ended in redirects.
        if (in == null) {
            throw new IOException("Nie udało się połączyć ani podążyć za przekierowaniami dla " + fileUrl);
        }

        // For example, rickroll.gif is written first as rickroll.gif.part in the same folder.
        Path partPath = destination.resolveSibling(destination.getFileName() + ".part");
        try (InputStream bin = new BufferedInputStream(in);
             FileOutputStream out = new FileOutputStream(partPath.toFile())) {

            byte[] buffer = new byte[4096];
            int bytesRead;
            long totalBytesRead = 0;
            // For example, 4.4 * 1024 * 1024 = 4613734.4, truncated to 4613734 bytes.
            long totalBytesEstimate = (long) (totalMBEstimate * 1024 * 1024);

            while ((bytesRead = bin.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
                totalBytesRead += bytesRead;

                if (totalBytesEstimate > 0) {
                    float fileProgress = (float) totalBytesRead / totalBytesEstimate;
                    // For example, after 2306867 bytes fileProgress is 0.5 and the bar shows 0.1 +
                    // 0.5 * 0.8 = 0.5.
                    downloadProgress = 0.1f + fileProgress * 0.8f;
                }
            }
            // getContentLengthLong returns -1 when the server sends no length, so this check only
            // fires when a length was announced and fewer bytes arrived.
            if (totalBytesRead < conn.getContentLengthLong()) {
                throw new IOException("Pobieranie przerwane po " + totalBytesRead + " bajtach");
            }
        } finally {
            if (conn != null) {
                // Resources in try-with-resources are closed before this finally block, so the
                // streams are shut before the connection is dropped.
                conn.disconnect();
            }
        }
        // Reached only after the streams are closed and the length check passed; REPLACE_EXISTING
        // lets the move overwrite a file already at the target.
        Files.move(partPath, destination, StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * These getters are read from the render thread while the worker thread writes the fields.
     */
    public static boolean isFinished() {
        return finished;
    }

    public static boolean isDownloading() {
        return downloading;
    }

    public static String getStatusMessage() {
        return statusMessage;
    }

    public static float getDownloadProgress() {
        return downloadProgress;
    }
}
