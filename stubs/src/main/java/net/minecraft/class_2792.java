// Stand-in for Minecraft's ServerPlayPacketListener (intermediary class_2792): the listener type of client-to-server packets.
package net.minecraft;

public interface class_2792 extends class_2547 {
    void method_12062(class_2824 packet);
}
