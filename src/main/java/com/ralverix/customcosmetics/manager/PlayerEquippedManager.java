/*
 * Records which cosmetic each player wears in each slot, as rows of (uuid, cosmetic_type,
 * cosmetic_name). The primary key (uuid, cosmetic_type) allows one cosmetic per slot per player.
 * Slots are written with CosmeticType.name() and read back with valueOf, so the stored text must
 * match a constant exactly. Each public method queues one JDBC task on a single-thread executor
 * and returns a future. A SQL failure is rethrown as a RuntimeException, so the future completes
 * exceptionally. Nothing is cached, so every read goes to the database.
 */
package com.ralverix.customcosmetics.manager;

import com.ralverix.customconnectionsdb.maanager.DatabaseManager;
import com.ralverix.customcosmetics.build.Cosmetic;
import com.ralverix.customcosmetics.enums.CosmeticType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlayerEquippedManager {

    private final DatabaseManager databaseManager;
    private final ExecutorService executor;

    public PlayerEquippedManager(DatabaseManager databaseManager) {
        this.databaseManager = databaseManager;
        // One thread runs the calls in the order they are made (an equip's delete before its insert,
        // both before the reopened menu's read); it also needs shutdown() when the plugin stops.
        this.executor = Executors.newSingleThreadExecutor();
        createTable();
    }

    /**
     * Each task opens its own connection here and closes it in try-with-resources.
     */
    private Connection getConnection() throws Exception {
        return databaseManager.getConnection();
    }

    private void createTable() {

        // Table creation is not awaited; the queries made after it run after it on the same thread,
        // and a failure is printed, since nothing else sees this future.
        CompletableFuture.runAsync(() -> {

            // cosmetic_type holds an enum name, and the longest, CHESTPLATE, is 10 characters,
            // well within 32. A UUID string fills all 36 characters of its column.
            String sql = """
                CREATE TABLE IF NOT EXISTS customcosmetics_player_equipped (
                    uuid VARCHAR(36) NOT NULL,
                    cosmetic_type VARCHAR(32) NOT NULL,
                    cosmetic_name VARCHAR(128) NOT NULL,
                    PRIMARY KEY (uuid, cosmetic_type)
                )
                """;

            try (Connection con = getConnection();
                 Statement st = con.createStatement()) {

                st.executeUpdate(sql);

            } catch (Exception e) {
                throw new RuntimeException("Error creando tabla equipped", e);
            }

        }, executor).exceptionally(e -> { e.printStackTrace(); return null; });
    }

    // =========================
    // EQUIPAR
    // =========================

    public CompletableFuture<Void> equip(UUID uuid, CosmeticType type, String cosmetic) {

        return CompletableFuture.runAsync(() -> {

            // Equipping into a filled slot overwrites it: VALUES(cosmetic_name) is the new name
            // from this insert, so equipping b over a leaves only b in that slot.
            String sql = """
                INSERT INTO customcosmetics_player_equipped (uuid, cosmetic_type, cosmetic_name)
                VALUES (?, ?, ?)
                ON DUPLICATE KEY UPDATE cosmetic_name = VALUES(cosmetic_name)
                """;

            try (Connection con = getConnection();
                 PreparedStatement ps = con.prepareStatement(sql)) {

                ps.setString(1, uuid.toString());
                // type.name() stores the constant text, for example WINGS, which getAllEquipped
                // later parses with valueOf.
                ps.setString(2, type.name());
                ps.setString(3, cosmetic);
                ps.executeUpdate();

            } catch (Exception e) {
                throw new RuntimeException("Error equipando cosmético", e);
            }

        }, executor);
    }

    public CompletableFuture<Void> unequip(UUID uuid, CosmeticType type) {

        return CompletableFuture.runAsync(() -> {

            // Clears the slot whatever cosmetic is in it; an empty slot deletes nothing and still
            // completes normally.
            String sql = """
                DELETE FROM customcosmetics_player_equipped
                WHERE uuid = ? AND cosmetic_type = ?
                """;

            try (Connection con = getConnection();
                 PreparedStatement ps = con.prepareStatement(sql)) {

                ps.setString(1, uuid.toString());
                ps.setString(2, type.name());
                ps.executeUpdate();

            } catch (Exception e) {
                throw new RuntimeException("Error desequipando", e);
            }

        }, executor);
    }

    public CompletableFuture<Optional<String>> getEquipped(UUID uuid, CosmeticType type) {

        return CompletableFuture.supplyAsync(() -> {

            // The key allows at most one row for a player and slot, so only the first row is read.
            String sql = """
                SELECT cosmetic_name FROM customcosmetics_player_equipped
                WHERE uuid = ? AND cosmetic_type = ?
                """;

            try (Connection con = getConnection();
                 PreparedStatement ps = con.prepareStatement(sql)) {

                ps.setString(1, uuid.toString());
                ps.setString(2, type.name());

                try (ResultSet rs = ps.executeQuery()) {
                    if (rs.next()) {
                        // cosmetic_name is NOT NULL, so Optional.of is never given null here.
                        return Optional.of(rs.getString("cosmetic_name"));
                    }
                }

            } catch (Exception e) {
                throw new RuntimeException("Error obteniendo equipado", e);
            }

            // Reached only when no row matched; an error leaves through the throw instead.
            return Optional.empty();

        }, executor);
    }

    /**
     * Uses the cosmetic's own type and name, so it is true only when that exact cosmetic fills its
     * slot.
     */
    public CompletableFuture<Boolean> isEquipped(UUID uuid, Cosmetic cosmetic) {
        return isEquipped(uuid, cosmetic.cosmeticType, cosmetic.nameIdentifier);
    }

    public CompletableFuture<Boolean> isEquipped(UUID uuid, CosmeticType type, String cosmetic) {

        return CompletableFuture.supplyAsync(() -> {

            // All three columns must match, so both a slot holding a different cosmetic and an
            // empty slot give false.
            String sql = """
                SELECT 1 FROM customcosmetics_player_equipped
                WHERE uuid = ? AND cosmetic_type = ? AND cosmetic_name = ?
                LIMIT 1
                """;

            try (Connection con = getConnection();
                 PreparedStatement ps = con.prepareStatement(sql)) {

                ps.setString(1, uuid.toString());
                ps.setString(2, type.name());
                ps.setString(3, cosmetic);

                try (ResultSet rs = ps.executeQuery()) {
                    return rs.next();
                }

            } catch (Exception e) {
                throw new RuntimeException("Error verificando isEquipped", e);
            }

        }, executor);
    }

    public CompletableFuture<Map<CosmeticType, String>> getAllEquipped(UUID uuid) {

        return CompletableFuture.supplyAsync(() -> {

            String sql = """
                SELECT cosmetic_type, cosmetic_name
                FROM customcosmetics_player_equipped
                WHERE uuid = ?
                """;

            // EnumMap iterates in declaration order, HELMET first and WINGS last, and holds only
            // the slots that have rows. The map is returned mutable.
            Map<CosmeticType, String> map = new EnumMap<>(CosmeticType.class);

            try (Connection con = getConnection();
                 PreparedStatement ps = con.prepareStatement(sql)) {

                ps.setString(1, uuid.toString());

                try (ResultSet rs = ps.executeQuery()) {
                    while (rs.next()) {
                        CosmeticType type;
                        // A stored type that is no longer in the enum is skipped.
                        try { type = CosmeticType.valueOf(rs.getString("cosmetic_type")); }
                        catch (IllegalArgumentException e) { continue; }

                        // The primary key gives each slot at most one row, so put never overwrites
                        // an earlier entry.
                        map.put(type,
                                rs.getString("cosmetic_name"));
                    }
                }

            } catch (Exception e) {
                throw new RuntimeException("Error cargando equipped", e);
            }

            return map;

        }, executor);
    }

    /**
     * Tasks already queued still run, but later calls are refused, because runAsync and
     * supplyAsync throw when the executor rejects a task.
     */
    public void shutdown() {
        executor.shutdown();
    }
}
