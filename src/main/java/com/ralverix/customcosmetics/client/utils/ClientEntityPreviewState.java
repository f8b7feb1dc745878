/*
 * Holds public static mutable fields and no methods, so client code reads and writes them
 * directly; they start at zero, not dragging, with no cached class_1297.
 */
package com.ralverix.customcosmetics.client.utils;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;

@Environment(EnvType.CLIENT)
public class ClientEntityPreviewState {
    public static float yaw = 0f;
    public static float pitch = 0f;
    public static boolean dragging = false;
    public static double lastMouseX = 0.0;
    public static double lastMouseY = 0.0;
    public static class_1297 cachedEntity;
}
