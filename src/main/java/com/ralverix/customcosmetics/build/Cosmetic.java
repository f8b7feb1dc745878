/*
 * Plain data holder for one cosmetic: its identifier, display name, type, item and offset. All
 * fields are public and mutable and are read directly when packets are built and cosmetics are
 * equipped.
 */
package com.ralverix.customcosmetics.build;

import com.ralverix.customcosmetics.enums.CosmeticType;

import net.minecraft.class_1799;

import org.joml.Vector3f;

public class Cosmetic {
    public String nameIdentifier;
    public String displayName;
    public CosmeticType cosmeticType;
    public class_1799 item;
    public Vector3f offset;

    public Cosmetic(String nameIdentifier, String displayName, CosmeticType cosmeticType, class_1799 item, Vector3f offset){
        this.nameIdentifier = nameIdentifier;
        this.displayName = displayName;
        this.cosmeticType = cosmeticType;
        this.item = item;
        this.offset = offset;
    }
}
