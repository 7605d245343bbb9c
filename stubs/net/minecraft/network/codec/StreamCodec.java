// Stand-in of Minecraft: writes a value to a buffer and reads it back.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
    V decode(B buffer);

    void encode(B buffer, V value);

    static <B, V> StreamCodec<B, V> unit(V instance) {
        return new StreamCodec<>() {
            public V decode(B buffer) {
                return instance;
            }

            // Ignores the value, where Minecraft throws when it differs from instance.
            public void encode(B buffer, V value) {
            }
        };
    }
}
