// Stand-in for Minecraft's PlayerMoveC2SPacket (intermediary class_2828) and its Full form (class_2830).
package net.minecraft;

public abstract class class_2828 implements class_2596<class_2792> {
    /**
     * The game hides these behind getters that return the current value when that part is
     * unchanged.
     */
    public final double x, y, z;
    public final float yaw, pitch;
    public final boolean onGround;
    private final boolean changePosition, changeLook;

    protected class_2828(double x, double y, double z, float yaw, float pitch, boolean onGround, boolean changePosition, boolean changeLook) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        this.onGround = onGround;
        this.changePosition = changePosition;
        this.changeLook = changeLook;
    }

    public boolean method_36171() { return changePosition; }

    public boolean method_36172() { return changeLook; }

    public static class class_2830 extends class_2828 {
        public class_2830(double x, double y, double z, float yaw, float pitch, boolean onGround) {
            super(x, y, z, yaw, pitch, onGround, true, true);
        }
    }
}
