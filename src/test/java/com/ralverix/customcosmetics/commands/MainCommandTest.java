/*
 * Runs /cosmetics commands as joined players on the test server and checks the effects: messages
 * sent back, the wardrobe file and manager, the player-data database and packets to the client.
 * run dispatches through the server's command manager with the player's command source, and
 * lastMessage reads the newest message sent to that player. owns waits up to five seconds on the
 * database lookup. join(2) gives an operator and join(0) a player the refusal test expects to lack
 * permission. Give and remove answer only after their database work, so those tests poll with
 * tickUntil instead of reading the message at once.
 */
package com.ralverix.customcosmetics.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.datafixers.util.Pair;
import com.ralverix.customcosmetics.Main;
import com.ralverix.customcosmetics.TestGame;
import com.ralverix.customcosmetics.build.Wardrobe;
import com.ralverix.customcosmetics.config.YamlConfig;
import com.ralverix.customcosmetics.enums.CosmeticType;
import com.ralverix.customcosmetics.menu.MainMenu;
import com.ralverix.customcosmetics.utils.MapUtils;

import java.nio.file.Files;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2716;
import net.minecraft.class_2744;
import net.minecraft.class_3222;
import net.minecraft.class_3944;

import org.junit.jupiter.api.Test;

class MainCommandTest {

    private static void run(class_3222 player, String command) {
        TestGame.GAME.server.method_3734().method_44252(player.method_5671(), command);
    }

    private static String lastMessage(class_3222 player) {
        // Gives an empty string when nothing was sent, so callers can compare without a null
        // check.
        return player.messages.isEmpty() ? "" : player.messages.get(player.messages.size() - 1).getString();
    }

    private static boolean owns(class_3222 player, String cosmetic) {
        // A timeout after five seconds surfaces as an exception from join and fails the test.
        return Main.instance.playerDataManager.hasCosmetic(player.method_5667(), cosmetic).orTimeout(5, TimeUnit.SECONDS).join();
    }

    @Test
    void wardrobeSetSavesEachPointAndConfiguresTheWardrobe() {
        // Each pair is the argument typed and the key it is saved under; spawn, view and left gain
        // a '-preview' suffix.
        class_3222 op = TestGame.join(2);
        String[][] points = {{"pos1", "pos1"}, {"pos2", "pos2"}, {"spawn", "spawn-preview"}, {"view", "view-preview"}, {"left", "left-preview"}};
        for (int i = 0; i < points.length; i++) {
            // Each point gets its own position and angles, e.g. spawn (index 2) at x 2.5, y 66, z
            // -2, yaw 20, pitch -10, so a point saved under the wrong key fails.
            op.method_5814(i + 0.5, 64 + i, -i);
            op.method_36456(10f * i);
            op.method_36457(-5f * i);
            run(op, "/cosmetics wardrobe set " + points[i][0]);
            assertEquals("§aWardrobe " + points[i][0] + " set.", lastMessage(op));
        }

        // Reads the saved file with a new instance instead of trusting the in-memory config.
        YamlConfig saved = new YamlConfig(TestGame.dir().resolve("wardrobe.yml"));
        saved.load();
        for (int i = 0; i < points.length; i++) {
            String key = points[i][1];
            assertEquals("minecraft:overworld", saved.getString(key + ".world"));
            assertEquals(i + 0.5, saved.getDouble(key + ".x", 0));
            assertEquals(64 + i, saved.getDouble(key + ".y", 0));
            assertEquals(-i, saved.getDouble(key + ".z", 0));
            assertEquals(10f * i, saved.getFloat(key + ".yaw", 0));
            assertEquals(-5f * i, saved.getFloat(key + ".pitch", 0));
        }
        // After all five points the manager reports configured and holds the values: left is index
        // 4, so x 4.5; spawn is index 2, so y 66.
        assertTrue(Main.instance.wardrobeManager.isConfigured());
        Wardrobe wardrobe = Main.instance.wardrobeManager.getWardrobe();
        assertEquals(4.5, wardrobe.leftPreview.x);
        assertEquals(66, wardrobe.spawnPreview.y);
    }

    @Test
    void giveAndRemoveReachTheDatabaseAndAnUnknownCosmeticIsRefused() {
        // Only halo exists, so nimbus below is unknown.
        TestGame.cosmetics("halo.yml", TestGame.cosmetic("halo", "helmet", "iron_helmet"));
        class_3222 op = TestGame.join(2);
        class_3222 target = TestGame.join(0);
        String name = target.method_5477().getString();

        run(op, "/cosmetics give " + name + " halo");
        TestGame.tickUntil(() -> lastMessage(op).equals("§aGave §ehalo§a to §e" + name + "§a."));
        assertTrue(owns(target, "halo"));

        run(op, "/cosmetics remove " + name + " halo");
        TestGame.tickUntil(() -> lastMessage(op).equals("§aRemoved §ehalo§a from §e" + name + "§a."));
        assertFalse(owns(target, "halo"));

        // The unknown-cosmetic refusal comes back at once, and five further ticks show nothing was
        // written for nimbus.
        run(op, "/cosmetics give " + name + " nimbus");
        assertEquals("§cUnknown cosmetic: nimbus", lastMessage(op));
        TestGame.tick(5);
        assertFalse(owns(target, "nimbus"));
    }

