// Stand-in for Minecraft's OpenScreenS2CPacket (intermediary class_3944): a menu opened on the client.
package net.minecraft;

public record class_3944(int syncId, class_3917<?> screenHandlerType, class_2561 name) implements class_2596<class_2602> {}
