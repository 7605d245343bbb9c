/*
 * Mod entry point: the constructor puts sound registration and payload registration on the mod bus
 * and command registration on the game bus. When a RickrollPayload reaches a client, its handler
 * plays the sound for the local player and opens RickrollScreen.
 */
package com.galmeria.rickrollmod;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@Mod(RickrollMod.MODID)
public class RickrollMod {
    public static final String MODID = "rickrollmod";

    public RickrollMod(IEventBus modEventBus) {
        ModSounds.register(modEventBus);
        modEventBus.addListener(this::registerPayloads);
        NeoForge.EVENT_BUS.addListener(this::onRegisterCommands);
    }

    private void registerPayloads(final RegisterPayloadHandlersEvent event) {
        // "1" is the network version of this mod's payloads; client and server are checked against
        // it when they connect.
        final PayloadRegistrar registrar = event.registrar("1");
        registrar.playToClient(RickrollPayload.TYPE, RickrollPayload.STREAM_CODEC, (payload, context) -> {
            // enqueueWork moves the body onto the main game thread, where sounds and screens are
            // handled, instead of the thread that received the packet.
            context.enqueueWork(() -> {
                // The client classes used below are only reached when running as a client.
                if (FMLEnvironment.dist == Dist.CLIENT) {
                    net.minecraft.client.Minecraft minecraft = net.minecraft.client.Minecraft.getInstance();
                    // With no local player the sound is skipped, but the screen still opens.
                    if (minecraft.player != null) {
                        minecraft.player.playSound(ModSounds.RICKROLL_SOUND.value(), 1.0f, 1.0f);
                    }
                    minecraft.setScreen(new RickrollScreen());
                }
            });
        });
    }

    private void onRegisterCommands(RegisterCommandsEvent event) {
        RickrollCommand.register(event.getDispatcher());
    }
}
