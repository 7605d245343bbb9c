// Stand-in of Minecraft's client player: plays a sound event as sounds.json names it.
package net.minecraft.client.player;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class LocalPlayer {
    public void playSound(SoundEvent sound, float volume, float pitch) {
        ResourceLocation event = sound.location();
        try (InputStream in = LocalPlayer.class.getResourceAsStream("/assets/" + event.namespace() + "/sounds.json")) {
            JsonObject entry = in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject(event.path());
            String[] name = entry == null ? null : entry.getAsJsonArray("sounds").get(0).getAsString().split(":", 2);
            boolean found = name != null && LocalPlayer.class.getResource("/assets/" + name[0] + "/sounds/" + name[1] + ".ogg") != null;
            // Only the first entry under sounds is checked and printed, while the game picks among
            // all entries by weight and plays one.
            System.out.println(found ? "Playing sound " + name[0] + ":sounds/" + name[1] + ".ogg" : "Missing sound for event: " + event);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
