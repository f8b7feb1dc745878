/*
 * Checks that server start created the cosmetics folder and both database tables. It then stops
 * the server and expects calls to both player managers to be rejected with
 * RejectedExecutionException.
 */
package com.ralverix.customcosmetics;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralverix.customcosmetics.enums.CosmeticType;

import java.nio.file.Files;
import java.util.UUID;
import java.util.concurrent.RejectedExecutionException;

import org.junit.jupiter.api.Test;

class ServerStartTest {

    @Test
    void startMakesTheFolderAndTablesAndStopShutsBothPoolsDown() {
        assertTrue(Files.isDirectory(TestGame.dir().resolve("cosmetics")));
        assertTrue(TestGame.tableExists("customcosmetics_player_cosmetics"));
        assertTrue(TestGame.tableExists("customcosmetics_player_equipped"));

        // After this stop, any later test in this class would find the server stopped.
        TestGame.GAME.server.stop();

        UUID uuid = UUID.randomUUID();
        // The rejection is thrown by the call itself rather than returned in a failed future, so
        // assertThrows sees it directly.
        assertThrows(RejectedExecutionException.class, () -> Main.instance.playerDataManager.hasCosmetic(uuid, "halo"));
        assertThrows(RejectedExecutionException.class, () -> Main.instance.playerEquippedManager.getAllEquipped(uuid));
    }
}
