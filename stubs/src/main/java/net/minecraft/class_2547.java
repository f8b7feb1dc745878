// Stand-in for Minecraft's PacketListener (intermediary class_2547): what a packet is applied to.
package net.minecraft;

public interface class_2547 {}
