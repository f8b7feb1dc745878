/*
 * Stores which cosmetics each player owns, as rows of (uuid, cosmetic_name) in one SQL table whose
 * composite primary key allows each pair only once. Each public method queues one JDBC task and
 * hands back its future. Reads deliver the query result through that future, and writes complete
 * with no value once the statement has run. The upserts use the MySQL/MariaDB ON DUPLICATE KEY
 * form.
 */
package com.ralverix.customcosmetics.manager;

import com.ralverix.customconnectionsdb.maanager.DatabaseManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every call runs on the manager's own single thread and returns a future; database errors surface
 * as a failed future.
 */
public class PlayerDataManager {

    private final DatabaseManager databaseManager;
    private final ExecutorService executor;

    public PlayerDataManager(DatabaseManager databaseManager) {
        this.databaseManager = databaseManager;
        // One thread runs the calls in the order they are made, so none runs before the table is
        // made; it is not a daemon thread, so shutdown() must be called when the plugin stops.
        this.executor = Executors.newSingleThreadExecutor();
        createTable();
    }

    /**
     * Every task calls this anew and closes the connection in try-with-resources, so no connection
     * is held between calls.
     */
    private Connection getConnection() throws Exception {
        return databaseManager.getConnection();
    }

    private void createTable() {

        // Table creation is not awaited; the queries made after it run after it on the same thread,
        // and a failure is printed, since nothing else sees this future.
        CompletableFuture.runAsync(() -> {

            // A UUID's string form is exactly 36 characters (32 hex digits and 4 dashes), matching
            // VARCHAR(36).
            String sql = """
                CREATE TABLE IF NOT EXISTS customcosmetics_player_cosmetics (
                    uuid VARCHAR(36) NOT NULL,
                    cosmetic_name VARCHAR(128) NOT NULL,
                    PRIMARY KEY (uuid, cosmetic_name)
                )
                """;

            try (Connection con = getConnection();
                 Statement st = con.createStatement()) {

                st.executeUpdate(sql);

            } catch (Exception e) {
                throw new RuntimeException("Error creando tabla de cosméticos", e);
            }

        }, executor).exceptionally(e -> { e.printStackTrace(); return null; });
    }

    // =========================
    // COSMÉTICOS
    // =========================

    public CompletableFuture<Void> addCosmetic(UUID uuid, String cosmetic) {

        return CompletableFuture.runAsync(() -> {

            // Granting a cosmetic twice is a no-op: the duplicate key reaches the update, which
            // sets the name to itself.
            String sql = """
                INSERT INTO customcosmetics_player_cosmetics (uuid, cosmetic_name)
                VALUES (?, ?)
                ON DUPLICATE KEY UPDATE cosmetic_name = cosmetic_name
                """;

            try (Connection con = getConnection();
                 PreparedStatement ps = con.prepareStatement(sql)) {

                ps.setString(1, uuid.toString());
                ps.setString(2, cosmetic);
                ps.executeUpdate();

            } catch (Exception e) {
                throw new RuntimeException("Error guardando cosmético", e);
            }

        }, executor);
    }

    public CompletableFuture<Void> removeCosmetic(UUID uuid, String cosmetic) {

        return CompletableFuture.runAsync(() -> {

            // Removing a cosmetic the player does not own deletes zero rows and still completes
            // normally.
            String sql = """
                DELETE FROM customcosmetics_player_cosmetics
                WHERE uuid = ? AND cosmetic_name = ?
                """;

            try (Connection con = getConnection();
                 PreparedStatement ps = con.prepareStatement(sql)) {

                ps.setString(1, uuid.toString());
                ps.setString(2, cosmetic);
                ps.executeUpdate();

            } catch (Exception e) {
                throw new RuntimeException("Error eliminando cosmético", e);
            }

        }, executor);
    }

    public CompletableFuture<Boolean> hasCosmetic(UUID uuid, String cosmetic) {

        return CompletableFuture.supplyAsync(() -> {

            // The primary key allows at most one match, so LIMIT 1 and a single rs.next() give the
            // answer.
            String sql = """
                SELECT 1 FROM customcosmetics_player_cosmetics
                WHERE uuid = ? AND cosmetic_name = ?
                LIMIT 1
                """;

            try (Connection con = getConnection();
                 PreparedStatement ps = con.prepareStatement(sql)) {

                ps.setString(1, uuid.toString());
                ps.setString(2, cosmetic);

                try (ResultSet rs = ps.executeQuery()) {
                    return rs.next();
                }

            } catch (Exception e) {
                throw new RuntimeException("Error verificando cosmético", e);
            }

        }, executor);
    }

    public CompletableFuture<Set<String>> getCosmetics(UUID uuid) {

        return CompletableFuture.supplyAsync(() -> {

            String sql = """
                SELECT cosmetic_name FROM customcosmetics_player_cosmetics
                WHERE uuid = ?
                """;

            // A player with no rows gets an empty set, not a failure, and the HashSet keeps no
            // order.
            Set<String> set = new HashSet<>();

            try (Connection con = getConnection();
                 PreparedStatement ps = con.prepareStatement(sql)) {

                ps.setString(1, uuid.toString());

                try (ResultSet rs = ps.executeQuery()) {
                    while (rs.next()) {
                        set.add(rs.getString("cosmetic_name"));
                    }
                }

            } catch (Exception e) {
                throw new RuntimeException("Error cargando cosméticos", e);
            }

            // Read-only view, so callers cannot change the result.
            return Collections.unmodifiableSet(set);

        }, executor);
    }

    /**
     * Replaces a player's whole list. For example, owning {a, b} and passing {b, c} deletes a and
     * b and then inserts b and c, leaving {b, c}; an empty set leaves the player owning nothing.
     */
    public CompletableFuture<Void> setCosmetics(UUID uuid, Set<String> cosmetics) {

        return CompletableFuture.runAsync(() -> {

            try (Connection con = getConnection()) {

                // With auto-commit off, the delete and all inserts form one transaction that takes
                // effect only at commit().
                con.setAutoCommit(false);

                // borrar todos primero
                try (PreparedStatement delete =
                             con.prepareStatement("DELETE FROM customcosmetics_player_cosmetics WHERE uuid = ?\n")) {

                    delete.setString(1, uuid.toString());
                    delete.executeUpdate();
                }

                // insertar nuevos
                try (PreparedStatement insert =
                             con.prepareStatement("""
                             INSERT INTO customcosmetics_player_cosmetics (uuid, cosmetic_name)
                             VALUES (?, ?)
                             """)) {

                    // The input is a Set and the player's rows were just deleted, so the batch
                    // carries no repeated pair of its own.
                    for (String c : cosmetics) {
                        insert.setString(1, uuid.toString());
                        insert.setString(2, c);
                        insert.addBatch();
                    }

                    // Rows are sent with one executeBatch call instead of one executeUpdate each.
                    insert.executeBatch();
                }

                con.commit();
                con.setAutoCommit(true);

            } catch (Exception e) {
                throw new RuntimeException("Error reemplazando cosméticos", e);
            }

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
