// Stand-in of Minecraft: who runs a command (no player for the console), and who is online.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(ServerPlayer player, List<ServerPlayer> onlinePlayers) {
    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }
}
