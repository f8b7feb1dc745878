// Stand-in for Minecraft's OffThreadException (intermediary class_2987): thrown once a packet is queued for the server thread.
package net.minecraft;

public final class class_2987 extends RuntimeException {
    public static final class_2987 field_13400 = new class_2987();

    private class_2987() { super(null, null, false, false); }
}
