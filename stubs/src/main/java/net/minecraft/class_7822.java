// Stand-in for Minecraft's PublicPlayerSession (intermediary class_7822) and its serialized form (class_7823).
package net.minecraft;

import java.util.UUID;

public record class_7822(UUID sessionId) {
    public record class_7823(UUID sessionId) {}
}
