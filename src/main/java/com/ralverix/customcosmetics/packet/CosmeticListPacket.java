/*
 * Carries a list of cosmetic entries from server to client, each with a name identifier, display
 * name, type string, item stack and three floats. The body is a count followed by that many
 * entries. write and the buffer constructor are paired through CODEC, so they must keep the same
 * field order. register binds TYPE and CODEC for the play server-to-client direction.
 */
package com.ralverix.customcosmetics.packet;

import com.ralverix.customcosmetics.Main;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Custom payload: play/s2c, path cosmetic_list.
 */
public record CosmeticListPacket(List<CosmeticListPacket.CosmeticEntry> entries) implements class_8710 {

    public static final class_8710.class_9154<CosmeticListPacket> TYPE =
            new class_8710.class_9154<>(class_2960.method_43902(Main.MOD_ID, "cosmetic_list"));

    public static final class_9139<class_9129, CosmeticListPacket> CODEC =
            class_8710.method_56484(CosmeticListPacket::write, CosmeticListPacket::new);

    /**
     * One list row. type is a plain string here, not an enum, so the client gets whatever text the
     * server put in.
     */
    public record CosmeticEntry(
            String nameIdentifier,
            String displayName,
            String type,
            class_1799 item,
            float x,
            float y,
            float z
    ) {}

    // Deserialize constructor
    public CosmeticListPacket(class_9129 in) {
        this(readEntries(in));
    }

    /**
     * Reads the count first, then decodes that many entries field by field. A count of 0 gives an
     * empty list, and so does a negative count, because the loop never runs. For example, a count
     * of 2 reads two full entries of three strings, one stack and three floats each.
     */
    private static List<CosmeticEntry> readEntries(class_9129 in) {
        int size = in.readInt();
        List<CosmeticEntry> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            list.add(new CosmeticEntry(
                    in.method_19772(),
                    in.method_19772(),
                    in.method_19772(),
                    class_1799.field_48349.decode(in),
                    in.readFloat(),
                    in.readFloat(),
                    in.readFloat()
            ));
        }
        return list;
    }

    // Serialize
    public void write(class_9129 out) {
        // The count is written before any entry so that readEntries knows how many entries to
        // decode; an empty list writes only this 0.
        out.method_53002(entries.size());
        for (CosmeticEntry e : entries) {
            out.method_10814(e.nameIdentifier());
            out.method_10814(e.displayName());
            out.method_10814(e.type());
            class_1799.field_48349.encode(out, e.item());
            out.method_52941(e.x());
            out.method_52941(e.y());
            out.method_52941(e.z());
        }
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    public static void register() {
        PayloadTypeRegistry.playS2C().register(TYPE, CODEC);
    }
}
