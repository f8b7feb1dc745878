/*
 * Read-only accessors on the nested class_2703.class_2705 type, so that casting an entry to this
 * interface gives its profile id, GameProfile, game mode, latency and display name.
 */
package com.ralverix.customcosmetics.mixins;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.class_1934;
import net.minecraft.class_2561;
import net.minecraft.class_2703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_2703.class_2705.class)
public interface ClientboundPlayerInfoEntryAccessor {

    @Accessor("comp_1106")
    UUID getProfileId();

    @Accessor("comp_1107")
    GameProfile getProfile();

    @Accessor("comp_1110")
    class_1934 getGameMode();

    @Accessor("comp_1109")
    int getLatency();

    @Accessor("comp_1111")
    class_2561 getDisplayName();
}
