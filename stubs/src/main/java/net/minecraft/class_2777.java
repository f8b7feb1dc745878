// Stand-in for Minecraft's EntityPositionS2CPacket (intermediary class_2777): an entity's absolute position.
package net.minecraft;

public class class_2777 implements class_2596<class_2602> {
    public final int entityId;
    public final double x, y, z;

    public class_2777(class_1297 entity) {
        this.entityId = entity.method_5628();
        this.x = entity.method_23317();
        this.y = entity.method_23318();
        this.z = entity.method_23321();
    }
}
