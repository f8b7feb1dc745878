// Stand-in for Minecraft's EntitySetHeadYawS2CPacket (intermediary class_2726).
package net.minecraft;

public class class_2726 implements class_2596<class_2602> {
    public final int field_12437;
    public final byte field_12436;

    public class_2726(class_1297 entity, byte headYaw) {
        this.field_12437 = entity.method_5628();
        this.field_12436 = headYaw;
    }
}
