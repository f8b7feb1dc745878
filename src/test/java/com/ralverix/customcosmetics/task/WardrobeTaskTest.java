/*
 * Checks the wardrobe area set up by TestGame.wardrobe. Stepping into its box shows the player a
 * clone and a camera stand through packets, and the clone turns on each tick. Sneaking or walking
 * out tears both down and returns the player. Each test scans p.field_13987.sent in order, picking
 * packets by type and by the entity id or UUID they name. The last test checks that the box
 * includes its faces and that its two corners may be given in either order.
 */
package com.ralverix.customcosmetics.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralverix.customcosmetics.TestGame;
import com.ralverix.customcosmetics.build.WardrobePreviewPlayer;
import com.ralverix.customcosmetics.utils.WardrobeRegistry;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_1299;
import net.minecraft.class_2596;
import net.minecraft.class_2604;
import net.minecraft.class_2684;
import net.minecraft.class_2703;
import net.minecraft.class_2716;
import net.minecraft.class_2726;
import net.minecraft.class_2734;
import net.minecraft.class_2739;
import net.minecraft.class_3222;
import net.minecraft.class_5894;
import net.minecraft.class_7828;

import org.junit.jupiter.api.Test;

class WardrobeTaskTest {
    /**
     * Each array is x, y, z, then yaw and pitch: LOW and HIGH are the corners of a 10 by 10 by 10
     * box, SPAWN places the clone, VIEW places and aims the camera stand, and LEFT is where the
     * player is put on leaving.
     */
    private static final double[] LOW = {0, 60, 0, 0, 0}, HIGH = {10, 70, 10, 0, 0}, SPAWN = {5, 60, 5, 90, 0},
            VIEW = {5, 61, 8, 180, 10}, LEFT = {20, 60, 20, 45, 0};

    /**
     * Returns the earliest matching packet and throws NoSuchElementException when none was sent,
     * so a bare call already asserts that such a packet exists.
     */
    private static <T> T first(class_3222 p, Class<T> type, Predicate<T> test) {
        return p.field_13987.sent.stream().filter(type::isInstance).map(type::cast).filter(test).findFirst().orElseThrow();
    }

    /**
     * Moves a freshly joined player and ticks twice before any check reads the result.
     */
    private static class_3222 at(double x, double y, double z) {
        class_3222 p = TestGame.join(0);
        p.method_5814(x, y, z);
        TestGame.tick(2);
        return p;
    }

