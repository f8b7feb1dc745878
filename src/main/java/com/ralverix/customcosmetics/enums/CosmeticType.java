/*
 * Cosmetic slot kinds; their constant names are stored and parsed as text.
 */
package com.ralverix.customcosmetics.enums;

public enum CosmeticType {
    HELMET,
    CHESTPLATE,
    LEGGINGS,
    BOOT,
    BACKPACK,
    WINGS
}
