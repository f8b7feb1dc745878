// Stand-in for Minecraft's CustomPayloadS2CPacket (intermediary class_2658): a mod payload sent to the client.
package net.minecraft;

public record class_2658(class_8710 payload) implements class_2596<class_2602> {}
