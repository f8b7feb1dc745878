/*
 * Client entry point that wires server sync packets into client-side storage and binds keys to the
 * mod's screens. Each incoming payload is copied into CustomSlotStorage, CustomSlotBackPackStorage
 * or CosmeticListStorage through the client's execute, and the render layers and screens read that
 * storage. Joining a server sends one RequestCosmeticListPacket, and an end-of-tick handler turns
 * key presses into screen opens. The three key fields stay null until onInitializeClient has run,
 * so nothing may poll them before then.
 */
package com.ralverix.customcosmetics.client;

import com.ralverix.customcosmetics.client.screen.BattlePassScreen;
import com.ralverix.customcosmetics.client.screen.CosmeticScreen;
import com.ralverix.customcosmetics.client.screen.collection.CollectionsMenuScreen;
import com.ralverix.customcosmetics.client.storage.CosmeticListStorage;
import com.ralverix.customcosmetics.client.storage.CustomSlotBackPackStorage;
import com.ralverix.customcosmetics.client.storage.CustomSlotStorage;
import com.ralverix.customcosmetics.packet.CosmeticBackPackSyncPacket;
import com.ralverix.customcosmetics.packet.CosmeticListPacket;
import com.ralverix.customcosmetics.packet.CosmeticSyncPacket;
import com.ralverix.customcosmetics.packet.RequestCosmeticListPacket;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_304;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class MainClient implements ClientModInitializer {
    public static String MOD_ID = "customcosmetics";
    /**
     * Assigned once in onInitializeClient and polled on every client tick by the handler
     * registered at the end of that method.
     */
    public static class_304 OPEN_COSMETICS_KEY;
    public static class_304 OPEN_COLLECTION_KEY;
    public static class_304 OPEN_BATTLEPASS_KEY;

    @Override
    public void onInitializeClient() {
        // The write is queued as a task through the client's execute, and a fresh CosmeticState is
        // built from every payload field, including offsets, rotations and scale.
        ClientPlayNetworking.registerGlobalReceiver(CosmeticSyncPacket.TYPE, (payload, context) -> {
            context.client().execute(() -> {
                CustomSlotStorage.set(payload.uuid(),new CustomSlotStorage.CosmeticState(payload.equipped(),payload.stack(), payload.offsetX(), payload.offsetY(), payload.offsetZ(), payload.rotX(), payload.rotY(), payload.rotZ(), payload.scale()));
            });
        });
        // Same flow for the backpack slot, which has its own storage and its own state type, so
        // the two slots are synced independently of each other.
        ClientPlayNetworking.registerGlobalReceiver(CosmeticBackPackSyncPacket.TYPE, (payload, context) -> {
            context.client().execute(() -> {
                CustomSlotBackPackStorage.set(payload.uuid(),new CustomSlotBackPackStorage.CosmeticState(payload.equipped(),payload.stack(), payload.offsetX(), payload.offsetY(), payload.offsetZ(), payload.rotX(), payload.rotY(), payload.rotZ(), payload.scale()));
            });
        });
        // Default key is C; through KeyBindingHelper the player can rebind it in the controls
        // menu, where it sits under the mod's category.
        OPEN_COSMETICS_KEY = KeyBindingHelper.registerKeyBinding(
                new class_304(
                        "key.customcosmetics.open", // translation key
                        GLFW.GLFW_KEY_C, // key code
                        "key.categories.customcosmetics" // category translation key
                )
        );
        OPEN_COLLECTION_KEY = KeyBindingHelper.registerKeyBinding(
                new class_304(
                        "key.customcosmetics.collection_open", // translation key
                        GLFW.GLFW_KEY_X, // key code
                        "key.categories.customcosmetics" // same category
                )
        );
        OPEN_BATTLEPASS_KEY = KeyBindingHelper.registerKeyBinding(
                new class_304(
                        "key.customcosmetics.battlepass_open", // translation key
                        GLFW.GLFW_KEY_B, // key code
                        "key.categories.customcosmetics" // same category
                )
        );
        // Hands the payload's whole entry list to CosmeticListStorage in a task queued on the
        // client.
        ClientPlayNetworking.registerGlobalReceiver(
                CosmeticListPacket.TYPE,
                (payload, context) -> {
                    context.client().execute(() -> {
                        CosmeticListStorage.set(payload.entries());
                    });
                }
        );
        // One request is sent per join; the list receiver above is registered in this same
        // initializer, so it is already in place when any reply arrives.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
                sender.sendPacket(new RequestCosmeticListPacket());
         });
        // Each key is polled once per client tick, and each recorded press opens a fresh screen.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The checks run in a fixed order within one tick, so if more than one key was
            // pressed, each opens its screen in turn and the battle pass check runs last.
            if (OPEN_COSMETICS_KEY.method_1436()) {
                // Open the cosmetics screen
                client.method_1507(new CosmeticScreen());
            }
            if (OPEN_COLLECTION_KEY.method_1436()) {
                client.method_1507(new CollectionsMenuScreen());
            }
            if (OPEN_BATTLEPASS_KEY.method_1436()) {
                client.method_1507(new BattlePassScreen());
            }
        });
    }
}
