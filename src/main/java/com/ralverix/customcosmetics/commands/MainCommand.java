/*
 * Registers the /cosmetics command tree with Brigadier through Fabric's
 * CommandRegistrationCallback. The bare literal opens a MainMenu for the calling player. reload
 * clears displays and then reloads cosmetics and the wardrobe. Each wardrobe set sub-literal
 * stores the caller's world, position, yaw and pitch through one WardrobeManager setter. give and
 * remove take a player and a one-word cosmetic id and change ownership through playerDataManager,
 * replying later. All state lives in Main.instance's managers; the class keeps none of its own.
 */
package com.ralverix.customcosmetics.commands;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.ralverix.customcosmetics.Main;
import com.ralverix.customcosmetics.build.Location;
import com.ralverix.customcosmetics.manager.WardrobeManager;
import com.ralverix.customcosmetics.menu.MainMenu;
import com.ralverix.customcosmetics.utils.MapUtils;

import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_747;

/**
 * /cosmetics opens the menu for anyone; reload, wardrobe set, give and remove need permission level 2.
 */
public class MainCommand {

    public static void register() {
        // The requires check on "wardrobe" covers every set sub-literal, so wardrobePoint adds
        // none; give and remove get their own check inside ownership.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
                class_2170.method_9247("cosmetics")
                        .executes(ctx -> openMenu(ctx.getSource().method_9207()))
                        .then(class_2170.method_9247("reload")
                                .requires(source -> source.method_9259(2))
                                .executes(ctx -> reload(ctx.getSource())))
                        .then(class_2170.method_9247("wardrobe")
                                .requires(source -> source.method_9259(2))
                                .then(class_2170.method_9247("set")
                                        .then(wardrobePoint("pos1", WardrobeManager::setPos1))
                                        .then(wardrobePoint("pos2", WardrobeManager::setPos2))
                                        .then(wardrobePoint("spawn", WardrobeManager::setSpawnPreview))
                                        .then(wardrobePoint("view", WardrobeManager::setViewPreview))
                                        .then(wardrobePoint("left", WardrobeManager::setLeftPreview))))
                        .then(ownership("give", true))
                        .then(ownership("remove", false))
        ));
    }

    /**
     * The factory lambda ignores its own player argument p and passes the captured player to
     * MainMenu.
     */
    private static int openMenu(class_3222 player) {
        player.method_17355(new class_747((syncId, inv, p) ->
                new MainMenu(syncId, inv, player), class_2561.method_43470("§8Cosmetics")));
        // Brigadier reads the returned int as the command result; 1 counts as one success.
        return 1;
    }

    private static int reload(class_2168 source) {
        // Displays and armour overrides are undone first, since the reloaded cosmetics may differ.
        MapUtils.reloadCleanup();
        // Cosmetics are loaded before the wardrobe, after the cleanup above has run.
        Main.instance.cosmeticManager.loadAll();
        Main.instance.wardrobeManager.load();
        source.method_9226(() -> class_2561.method_43470("§aCustomCosmetics reloaded."), false);
        return 1;
    }

    /**
     * The name is used both as the literal and in the reply. setter is an unbound reference such
     * as WardrobeManager::setPos1, applied to Main.instance.wardrobeManager, which is looked up on
     * each run rather than when the tree is built.
     */
    private static LiteralArgumentBuilder<class_2168> wardrobePoint(String name, BiConsumer<WardrobeManager, Location> setter) {
        return class_2170.method_9247(name).executes(ctx -> {
            class_3222 player = ctx.getSource().method_9207();
            // The point is taken at the moment of the command; for example, a player at (5, 61, 5)
            // with yaw 90 and pitch 0 stores exactly those values.
            setter.accept(Main.instance.wardrobeManager, new Location(player.method_51469(),
                    player.method_23317(), player.method_23318(), player.method_23321(),
                    player.method_36454(), player.method_36455()));
            ctx.getSource().method_9226(() -> class_2561.method_43470("§aWardrobe " + name + " set."), false);
            return 1;
        });
    }

    /**
     * The tree is name, then player, then cosmetic; StringArgumentType.word means a cosmetic id
     * cannot contain spaces.
     */
    private static LiteralArgumentBuilder<class_2168> ownership(String name, boolean give) {
        return class_2170.method_9247(name)
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("player", class_2186.method_9305())
                        .then(class_2170.method_9244("cosmetic", StringArgumentType.word())
                                .executes(ctx -> changeOwnership(ctx, give))));
    }

    /**
     * Returns 0 at once for an unknown cosmetic, otherwise 1 at once even though the save has not
     * finished, and the outcome arrives later as a message. A bad player argument throws
     * CommandSyntaxException, which Brigadier reports to the source.
     */
    private static int changeOwnership(CommandContext<class_2168> ctx, boolean give) throws CommandSyntaxException {
        class_2168 source = ctx.getSource();
        class_3222 target = class_2186.method_9315(ctx, "player");
        String cosmetic = StringArgumentType.getString(ctx, "cosmetic");

        // The id is checked before any database call, so nothing is written for an unknown
        // cosmetic.
        if (!Main.instance.cosmeticManager.exists(cosmetic)) {
            source.method_9213(class_2561.method_43470("Unknown cosmetic: " + cosmetic));
            return 0;
        }

        // The name is read here, on the calling thread, so the later callbacks only use a captured
        // string and never touch the target entity.
        String playerName = target.method_5477().getString();
        (give
                ? Main.instance.playerDataManager.addCosmetic(target.method_5667(), cosmetic)
                : Main.instance.playerDataManager.removeCosmetic(target.method_5667(), cosmetic))
                // The answer waits for the database and is given on the server thread.
                .thenRun(() -> source.method_9211().execute(() -> source.method_9226(() -> class_2561.method_43470(give
                        ? "§aGave §e" + cosmetic + "§a to §e" + playerName + "§a."
                        : "§aRemoved §e" + cosmetic + "§a from §e" + playerName + "§a."), false)))
                .exceptionally(ex -> {
                    // exceptionally sits after thenRun, so it catches failures of both the save
                    // and the success reply; returning null completes the chain normally.
                    ex.printStackTrace();
                    // The error reply goes through the same executor as the success message.
                    source.method_9211().execute(() -> source.method_9213(class_2561.method_43470("Error saving cosmetic")));
                    return null;
                });
        return 1;
    }
}
