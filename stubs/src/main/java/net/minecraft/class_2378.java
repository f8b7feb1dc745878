// Stand-in for Minecraft's Registry (intermediary class_2378): only its type, for registry keys.
package net.minecraft;

public interface class_2378<T> {}
