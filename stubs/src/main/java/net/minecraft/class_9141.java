// Stand-in for Minecraft's ValueFirstEncoder (intermediary class_9141): writes a value to a buffer.
package net.minecraft;

@FunctionalInterface
public interface class_9141<O, T> {
    void encode(T value, O buf);
}
