// Stand-in of Minecraft: an online player and the connection to its client.
package net.minecraft.server.level;

import java.util.function.Consumer;
import net.minecraft.network.FriendlyByteBuf;

public record ServerPlayer(String name, Consumer<FriendlyByteBuf> connection) {
}
