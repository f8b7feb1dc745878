// Stand-in for Minecraft's SetCameraEntityS2CPacket (intermediary class_2734).
package net.minecraft;

public class class_2734 implements class_2596<class_2602> {
    public final int entityId;

    public class_2734(class_1297 entity) { this.entityId = entity.method_5628(); }
}
