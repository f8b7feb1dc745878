/*
 * Wires the mod into Fabric's lifecycle and tracks the shared server state. onInitialize registers
 * the packet types and a receiver that answers a client's request with every known cosmetic. It
 * also hooks server start and stop, player join and leave, and starts two repeating tasks. The
 * cosmetic, wardrobe and database-backed managers are only built once the server has started, so
 * every later handler depends on SERVER_STARTED having run first. On join, the player's saved
 * cosmetics are restored and the wings and backpacks that other online players already wear are
 * sent to them.
 */
package com.ralverix.customcosmetics;

import com.ralverix.customconnectionsdb.maanager.DatabaseManager;
import com.ralverix.customcosmetics.build.Cosmetic;
import com.ralverix.customcosmetics.commands.MainCommand;
import com.ralverix.customcosmetics.config.ConfigLoader;
import com.ralverix.customcosmetics.enums.CosmeticType;
import com.ralverix.customcosmetics.manager.CosmeticManager;
import com.ralverix.customcosmetics.manager.PlayerDataManager;
import com.ralverix.customcosmetics.manager.PlayerEquippedManager;
import com.ralverix.customcosmetics.manager.WardrobeManager;
import com.ralverix.customcosmetics.packet.CosmeticBackPackSyncPacket;
import com.ralverix.customcosmetics.packet.CosmeticListPacket;
import com.ralverix.customcosmetics.packet.CosmeticSyncPacket;
import com.ralverix.customcosmetics.packet.RequestCosmeticListPacket;
import com.ralverix.customcosmetics.task.CosmeticTask;
import com.ralverix.customcosmetics.task.WardrobeTask;
import com.ralverix.customcosmetics.utils.CosmeticDisplay;
import com.ralverix.customcosmetics.utils.FabricRunnable;
import com.ralverix.customcosmetics.utils.MapUtils;
import com.ralverix.customcosmetics.utils.WardrobeRegistry;

