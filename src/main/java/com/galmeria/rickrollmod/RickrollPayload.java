/*
 * An empty packet that triggers the rickroll on the client; it has no fields, so its codec writes
 * no bytes and reading returns the one shared instance.
 */
package com.galmeria.rickrollmod;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record RickrollPayload() implements CustomPacketPayload {
    /**
     * The id rickrollmod:rickroll_packet links this packet to the client handler registered in
     * RickrollMod.
     */
    public static final Type<RickrollPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(RickrollMod.MODID, "rickroll_packet"));
    public static final StreamCodec<FriendlyByteBuf, RickrollPayload> STREAM_CODEC = StreamCodec.unit(new RickrollPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
