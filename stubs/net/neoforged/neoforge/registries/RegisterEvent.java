// Stand-in of NeoForge: fired on the mod bus when the registries are filled.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

/**
 * Carries no registry, unlike NeoForge's event.
 */
public class RegisterEvent extends Event {
}
