// Stand-in for Minecraft's EntitiesDestroyS2CPacket (intermediary class_2716).
package net.minecraft;

public record class_2716(int... ids) implements class_2596<class_2602> {}
