/*
 * Adds the /rickroll command: with no argument it targets the player who runs it, and with a
 * player selector it targets each matched player. Each target is sent an empty RickrollPayload,
 * and the command returns the number of players reached.
 */
package com.galmeria.rickrollmod;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Collection;
import java.util.Collections;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

public class RickrollCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
            Commands.literal("rickroll")
                .executes(context -> {
                    // getPlayerOrException throws a command error when the source is not a player,
                    // such as the server console, so the bare form only works for players.
                    ServerPlayer player = context.getSource().getPlayerOrException();
                    return sendRickroll(Collections.singleton(player));
                })
                .then(Commands.argument("targets", EntityArgument.players())
                    .executes(context -> {
                        // getPlayers throws a command error when the selector matches no player,
                        // so sendRickroll never runs with an empty set.
                        Collection<ServerPlayer> targets = EntityArgument.getPlayers(context, "targets");
                        return sendRickroll(targets);
                    })
                )
        );
    }

    private static int sendRickroll(Collection<ServerPlayer> targets) {
        for (ServerPlayer player : targets) {
            PacketDistributor.sendToPlayer(player, new RickrollPayload());
        }
        // Brigadier takes this as the command result; for example, a selector matching three
        // players returns 3.
        return targets.size();
    }
}
