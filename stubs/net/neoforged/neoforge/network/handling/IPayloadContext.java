// Stand-in of NeoForge: runs a handler's work on the game's main thread.
package net.neoforged.neoforge.network.handling;

@FunctionalInterface
public interface IPayloadContext {
    void enqueueWork(Runnable task);
}
