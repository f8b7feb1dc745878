// Stand-in for Minecraft's Packet (intermediary class_2596): packets here are plain objects that keep what they were built with.
package net.minecraft;

public interface class_2596<T> {}
