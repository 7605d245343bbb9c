// Stand-in of Minecraft: a packet's buffer, read back in the order written.
package net.minecraft.network;

import java.util.ArrayDeque;

public class FriendlyByteBuf {
    private final ArrayDeque<String> values = new ArrayDeque<>();

    public void writeUtf(String value) {
        values.add(value);
    }

    public String readUtf() {
        return values.remove();
    }
}
