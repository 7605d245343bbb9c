// Stand-in of NeoForge: keeps each payload type's codec and client handler.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Same id again silently replaces the entry, unlike NeoForge, which rejects duplicate payload
 * registrations.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class PayloadRegistrar {
    private record Registered(StreamCodec codec, IPayloadHandler handler) {
    }

    private static final Map<String, Registered> TO_CLIENT = new HashMap<>();

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(
            CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_CLIENT.put(type.id().toString(), new Registered(codec, handler));
        return this;
    }

    // The server's side: the type's id, then what its codec writes.
    public static FriendlyByteBuf encode(CustomPacketPayload payload) {
        String id = payload.type().id().toString();
        Registered registered = TO_CLIENT.get(id);
        if (registered == null) throw new IllegalStateException("Unregistered payload type: " + id);
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        buffer.writeUtf(id);
        registered.codec().encode(buffer, payload);
        return buffer;
    }

    // The client's side.
    public static void handle(FriendlyByteBuf buffer, IPayloadContext context) {
        Registered registered = TO_CLIENT.get(buffer.readUtf());
        // Calls the handler directly on this thread, where NeoForge defaults to the main thread.
        registered.handler().handle(registered.codec().decode(buffer), context);
    }
}
