// Stand-in for Minecraft's EntityPositionS2CPacket (intermediary class_2777): an entity's absolute position and angles, in
// the game's fields.
package net.minecraft;

public class class_2777 implements class_2596<class_2602> {
    public final int field_12705;
    public final double field_12703, field_12702, field_12701;
    public final byte field_12707, field_12706;
    public final boolean field_12704;

    public class_2777(class_1297 entity) {
        this.field_12705 = entity.method_5628();
        this.field_12703 = entity.method_23317();
        this.field_12702 = entity.method_23318();
        this.field_12701 = entity.method_23321();
        this.field_12707 = (byte) class_3532.method_15375(entity.method_36454() * 256f / 360f);
        this.field_12706 = (byte) class_3532.method_15375(entity.method_36455() * 256f / 360f);
        // onGround is always false here, unlike the game, which copies the entity's on-ground
        // state.
        this.field_12704 = false;
    }
}
