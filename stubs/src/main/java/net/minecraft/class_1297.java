// Stand-in for Minecraft's Entity (intermediary class_1297): position, rotation, uuid, id, passengers and tracked data as plain state.
package net.minecraft;

import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    public static final class_2940<Byte> field_5990 = new class_2940<>(0);
    static final class_2940<Boolean> NO_GRAVITY = new class_2940<>(5);

    private final class_1299<?> type;
    protected class_1937 world;
    private final int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yaw, pitch;
    public float field_5982;
    private class_243 velocity = class_243.field_1353;
    private boolean sneaking;
    private final class_2945 dataTracker = new class_2945();
    private class_1297 field_6034;
    private ImmutableList<class_1297> field_5979 = ImmutableList.of();

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        dataTracker.method_12778(field_5990, (byte) 0);
    }

    /**
     * Does nothing in this stub, unlike Minecraft, where tick runs the entity's per-tick update.
     */
    public void method_5773() {}

    public UUID method_5667() { return uuid; }
    public void method_5826(UUID uuid) { this.uuid = uuid; }
    public int method_5628() { return id; }
    public class_1937 method_37908() { return world; }
    /**
     * Gives the type id as literal text, unlike Minecraft, which gives a custom name or the type's
     * translated name.
     */
    public class_2561 method_5477() { return class_2561.method_43470(type.id()); }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 velocity) { this.velocity = velocity; }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_36457(float pitch) { this.pitch = pitch; }
    /**
     * Sneaking is a plain field here, not a bit of the shared flag byte, which is where
     * Minecraft's entity keeps it.
     */
    public boolean method_5715() { return sneaking; }
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }
    public List<class_1297> method_5685() { return field_5979; }
    public class_2945 method_5841() { return dataTracker; }
    public float method_17682() { return type.height(); }

    public void method_5648(boolean invisible) {
        byte flags = dataTracker.method_12789(field_5990);
        dataTracker.method_12778(field_5990, (byte) (invisible ? flags | 0x20 : flags & ~0x20));
    }

    public void method_5875(boolean noGravity) { dataTracker.method_12778(NO_GRAVITY, noGravity); }
}
