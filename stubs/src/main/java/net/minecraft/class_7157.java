// Stand-in for Minecraft's CommandRegistryAccess (intermediary class_7157): only a type for the registration callback.
package net.minecraft;

public interface class_7157 {}
