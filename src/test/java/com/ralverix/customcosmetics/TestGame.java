package com.ralverix.customcosmetics;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Comparator;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import net.minecraft.class_3222;
import net.minecraft.client.main.Main;

/**
 * One single-player game per test class (Surefire forks a JVM per class): the stand-in host runs the mod's entrypoints
 * with its config in a temporary folder, starts the server and joins the local player.
 */
public final class TestGame {
    public static final Path CONFIG;
    public static final Main GAME;
    public static final class_3222 LOCAL;

    static {
        try {
            // A new folder for each JVM, so config files never carry over between test classes.
            CONFIG = Files.createTempDirectory("customcosmetics");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // This is set before start so the mod's entrypoints find the temporary folder.
        System.setProperty("fabric.configDir", CONFIG.toString());
        GAME = Main.start();
        // The tables may not exist yet when start returns, so ticking goes on until both are
        // there.
        tickUntil(() -> tableExists("customcosmetics_player_cosmetics") && tableExists("customcosmetics_player_equipped"));
        // The local player joins at permission level 4.
        LOCAL = join(4);
    }

    private TestGame() {}

    /** The mod's own folder under the config folder. */
    public static Path dir() {
        return CONFIG.resolve("CustomCosmetics");
    }

    /** A new player with a name of its own, so database rows never mix between tests or runs. */
    public static class_3222 join(int permissionLevel) {
        // "P" plus 8 characters of a random UUID makes 9 characters, within the 16 allowed for a
        // player name.
        return GAME.join("P" + UUID.randomUUID().toString().substring(0, 8), permissionLevel);
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) GAME.tick();
    }

    /** Ticks until the condition holds, for at most five seconds. */
    public static void tickUntil(BooleanSupplier condition) {
        // The limit is wall-clock time, not a tick count; the 2 ms sleep lets database work on
        // other threads run.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("condition not reached in 5 s");
            GAME.tick();
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Replaces the cosmetic files with the given ones (file name, then its YAML, in pairs) and loads them. */
    public static void cosmetics(String... nameAndYaml) {
        try {
            Path folder = dir().resolve("cosmetics");
            if (Files.exists(folder)) {
                try (Stream<Path> files = Files.walk(folder)) {
                    // Reverse order deletes files before their folders, since a folder must be
                    // empty to be deleted.
                    files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                }
            }
            Files.createDirectories(folder);
            // The arguments must come in pairs; a trailing name with no YAML throws.
            for (int i = 0; i < nameAndYaml.length; i += 2) Files.writeString(folder.resolve(nameAndYaml[i]), nameAndYaml[i + 1]);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        com.ralverix.customcosmetics.Main.instance.cosmeticManager.loadAll();
    }

    /** The YAML of a cosmetic with an item and an offset. */
    public static String cosmetic(String name, String type, String itemId) {
        // For example, cosmetic("w", "wings", "elytra") gives one elytra with the offsets 0.1, 0.2
        // and 0.3.
        return "name: " + name + "\ndisplay-name: '&f" + name + "'\ntype: " + type
                + "\nitem: '{\"id\": \"minecraft:" + itemId + "\", \"count\": 1}'\noffset:\n  x: 0.1\n  y: 0.2\n  z: 0.3\n";
    }

    /** Writes wardrobe.yml with pos1, pos2, spawn-preview, view-preview and left-preview ({x, y, z, yaw, pitch} each) and loads it. */
    public static void wardrobe(double[]... points) {
        String[] keys = {"pos1", "pos2", "spawn-preview", "view-preview", "left-preview"};
        StringBuilder yaml = new StringBuilder();
        // Five points of five numbers are needed, in the order of keys, and the world is always
        // the overworld.
        for (int i = 0; i < keys.length; i++)
            yaml.append(String.format("%s: {world: 'minecraft:overworld', x: %s, y: %s, z: %s, yaw: %s, pitch: %s}%n",
                    keys[i], points[i][0], points[i][1], points[i][2], points[i][3], points[i][4]));
        try {
            Files.createDirectories(dir());
            Files.writeString(dir().resolve("wardrobe.yml"), yaml);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        com.ralverix.customcosmetics.Main.instance.wardrobeManager.load();
    }

    public static boolean tableExists(String table) {
        // Any failure, including a database that is not ready, is reported as a missing table.
        try (Connection con = com.ralverix.customconnectionsdb.Main.INSTANCE.databaseManager.getConnection();
             ResultSet rs = con.getMetaData().getTables(null, null, table, null)) {
            return rs.next();
        } catch (Exception e) {
            return false;
        }
    }
}
