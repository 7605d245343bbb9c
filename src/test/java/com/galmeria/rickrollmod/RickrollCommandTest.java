/*
 * Loads the mod through Main and types the rickroll command as Alice, with Alice and Bob online.
 * The test checks the count each form returns, the screen and sound on Alice's client, and the
 * failures for an unknown name and for a source with no player.
 */
package com.galmeria.rickrollmod;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.commands.CommandSourceStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RickrollCommandTest {
    @Test
    void rickrollsEachTargetOnItsClientWithTheSound(@TempDir Path gameDir) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Output is redirected before loading so the line LocalPlayer prints for the sound can be
        // searched, and autoflush puts each println into the buffer at once.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        Main.load(gameDir);

        // Alice's connection handles her packet in place, so the screen is already open when chat
        // returns.
        assertEquals("1", Main.chat("/rickroll"));
        assertInstanceOf(RickrollScreen.class, Minecraft.getInstance().screen);
        assertTrue(out.toString(StandardCharsets.UTF_8).contains("Playing sound rickrollmod:sounds/rickroll_sound.ogg"));
        // @a matches both online players, so the count is 2.
        assertEquals("2", Main.chat("/rickroll @a"));

        // No online player has this name, so chat returns the exception's message instead of a
        // count.
        assertEquals("No player was found", Main.chat("/rickroll Nobody"));
        // The dispatcher is called directly, so the command carries no slash, and the source's
        // player is null as the console's is.
        assertThrows(CommandSyntaxException.class,
                () -> Main.DISPATCHER.execute("rickroll", new CommandSourceStack(null, Main.PLAYERS)));
    }
}
