// Stand-in for Minecraft's NetworkThreadUtils (intermediary class_2600): off the server thread, the packet is queued to be
// applied again on it, and the handler stops there.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2600 {
    public static <T extends class_2547> void method_11073(class_2596<T> packet, T listener, class_3218 world) {
        MinecraftServer server = world.method_8503();
        if (!server.method_18854()) {
            server.execute(() -> packet.method_11054(listener));
            throw class_2987.field_13400;
        }
    }
}
