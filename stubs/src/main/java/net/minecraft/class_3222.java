// Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222): keeps the chat messages sent to it and the menu open on it.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.Set;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public class_3244 field_13987;
    public final MinecraftServer field_13995;
    public final class_3225 field_13974 = new class_3225();
    public final List<class_2561> messages = new ArrayList<>();
    public int permissionLevel;
    private int syncId;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        this.field_13995 = server;
        this.field_13987 = new class_3244(server, this);
    }

    public class_3218 method_51469() { return (class_3218) world; }

    public void method_43496(class_2561 message) { messages.add(message); }

    public class_2168 method_5671() { return new class_2168(this, field_13995, permissionLevel); }

    @Override
    public OptionalInt method_17355(class_3908 factory) {
        syncId = syncId % 100 + 1;
        // The game returns empty for a null menu and closes any open menu first.
        class_1703 menu = factory.method_17357(syncId, method_31548(), this);
        field_7512 = menu;
        field_13987.method_14364(new class_3944(syncId, menu.type, factory.method_5476()));
        return OptionalInt.of(syncId);
    }

    /**
     * Flags are ignored and nothing is sent, unlike the game's teleport.
     */
    public boolean method_48105(class_3218 world, double x, double y, double z, Set<class_2709> flags, float yaw, float pitch) {
        this.world = world;
        method_5814(x, y, z);
        method_36456(yaw);
        method_36457(pitch);
        return true;
    }
}
