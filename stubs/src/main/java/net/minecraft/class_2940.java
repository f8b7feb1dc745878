// Stand-in for Minecraft's TrackedData (intermediary class_2940): a key of an entity's tracked data.
package net.minecraft;

public final class class_2940<T> {
    private final int id;

    public class_2940(int id) { this.id = id; }

    @Override
    public String toString() { return "TrackedData#" + id; }
}
