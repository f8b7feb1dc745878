// Stand-in for Minecraft's EntityPassengersSetS2CPacket (intermediary class_2752).
package net.minecraft;

public class class_2752 implements class_2596<class_2602> {
    public final int field_12594;
    public final int[] field_12593;

    public class_2752(class_1297 vehicle) {
        this.field_12594 = vehicle.method_5628();
        this.field_12593 = vehicle.method_5685().stream().mapToInt(class_1297::method_5628).toArray();
    }
}
