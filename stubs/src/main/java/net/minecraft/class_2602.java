// Stand-in for Minecraft's ClientPlayPacketListener (intermediary class_2602): the listener type of server-to-client packets.
package net.minecraft;

public interface class_2602 {}
