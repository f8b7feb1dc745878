// Stand-in for Minecraft's VertexConsumerProvider (intermediary class_4597) and its Immediate (class_4598).
package net.minecraft;

public interface class_4597 {
    class class_4598 implements class_4597 {
        public void method_22993() {}
    }
}
