/*
 * Checks the two database-backed managers against a joined player's UUID. Owned cosmetics behave
 * as a set per player, and equipped cosmetics keep one name per player and type. Every call
 * returns a CompletableFuture, and get waits at most five seconds, so a stalled database fails the
 * test instead of hanging it. The last test points the connection property at localhost port 1. It
 * shows that a failed connection comes back as an exceptionally completed future, not an exception
 * thrown by the call.
 */
package com.ralverix.customcosmetics.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralverix.customcosmetics.Main;
import com.ralverix.customcosmetics.TestGame;
import com.ralverix.customcosmetics.build.Cosmetic;
import com.ralverix.customcosmetics.enums.CosmeticType;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_1799;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class DatabaseManagersTest {

    /**
     * Instance fields are set up again for each test, so each test joins its own player.
     */
    private final UUID uuid = TestGame.join(0).method_5667();
    private final PlayerDataManager data = Main.instance.playerDataManager;
    private final PlayerEquippedManager equipped = Main.instance.playerEquippedManager;

    private static <T> T get(CompletableFuture<T> future) throws Exception {
        return future.get(5, TimeUnit.SECONDS);
    }

    @Test
    void ownedCosmeticsAreAddedRemovedAndReplaced() throws Exception {
        get(data.addCosmetic(uuid, "halo"));
        get(data.addCosmetic(uuid, "halo"));
        // halo was added twice yet appears once in the set.
        assertTrue(get(data.hasCosmetic(uuid, "halo")));
        assertEquals(Set.of("halo"), get(data.getCosmetics(uuid)));

        get(data.removeCosmetic(uuid, "halo"));
        assertFalse(get(data.hasCosmetic(uuid, "halo")));

        get(data.addCosmetic(uuid, "cape"));
        get(data.setCosmetics(uuid, Set.of("wings", "crown")));
        // setCosmetics replaces the whole set: cape, added just before, is gone, and an empty set
        // leaves nothing.
        assertEquals(Set.of("wings", "crown"), get(data.getCosmetics(uuid)));
        get(data.setCosmetics(uuid, Set.of()));
        assertEquals(Set.of(), get(data.getCosmetics(uuid)));
    }

    @Test
    void equippedKeepsOneRowPerPlayerAndType() throws Exception {
        get(equipped.equip(uuid, CosmeticType.WINGS, "angel"));
        get(equipped.equip(uuid, CosmeticType.WINGS, "devil"));
        get(equipped.equip(uuid, CosmeticType.HELMET, "crown"));

        // The second WINGS equip replaced angel with devil; HELMET is held separately.
        assertEquals(Optional.of("devil"), get(equipped.getEquipped(uuid, CosmeticType.WINGS)));
        assertEquals(Map.of(CosmeticType.WINGS, "devil", CosmeticType.HELMET, "crown"), get(equipped.getAllEquipped(uuid)));
        assertFalse(get(equipped.isEquipped(uuid, CosmeticType.WINGS, "angel")));
        // The overload taking a Cosmetic gives the same answer for devil's name and type as the
        // name-based check.
        assertTrue(get(equipped.isEquipped(uuid, new Cosmetic("devil", "Devil", CosmeticType.WINGS, class_1799.field_8037, new Vector3f()))));
        // A UUID with nothing stored reports false rather than failing.
        assertFalse(get(equipped.isEquipped(UUID.randomUUID(), CosmeticType.WINGS, "devil")));

        get(equipped.unequip(uuid, CosmeticType.WINGS));
        // Unequipping wings removes only that type; the helmet stays.
        assertEquals(Optional.empty(), get(equipped.getEquipped(uuid, CosmeticType.WINGS)));
        assertEquals(Map.of(CosmeticType.HELMET, "crown"), get(equipped.getAllEquipped(uuid)));
    }

    @Test
    void aConnectionThatFailsFailsTheFuture() {
        // Keeps the previous value so the finally block can restore or clear it for the other
        // tests that read this property.
        String url = System.getProperty("customconnectionsdb.url");
        System.setProperty("customconnectionsdb.url", "jdbc:mariadb://localhost:1/x");
        try {
            for (CompletableFuture<?> future : new CompletableFuture<?>[] {
                    data.hasCosmetic(uuid, "halo"), equipped.equip(uuid, CosmeticType.WINGS, "angel")}) {
                // Both managers report the failure through the future; get wraps it in
                // ExecutionException, whose cause must be a RuntimeException.
                ExecutionException e = assertThrows(ExecutionException.class, () -> get(future));
                assertInstanceOf(RuntimeException.class, e.getCause());
            }
        } finally {
            if (url == null) System.clearProperty("customconnectionsdb.url");
            else System.setProperty("customconnectionsdb.url", url);
        }
    }
}
