// Stand-in for Minecraft's EntityS2CPacket (intermediary class_2684): relative move and rotation packets.
package net.minecraft;

public abstract class class_2684 implements class_2596<class_2602> {
    public final int id;
    public final short deltaX, deltaY, deltaZ;
    public final byte yaw, pitch;
    public final boolean onGround;

    protected class_2684(int id, short deltaX, short deltaY, short deltaZ, byte yaw, byte pitch, boolean onGround) {
        this.id = id;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.deltaZ = deltaZ;
        this.yaw = yaw;
        this.pitch = pitch;
        this.onGround = onGround;
    }

    public static class class_2686 extends class_2684 {
        public class_2686(int id, short deltaX, short deltaY, short deltaZ, byte yaw, byte pitch, boolean onGround) {
            super(id, deltaX, deltaY, deltaZ, yaw, pitch, onGround);
        }
    }

    public static class class_2687 extends class_2684 {
        public class_2687(int id, byte yaw, byte pitch, boolean onGround) {
            super(id, (short) 0, (short) 0, (short) 0, yaw, pitch, onGround);
        }
    }
}
