// Stand-in for Minecraft's Packet (intermediary class_2596): packets here are plain objects that keep what they were built with.
package net.minecraft;

public interface class_2596<T> {
    /** Hands the packet to its listener's handler; only the packets that the server thread may be handed again have it. */
    default void method_11054(T listener) { throw new UnsupportedOperationException(); }
}
