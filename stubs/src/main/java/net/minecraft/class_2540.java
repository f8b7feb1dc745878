// Stand-in for Minecraft's PacketByteBuf (intermediary class_2540): the reads and writes the mod's payloads use, on a netty buffer.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class class_2540 {
    private final ByteBuf buf;

    public class_2540(ByteBuf buf) { this.buf = buf; }

    public boolean readBoolean() { return buf.readBoolean(); }
    public float readFloat() { return buf.readFloat(); }
    public int readInt() { return buf.readInt(); }
    public int readableBytes() { return buf.readableBytes(); }

    public class_2540 method_52964(boolean value) { buf.writeBoolean(value); return this; }
    public class_2540 method_52941(float value) { buf.writeFloat(value); return this; }
    public class_2540 method_53002(int value) { buf.writeInt(value); return this; }

    public UUID method_10790() { return new UUID(buf.readLong(), buf.readLong()); }

    public class_2540 method_10797(UUID uuid) {
        buf.writeLong(uuid.getMostSignificantBits());
        buf.writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    /**
     * Reads a plain int byte length with no cap; Minecraft's strings use a var-int length and a
     * 32767-character limit.
     */
    public String method_19772() {
        byte[] bytes = new byte[buf.readInt()];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public class_2540 method_10814(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        buf.writeInt(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }
}
