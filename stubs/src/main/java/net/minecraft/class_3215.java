// Stand-in for Minecraft's ServerChunkManager (intermediary class_3215): every player in the world tracks every entity.
package net.minecraft;

public class class_3215 {
    private final class_3218 world;

    public class_3215(class_3218 world) { this.world = world; }

    /** Sends the packet to the players tracking the entity and, when it is a player, to that player too. */
    public void method_18751(class_1297 entity, class_2596<?> packet) {
        for (class_3222 player : world.method_8503().method_3760().method_14571())
            if (player.method_37908() == world) player.field_13987.method_14364(packet);
    }
}
