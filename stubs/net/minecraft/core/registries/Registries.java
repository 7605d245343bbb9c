// Stand-in of Minecraft: the names of the game's registries.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceLocation;

public class Registries {
    public static final ResourceLocation SOUND_EVENT = ResourceLocation.fromNamespaceAndPath("minecraft", "sound_event");
}
