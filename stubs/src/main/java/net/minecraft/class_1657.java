// Stand-in for Minecraft's PlayerEntity (intermediary class_1657): profile, inventory, open menu and the player's tracked-data keys.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.OptionalInt;
import java.util.UUID;

public class class_1657 extends class_1309 {
    public static final class_2940<Byte> field_7518 = new class_2940<>(17);
    public static final class_2940<Byte> field_7488 = new class_2940<>(18);

    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    public final class_1723 field_7498 = new class_1723();
    public class_1703 field_7512 = field_7498;

    public class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.field_6097, world);
        this.profile = profile;
        method_5826(profile.getId());
        method_5841().method_12778(field_7518, (byte) 0);
        method_5841().method_12778(field_7488, (byte) 1);
    }

    public GameProfile method_7334() { return profile; }
    public class_1661 method_31548() { return inventory; }

    /**
     * Always the profile id; in Minecraft method_5826 changes it.
     */
    @Override
    public UUID method_5667() { return profile.getId(); }

    @Override
    public class_2561 method_5477() { return class_2561.method_43470(profile.getName()); }

    public OptionalInt method_17355(class_3908 factory) { return OptionalInt.empty(); }
}
