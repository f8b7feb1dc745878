// Stand-in for Minecraft's PlayerManager (intermediary class_3324): the online players; joining and leaving fire Fabric's events.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(MinecraftServer server) { this.server = server; }

    public void method_14570(class_3222 player) {
        players.add(player);
        ServerPlayerEvents.JOIN.invoker().onJoin(player);
    }

    /**
     * Leaving only fires the event and drops the player, while the game also saves the player and
     * tells the others.
     */
    public void method_14611(class_3222 player) {
        ServerPlayerEvents.LEAVE.invoker().onLeave(player);
        players.remove(player);
    }

    public List<class_3222> method_14571() { return players; }

    public class_3222 method_14602(UUID uuid) {
        for (class_3222 player : players) if (player.method_5667().equals(uuid)) return player;
        return null;
    }

    public class_3222 method_14566(String name) {
        for (class_3222 player : players) if (player.method_7334().getName().equalsIgnoreCase(name)) return player;
        return null;
    }
}