    @Test
    void steppingInShowsACloneAndACameraThatTurnsAndSneakingLeaves() {
        TestGame.wardrobe(LOW, HIGH, SPAWN, VIEW, LEFT);
        class_3222 p = at(5, 61, 5);
        WardrobePreviewPlayer clone = WardrobeRegistry.getPreview(p.method_5667());
        int id = clone.getEntityId();
        List<class_2596<?>> sent = p.field_13987.sent;

        // The class_2703 entry for the clone's UUID must come before the class_2604 spawn of the
        // field_6097 entity, and that spawn uses the clone's id and SPAWN's place and angles.
        class_2703 info = first(p, class_2703.class, i -> i.field_12369.get(0).comp_1106().equals(clone.getEntityUUID()));
        class_2604 spawn = first(p, class_2604.class, s -> s.entityType() == class_1299.field_6097);
        assertTrue(sent.indexOf(info) < sent.indexOf(spawn));
        assertEquals(List.of(id, 5.0, 60.0, 5.0), List.of(spawn.id(), spawn.x(), spawn.y(), spawn.z()));
        assertEquals(List.of(90f, 0f), List.of(spawn.yaw(), spawn.pitch()));
        // These calls only assert that a packet of each type naming the clone, then the stand, was
        // sent.
        first(p, class_2739.class, m -> m.id() == id);
        first(p, class_2684.class_2687.class, r -> r.id == id);
        first(p, class_2726.class, h -> h.field_12437 == id);
        class_2604 stand = first(p, class_2604.class, s -> s.entityType() == class_1299.field_6131);
        // The field_6131 stand sits at VIEW with VIEW's yaw and pitch.
        assertEquals(List.of(5.0, 61.0, 8.0, 180f, 10f), List.of(stand.x(), stand.y(), stand.z(), stand.yaw(), stand.pitch()));
        first(p, class_2739.class, m -> m.id() == stand.id());
        first(p, class_2734.class, c -> c.entityId == stand.id());

        float yaw = clone.getYaw();
        // One tick adds 2 to the clone's yaw, and a class_5894 text mentioning [SHIFT] has been
        // sent.
        TestGame.tick(1);
        assertEquals(yaw + 2, clone.getYaw());
        assertTrue(first(p, class_5894.class, h -> true).text().getString().contains("[SHIFT]"));

        // Clearing the list leaves only the packets caused by leaving.
        sent.clear();
        // This call is the sneak the test name refers to; after one tick p stands at LEFT with yaw
        // 45, is out of the registry, and has received packets for itself, the clone's id, the
        // clone's UUID and the stand's id.
        p.method_5660(true);
        TestGame.tick(1);
        assertEquals(List.of(20.0, 60.0, 20.0, 45f), List.of(p.method_23317(), p.method_23318(), p.method_23321(), p.method_36454()));
        assertFalse(WardrobeRegistry.isInWardrobe(p.method_5667()));
        first(p, class_2734.class, c -> c.entityId == p.method_5628());
        first(p, class_2716.class, d -> d.ids().length == 1 && d.ids()[0] == id);
        first(p, class_7828.class, r -> r.profileIds().equals(List.of(clone.getEntityUUID())));
        first(p, class_2716.class, d -> d.ids().length == 1 && d.ids()[0] == stand.id());
    }

    @Test
    void walkingOutRemovesTheCloneAndTheCameraStand() {
        TestGame.wardrobe(LOW, HIGH, SPAWN, VIEW, LEFT);
        class_3222 p = at(5, 61, 5);
        int id = WardrobeRegistry.getPreview(p.method_5667()).getEntityId();
        int stand = WardrobeTask.getCameraStand(p).method_5628();
        p.field_13987.sent.clear();

        // An x of 12 lies past HIGH's x of 10, so the player is outside the box.
        p.method_5814(12, 61, 5);
        TestGame.tick(2);
        assertFalse(WardrobeRegistry.isInWardrobe(p.method_5667()));
        first(p, class_2734.class, c -> c.entityId == p.method_5628());
        first(p, class_2716.class, d -> d.ids().length == 1 && d.ids()[0] == id);
        first(p, class_2716.class, d -> d.ids().length == 1 && d.ids()[0] == stand);
        // Exactly one class_2734 arrives over two ticks outside, so the teardown is not repeated
        // on every tick.
        assertEquals(1, p.field_13987.sent.stream().filter(class_2734.class::isInstance).count(), "torn down once");
    }

    @Test
    void theBoxIncludesItsFacesWithTheCornersInEitherOrder() {
        for (boolean swapped : new boolean[] {false, true}) {
            // When swapped is true, HIGH is passed first, so the box must not depend on corner
            // order.
            TestGame.wardrobe(swapped ? HIGH : LOW, swapped ? LOW : HIGH, SPAWN, VIEW, LEFT);
            // Each point lies on a face or a corner, so the bounds are inclusive.
            for (double[] in : new double[][] {{0, 60, 0}, {10, 70, 10}, {10, 60, 0}, {0, 70, 10}})
                assertTrue(WardrobeRegistry.isInWardrobe(at(in[0], in[1], in[2]).method_5667()), swapped + " " + in[0]);
            // Each point lies 0.01 outside one face.
            for (double[] out : new double[][] {{10.01, 65, 5}, {5, 59.99, 5}, {5, 65, -0.01}, {-0.01, 70, 10}})
                assertFalse(WardrobeRegistry.isInWardrobe(at(out[0], out[1], out[2]).method_5667()), swapped + " " + out[0]);
        }
    }
}
