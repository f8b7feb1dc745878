/*
 * Builds a class_2703 packet carrying a single player entry. The entry comes from its private
 * constructor, found by reflection. The packet is allocated through PacketFactory's Unsafe without
 * a constructor, and its actions and entries are then set through
 * ClientboundPlayerInfoUpdatePacketAccessor.
 */
package com.ralverix.customcosmetics.utils;

import com.mojang.authlib.GameProfile;
import com.ralverix.customcosmetics.mixins.ClientboundPlayerInfoUpdatePacketAccessor;

import java.lang.reflect.Constructor;
import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1934;
import net.minecraft.class_2561;
import net.minecraft.class_2703;
import net.minecraft.class_7822;

import sun.misc.Unsafe;

public class PlayerInfoPacketFactory {

    private static final Unsafe UNSAFE = PacketFactory.getUnsafe();

    public static class_2703 createAddPlayer(UUID uuid, GameProfile profile,
                                                         class_1934 gameMode, int latency,
                                                         class_2561 displayName) {
        try {
            // Constructor de class_2705:
            // (UUID, GameProfile, boolean listed, int latency, GameType, Component, RemoteChatSession$Data)
            Constructor<?> entryCtor = class_2703.class_2705.class.getDeclaredConstructor(
                    UUID.class, GameProfile.class, boolean.class, int.class,
                    class_1934.class, class_2561.class, class_7822.class_7823.class
            );
            entryCtor.setAccessible(true);

            // The entry is created with listed set to false and a null chat session; uuid is
            // passed as given and is not checked against the profile.
            Object entry = entryCtor.newInstance(uuid, profile, false, latency, gameMode, displayName, null);

            // Instanciar class_2703 sin constructor vía Unsafe
            class_2703 packet = (class_2703) UNSAFE.allocateInstance(class_2703.class);

            ClientboundPlayerInfoUpdatePacketAccessor accessor =
                    (ClientboundPlayerInfoUpdatePacketAccessor)(Object) packet;
            // EnumSet.allOf selects every constant of class_5893, so every action applies to the
            // one entry.
            accessor.setActions(EnumSet.allOf(class_2703.class_5893.class));
            accessor.setEntries(List.of((class_2703.class_2705) entry));

            return packet;
        } catch (Exception e) {
            // A constructor signature that does not match shows up here as a NoSuchMethodException
            // wrapped in the RuntimeException.
            throw new RuntimeException("No se pudo crear PlayerInfoUpdatePacket", e);
        }
    }
}
