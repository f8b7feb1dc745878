// Stand-in for Minecraft's RegistryByteBuf (intermediary class_9129): a packet buffer that carries the registries.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public class class_9129 extends class_2540 {
    /**
     * The registries are dropped, unlike the game's buffer.
     */
    public class_9129(ByteBuf buf, class_5455 registries) {
        super(buf);
    }
}
