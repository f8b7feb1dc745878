// Stand-in for Minecraft's ServerPlayPacketListener (intermediary class_2792): the listener type of client-to-server packets.
package net.minecraft;

public interface class_2792 {}
