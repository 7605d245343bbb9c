// Stand-in of Minecraft's start: loads the mod as NeoForge does; Alice, this client, types each input line; Bob is online.
package net.minecraft.client.main;

import com.giphy.GifHost;
import com.galmeria.rickrollmod.AssetDownloader;
import com.galmeria.rickrollmod.RickrollMod;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

public class Main {
    public static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();
    public static final List<ServerPlayer> PLAYERS = List.of(
            new ServerPlayer("Alice", buffer -> PayloadRegistrar.handle(buffer, Runnable::run)),
            new ServerPlayer("Bob", buffer -> System.out.println("Packet " + buffer.readUtf() + " sent to Bob")));
    private static String status;

    /**
     * Unlike the game's main, which launches the client, this reads chat lines from standard input
     * and runs each one as Alice.
     */
    public static void main(String[] args) throws Exception {
        HttpServer gifHost = load(Path.of(args.length > 1 && args[0].equals("--gameDir") ? args[1] : "."));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            System.out.println("<Alice> " + line);
            System.out.println(chat(line));
            play();
        }
        if (gifHost != null) gifHost.stop(0);
    }

    public static HttpServer load(Path gameDir) throws Exception {
        FMLEnvironment.dist = Dist.CLIENT;
        IEventBus modBus = BusBuilder.builder().build();
        new RickrollMod(modBus);
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(DISPATCHER));
        Minecraft.getInstance().gameDirectory = gameDir.toFile();
        Minecraft.getInstance().player = new LocalPlayer();
        if (System.getProperty("rickrollmod.gifUrl") != null) return null;
        HttpServer gifHost = GifHost.start();
        System.setProperty("rickrollmod.gifUrl", GifHost.url(gifHost, GifHost.PATH));
        return gifHost;
    }

    public static String chat(String line) {
        try {
            return String.valueOf(DISPATCHER.execute(line.replaceFirst("^/", ""), new CommandSourceStack(PLAYERS.get(0), PLAYERS)));
        } catch (CommandSyntaxException e) {
            return e.getMessage();
        }
    }

    public static List<String> frame() {
        Screen screen = Minecraft.getInstance().screen;
        GuiGraphics graphics = new GuiGraphics();
        // The screen ticks once for each rendered frame here, while the game ticks screens 20
        // times a second whatever the frame rate.
        screen.tick();
        screen.render(graphics, 0, 0, 0f);
        return graphics.lines;
    }

    // 20 frames a second, then Esc after 3 s.
    private static void play() throws InterruptedException {
        Screen screen = Minecraft.getInstance().screen;
        if (screen == null) return;
        System.out.println("Opened screen " + screen.getTitle().getString() + (screen.isPauseScreen() ? ", game paused" : ", game running"));
        List<String> shown = List.of();
        for (long start = System.currentTimeMillis(), now = start; now - start < 3000; now = System.currentTimeMillis()) {
            List<String> lines = frame();
            if (!AssetDownloader.getStatusMessage().equals(status)) {
                status = AssetDownloader.getStatusMessage();
                System.out.println("status: " + status);
            }
            if (lines.stream().anyMatch(line -> line.startsWith("blit")) && !lines.equals(shown)) {
                System.out.println("frame at " + (now - start) + " ms:");
                lines.forEach(line -> System.out.println("  " + line));
                shown = lines;
            }
            Thread.sleep(50);
        }
        screen.onClose();
        System.out.println("Closed the screen (Esc); screen now " + Minecraft.getInstance().screen);
        Minecraft.getInstance().getTextureManager().textures.forEach((location, texture) ->
                System.out.println("  texture " + location + (texture.getPixels() == null ? " freed" : " held")));
    }
}