import java.util.List;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class Main implements ModInitializer {

    /**
     * Set at the end of setup, after the request receiver is registered; the receiver reads it
     * only when a request arrives, so it just has to be assigned by then.
     */
    public static Main instance;
    /**
     * Assigned in SERVER_STARTED; the join handler reaches it through Main.instance.server to list
     * online players.
     */
    public MinecraftServer server;
    public ConfigLoader configLoader;

    public CosmeticManager cosmeticManager;
    public WardrobeManager wardrobeManager;

    public static String MOD_ID = "customcosmetics";

    /**
     * Not built here but taken from the connections mod's Main.INSTANCE at server start, then
     * shared by both player managers.
     */
    public DatabaseManager databaseManager;
    public PlayerDataManager playerDataManager;
    public PlayerEquippedManager playerEquippedManager;

    @Override
    public void onInitialize() {

        // The payload types must be registered before the receiver below refers to
        // RequestCosmeticListPacket.TYPE.
        CosmeticSyncPacket.register();
        CosmeticBackPackSyncPacket.register();
        RequestCosmeticListPacket.register();
        CosmeticListPacket.register();

        ServerPlayNetworking.registerGlobalReceiver(
                RequestCosmeticListPacket.TYPE,
                (payload, context) -> {
                    // Each Cosmetic is flattened into an entry: identifier, display name, type as
                    // its enum name string, item, and the offset split into three separate
                    // components.
                    List<CosmeticListPacket.CosmeticEntry> entries = instance.cosmeticManager.getAllCosmetics().stream()
                            .map(c -> new CosmeticListPacket.CosmeticEntry(
                                    c.nameIdentifier,
                                    c.displayName,
                                    c.cosmeticType.name(),
                                    c.item,
                                    c.offset.x,
                                    c.offset.y,
                                    c.offset.z
                            )).toList();

                    // The reply goes only to the player whose request triggered it.
                    ServerPlayNetworking.send(context.player(), new CosmeticListPacket(entries));
                }
        );

        instance = this;
        this.configLoader = new ConfigLoader();

        MainCommand.register();

        // These objects need the running server or the other mod's database manager, so they are
        // created here rather than in onInitialize.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            this.server = server;
            this.cosmeticManager = new CosmeticManager();
            this.wardrobeManager = new WardrobeManager();
            // FabricRunnable.tick runs at the end of every server tick, but it is only hooked in
            // once the server has started.
            ServerTickEvents.END_SERVER_TICK.register(FabricRunnable::tick);

            databaseManager = com.ralverix.customconnectionsdb.Main.INSTANCE.databaseManager;
            this.playerDataManager = new PlayerDataManager(
                    databaseManager
            );
            this.playerEquippedManager = new PlayerEquippedManager(
                    databaseManager
            );
        });

        // This assumes SERVER_STARTED has already run; otherwise the managers are still null
        // here.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
                // The player data manager is shut down first, then the equipped manager.
                playerDataManager.shutdown();
                playerEquippedManager.shutdown();
        });

        ServerPlayerEvents.LEAVE.register(player -> {
            // A player who leaves while still in the wardrobe gets their camera returned before
            // their cosmetic state is cleared.
            if (WardrobeRegistry.isInWardrobe(player.method_5667())) WardrobeTask.INSTANCE.onCameraReturn(player);
            MapUtils.clearPlayer(player);
        });

        ServerPlayerEvents.JOIN.register(player -> {
            // The lookup finishes asynchronously, so cosmetics are equipped after the join
            // handler returns, back on the server thread.
            playerEquippedManager.getAllEquipped(player.method_5667()).thenAccept(equipped -> server.execute(() -> {
                // Only the values of the equipped map are used, as cosmetic names; each name is
                // resolved through cosmeticManager and equipped in turn.
                for (String cosmeticName : equipped.values()){
                    Cosmetic cosmetic = cosmeticManager.getCosmetic(cosmeticName);
                    MapUtils.equip(player, cosmetic);
                }
            }));

            // Send every other player's equipped cosmetics to the joining player
            for (class_3222 other : Main.instance.server.method_3760().method_14571()) {
                // Displays are keyed by CosmeticType, so each other player sends at most one
                // display per type.
                Map<CosmeticType, CosmeticDisplay> displays = MapUtils.getAllDisplays(other.method_5667());
                // A player with no displays produces no packets.
                if (displays.isEmpty()) continue;

                for (CosmeticDisplay display : displays.values()) {
                    CosmeticType type = display.getCosmetic().cosmeticType;
                    // Only WINGS and BACKPACK displays are synced here; displays of any other type
                    // are skipped.
                    if (type == CosmeticType.WINGS) {
                        // The packet carries the owner's id, a true flag, the item, the three
                        // offset components and the fixed values 5f, 0, 180 and 1F.
                        ServerPlayNetworking.send(player, new CosmeticSyncPacket(
                                other.method_5667(),
                                true,
                                display.getCosmetic().item,
                                display.getCosmetic().offset.x,
                                display.getCosmetic().offset.y,
                                display.getCosmetic().offset.z,
                                5f,
                                0,
                                180,
                                1F
                        ));
                    } else if (type == CosmeticType.BACKPACK) {
                        // Backpacks carry the same fields as wings but use their own packet type.
                        ServerPlayNetworking.send(player, new CosmeticBackPackSyncPacket(
                                other.method_5667(),
                                true,
                                display.getCosmetic().item,
                                display.getCosmetic().offset.x,
                                display.getCosmetic().offset.y,
                                display.getCosmetic().offset.z,
                                5f,
                                0,
                                180,
                                1F
                        ));
                    }
                }
            }
        });
        // Both tasks are scheduled with runTaskTimer(1, 1) as soon as onInitialize runs.
        new WardrobeTask().runTaskTimer(1, 1);
        new CosmeticTask().runTaskTimer(1, 1);
    }
}
