// Stand-in for Minecraft's ServerPlayNetworkHandler (intermediary class_3244): keeps, in order, the packets sent to its player and
// the packets it handled; a listener, when set, hands sent packets on to the in-process client. An attack that arrives off the
// server thread is handled on it, as in the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;

public class class_3244 implements class_2792 {
    public class_3222 field_14140;
    public final MinecraftServer server;
    public final List<class_2596<?>> sent = new ArrayList<>();
    public final List<class_2596<?>> handled = new ArrayList<>();
    public Consumer<class_2596<?>> listener;

    public class_3244(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.field_14140 = player;
    }

    public void method_14364(class_2596<?> packet) {
        sent.add(packet);
        if (listener != null) listener.accept(packet);
    }

    public void method_12056(class_2868 packet) {
        // No 0–8 range check, which the game's handler applies.
        field_14140.method_31548().field_7545 = packet.method_12442();
        handled.add(packet);
    }

    @Override
    public void method_12062(class_2824 packet) {
        class_2600.method_11073(packet, this, field_14140.method_51469());
        handled.add(packet);
    }

    public void method_12063(class_2828 packet) {
        // No movement validation here, unlike the game.
        if (packet.method_36171()) field_14140.method_5814(packet.x, packet.y, packet.z);
        if (packet.method_36172()) {
            field_14140.field_5982 = field_14140.method_36454();
            field_14140.method_36456(packet.yaw);
            field_14140.method_36457(packet.pitch);
        }
        handled.add(packet);
    }
}
