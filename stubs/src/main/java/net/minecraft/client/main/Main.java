// Stand-in for the game's launcher in single-player: starts the stand-in server and client in one process, calls the mod
// entrypoints that fabric.mod.json names, joins players and ticks both sides. main() is the example start: it reads chat
// commands ("/cosmetics ...") and menu clicks ("click N", "click N right") from standard input, runs them as the local
// player, and prints what that player received.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2596;
import net.minecraft.class_2658;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3944;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

public class Main {
    public final MinecraftServer server = new MinecraftServer();
    public final class_310 client = new class_310();

    /** Runs the mod's main and client entrypoints, then starts the server. */
    public static Main start() {
        Main game = new Main();
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        game.server.start();
        return game;
    }

    /** A player joins the server; the first one is the local player, whose connection feeds the in-process client. */
    public class_3222 join(String name, int permissionLevel) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        class_3222 player = new class_3222(server, server.method_30002(), profile);
        player.permissionLevel = permissionLevel;
        boolean local = client.field_1724 == null;
        if (local) {
            client.field_1687 = new class_638();
            client.field_1724 = new class_746(client.field_1687, profile);
            player.field_13987.listener = packet -> ClientPlayNetworking.handle(client, packet);
        }
        server.method_3760().method_14570(player);
        if (local)
            ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_634(), payload -> ServerPlayNetworking.receive(player, payload), client);
        return player;
    }

    /** One tick of the server, then of the client. */
    public void tick() {
        server.method_3748(() -> true);
        client.method_1574();
    }

    public static void main(String[] args) throws Exception {
        Main game = start();
        class_3222 player = game.join(args.length > 0 && !args[0].isBlank() ? args[0] : "Player", 4);
        settle(game);
        report(player, 0, 0);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) continue;
            int messages = player.messages.size();
            int packets = player.field_13987.sent.size();
            String[] words = line.split("\\s+");
            if (line.startsWith("/")) {
                game.server.method_3734().method_44252(player.method_5671(), line);
            } else if (words[0].equals("click") && words.length >= 2) {
                boolean right = words.length > 2 && words[2].equals("right");
                player.field_7512.method_7593(Integer.parseInt(words[1]), right ? 1 : 0, class_1713.field_7790, player);
            } else {
                System.out.println("? a chat command such as /cosmetics, or click N [right]");
                continue;
            }
            settle(game);
            report(player, messages, packets);
        }
        game.server.stop();
    }

    // Ticks until the database answers that the commands and clicks wait for have come back.
    private static void settle(Main game) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            game.tick();
            Thread.sleep(25);
        }
    }

    private static void report(class_3222 player, int messagesBefore, int packetsBefore) {
        for (class_2561 message : player.messages.subList(messagesBefore, player.messages.size()))
            System.out.println("chat: " + message.getString());
        for (class_2596<?> packet : player.field_13987.sent.subList(packetsBefore, player.field_13987.sent.size())) {
            if (packet instanceof class_3944 open) {
                System.out.println("menu: " + open.name().getString());
                printMenu(player.field_7512);
            } else if (packet instanceof class_2658 custom) {
                System.out.println("payload: " + custom.payload());
            }
        }
    }

    private static void printMenu(class_1703 menu) {
        for (class_1735 slot : menu.field_7761) {
            if (slot.field_7871 == null || slot.field_7871 instanceof net.minecraft.class_1661) continue;
            class_1799 stack = slot.method_7677();
            class_2561 name = stack.method_57824(class_9334.field_49631);
            if (name != null && !name.getString().isBlank())
                System.out.println("  slot " + menu.field_7761.indexOf(slot) + ": " + name.getString());
        }
    }
}
