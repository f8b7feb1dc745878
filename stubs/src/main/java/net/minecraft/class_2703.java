// Stand-in for Minecraft's PlayerListS2CPacket (intermediary class_2703), its Entry (class_2705) and Action (class_5893).
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

public class class_2703 implements class_2596<class_2602> {
    public final EnumSet<class_5893> field_40698;
    public final List<class_2705> field_12369;

    public class_2703(EnumSet<class_5893> actions, List<class_2705> entries) {
        this.field_40698 = actions;
        this.field_12369 = entries;
    }

    public enum class_5893 { field_29136, field_39215, field_29137, field_29138, field_29139, field_29140 }

    public record class_2705(UUID comp_1106, GameProfile comp_1107, boolean comp_1108, int comp_1109, class_1934 comp_1110,
                             class_2561 comp_1111, class_7822.class_7823 comp_1112) {}
}