    @Test
    void bareCommandOpensTheMainMenu() {
        class_3222 player = TestGame.join(0);
        run(player, "/cosmetics");
        // The MainMenu becomes the player's field_7512, and an open packet titled '§8Cosmetics'
        // goes to the client.
        assertInstanceOf(MainMenu.class, player.field_7512);
        assertTrue(player.field_13987.sent.stream()
                .anyMatch(p -> p instanceof class_3944 open && open.name().getString().equals("§8Cosmetics")));
    }

    @Test
    void withoutPermissionTheOtherCommandsAreRefused() throws Exception {
        TestGame.cosmetics("halo.yml", TestGame.cosmetic("halo", "helmet", "iron_helmet"));
        class_3222 player = TestGame.join(0);
        String name = player.method_5477().getString();
        // The player owns halo beforehand, so a remove that slipped through would show in owns
        // afterwards.
        Main.instance.playerDataManager.addCosmetic(player.method_5667(), "halo").get(5, TimeUnit.SECONDS);
        // A new file on disk takes effect only on reload, so 'late' existing afterwards would mean
        // reload ran.
        Files.writeString(TestGame.dir().resolve("cosmetics/late.yml"), TestGame.cosmetic("late", "wings", "elytra"));
        Wardrobe wardrobe = Main.instance.wardrobeManager.getWardrobe();

        for (String command : List.of("reload", "wardrobe set pos1", "give " + name + " halo", "remove " + name + " halo")) {
            // Each refused command must add exactly one message, starting with the red colour
            // code.
            int messages = player.messages.size();
            run(player, "/cosmetics " + command);
            assertEquals(messages + 1, player.messages.size(), command);
            assertTrue(lastMessage(player).startsWith("§c"), command);
        }
        // Ticks so any async work a refused command started would be done before checking that
        // nothing changed: no reload, the same wardrobe object, halo still owned.
        TestGame.tick(5);
        assertFalse(Main.instance.cosmeticManager.exists("late"));
        assertSame(wardrobe, Main.instance.wardrobeManager.getWardrobe());
        assertTrue(owns(player, "halo"));
    }

    @Test
    void reloadRemovesDisplaysResendsRealArmourAndRereads() throws Exception {
        TestGame.cosmetics("wings.yml", TestGame.cosmetic("wings", "wings", "elytra"),
                "crown.yml", TestGame.cosmetic("crown", "helmet", "iron_helmet"));
        class_3222 op = TestGame.join(2);
        UUID uuid = op.method_5667();
        class_1799 realHelmet = new class_1799(class_1802.field_8090);
        // A real helmet sits under the crown cosmetic, so reload has to send it back to the
        // client.
        op.method_5673(class_1304.field_6169, realHelmet);
        MapUtils.equip(op, Main.instance.cosmeticManager.getCosmetic("wings"));
        MapUtils.equip(op, Main.instance.cosmeticManager.getCosmetic("crown"));
        // Captured before reload to match the destroy packet for this display entity.
        int displayId = MapUtils.getAllDisplays(uuid).get(CosmeticType.WINGS).getEntityId();
        Files.writeString(TestGame.dir().resolve("cosmetics/late.yml"), TestGame.cosmetic("late", "backpack", "chest"));
        // A new wardrobe file with pos1 at x 7, which the manager must hold after reload.
        Files.writeString(TestGame.dir().resolve("wardrobe.yml"), "pos1: {world: 'minecraft:overworld', x: 7.0, y: 1.0, z: 2.0}\n"
                + "pos2: {x: 9.0}\nspawn-preview: {x: 8.0}\nview-preview: {x: 8.0}\n");
        // Clears earlier packets so the checks see only what reload sends.
        op.field_13987.sent.clear();

        run(op, "/cosmetics reload");

        assertEquals("§aCustomCosmetics reloaded.", lastMessage(op));
        // Exactly one id is destroyed, the wings display; the crown is tracked as armour, not as a
        // display.
        assertTrue(op.field_13987.sent.stream().anyMatch(p -> p instanceof class_2716 destroy
                && destroy.ids().length == 1 && destroy.ids()[0] == displayId));
        assertTrue(MapUtils.getAllDisplays(uuid).isEmpty());
        assertTrue(MapUtils.getAllArmorCosmetics(uuid).isEmpty());
        // The equipment packet must carry the real helmet in the head slot, replacing the crown on
        // the client.
        assertTrue(op.field_13987.sent.contains(new class_2744(op.method_5628(), List.of(Pair.of(class_1304.field_6169, realHelmet)))));
        assertTrue(Main.instance.cosmeticManager.exists("late"));
        assertEquals(7.0, Main.instance.wardrobeManager.getWardrobe().pos1.x);
    }
}
