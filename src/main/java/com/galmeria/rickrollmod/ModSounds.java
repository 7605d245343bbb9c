/*
 * Declares the mod's one sound event, rickroll_sound in the mod namespace, in a deferred register.
 * register must be given the mod event bus during construction so the entry is created when the
 * registry fires; only after that can RICKROLL_SOUND.value() be read.
 */
package com.galmeria.rickrollmod;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(Registries.SOUND_EVENT, RickrollMod.MODID);

    public static final DeferredHolder<SoundEvent, SoundEvent> RICKROLL_SOUND =
            SOUND_EVENTS.register("rickroll_sound", () ->
                    SoundEvent.createVariableRangeEvent(
                            ResourceLocation.fromNamespaceAndPath(RickrollMod.MODID, "rickroll_sound")
                    )
            );

    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
