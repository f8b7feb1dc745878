// Stand-in for Minecraft's DisplayEntity (intermediary class_8113) and its ItemDisplayEntity (class_8122): the tracked-data keys.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public abstract class class_8113 extends class_1297 {
    /**
     * Ids are fixed numbers without a data handler; the game assigns them through
     * DataTracker.registerData.
     */
    private static final class_2940<Integer> field_45112 = new class_2940<>(8);
    private static final class_2940<Integer> field_45113 = new class_2940<>(9);
    private static final class_2940<Integer> field_45114 = new class_2940<>(10);
    private static final class_2940<Vector3f> field_42401 = new class_2940<>(11);
    private static final class_2940<Vector3f> field_42402 = new class_2940<>(12);
    private static final class_2940<Quaternionf> field_42403 = new class_2940<>(13);
    private static final class_2940<Byte> field_42368 = new class_2940<>(15);

    public class_8113(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public static class class_8122 extends class_8113 {
        private static final class_2940<class_1799> field_42423 = new class_2940<>(23);

        public class_8122(class_1299<?> type, class_1937 world) {
            super(type, world);
        }
    }
}
