// Stand-in for Minecraft's Item (intermediary class_1792): only its registry id.
package net.minecraft;

public class class_1792 {
    private final class_2960 id;

    public class_1792(class_2960 id) { this.id = id; }

    public class_2960 id() { return id; }

    @Override
    public String toString() { return id.toString(); }
}
