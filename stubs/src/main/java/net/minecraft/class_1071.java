// Stand-in for Minecraft's PlayerSkinProvider (intermediary class_1071): no skins are fetched here.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_1071 {
    public void method_52863(GameProfile profile) {}
}
