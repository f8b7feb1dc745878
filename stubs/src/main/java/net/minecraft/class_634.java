// Stand-in for Minecraft's ClientPlayNetworkHandler (intermediary class_634): only a type for the join event.
package net.minecraft;

public class class_634 {}
