// Stand-in for Minecraft's PlayerInteractEntityC2SPacket (intermediary class_2824): an attack on an entity.
package net.minecraft;

public class class_2824 implements class_2596<class_2792> {
    public final int entityId;

    private class_2824(int entityId) { this.entityId = entityId; }

    /**
     * The sneaking flag is ignored here, while the game's attack packet carries it.
     */
    public static class_2824 method_34206(class_1297 entity, boolean playerSneaking) { return new class_2824(entity.method_5628()); }

    public void method_34209(class_5908 handler) { handler.method_34218(); }

    @Override
    public void method_11054(class_2792 listener) { listener.method_12062(this); }

    public interface class_5908 {
        void method_34219(class_1268 hand);

        void method_34220(class_1268 hand, class_243 pos);

        void method_34218();
    }
}
