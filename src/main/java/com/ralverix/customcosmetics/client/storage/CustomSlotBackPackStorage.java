/*
 * Keeps client-side cosmetic placement state in two static maps, one keyed by UUID and one by
 * class_745 object. Each value is a CosmeticState holding a stack, offsets, rotations, a scale and
 * an equipped flag. Callers store a state with set or setCloned, read it with get, getCloned or
 * equipped, and drop it with clear or clearClone. The maps hold references, so a state changed
 * through its own set method is seen by every later lookup.
 */
package com.ralverix.customcosmetics.client.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_745;

@Environment(EnvType.CLIENT)
public class CustomSlotBackPackStorage {
    @Environment(EnvType.CLIENT)
    public static class CosmeticState {
        private class_1799 stack = class_1799.field_8037;

        private float offsetX = 0f;
        private float offsetY = 0f;
        private float offsetZ = 0.3f;

        private float rotX = 5f;
        private float rotY = 0f;
        private float rotZ = 180f;

        private boolean equipped = false;
        private float scale = 1f;

        public CosmeticState(boolean equipped,class_1799 stack,float x, float y , float z, float rx, float ry, float rz,float scale) {
            this.equipped = equipped;
            this.stack = stack;
            offsetX = x;
            offsetY = y;
            offsetZ = z;
            rotX = rx;
            rotY = ry;
            rotZ = rz;
            this.scale = scale;
        }

        /**
         * Overwrites every field in place instead of making a new object, so any map entry holding
         * this instance shows the new values at once.
         */
        public void set(boolean equipped, class_1799 stack, float x, float y, float z, float rx, float ry, float rz, float scale) {
            this.equipped = equipped;
            this.stack = stack;
            this.offsetX = x;
            this.offsetY = y;
            this.offsetZ = z;
            this.rotX = rx;
            this.rotY = ry;
            this.rotZ = rz;
            this.scale = scale;
        }

        public class_1799 getClientStack() {
            return stack;
        }

        public float getOffsetX() {
            return offsetX;
        }

        public float getOffsetY() {
            return offsetY;
        }

        public float getOffsetZ() {
            return offsetZ;
        }

        public float getRotX() {
            return rotX;
        }

        public float getRotY() {
            return rotY;
        }

        public float getRotZ() {
            return rotZ;
        }

        public float getScale() {
            return scale;
        }

        public boolean equipped() {
            return equipped;
        }
    }

    private static final Map<UUID, CosmeticState> STATES = new HashMap<>();
    /**
     * Entries here are separate from STATES; a state stays until clearClone is called with the
     * same key.
     */
    private static final Map<class_745, CosmeticState> STATE_CLONED = new HashMap<>();

    public static void setCloned(class_745 player,CosmeticState cosmeticState){
       STATE_CLONED.put(player,cosmeticState);
    }

    public static CosmeticState getCloned(class_745 player){
        // Returns null when nothing was stored for this player, as HashMap.get does.
        return STATE_CLONED.get(player);
    }

    public static void set(UUID id, CosmeticState state) {
        STATES.put(id, state);
    }

    public static CosmeticState get(UUID id) {
        return STATES.get(id);
    }

    public static boolean equipped(UUID id){
        // Returns false when no state exists for the id, so callers can test it without the null
        // check that get needs.
        return STATES.containsKey(id) && STATES.get(id).equipped;
    }

    public static void clearClone(class_745 player){
        STATE_CLONED.remove(player);
    }

    public static void clear(UUID id) {
        STATES.remove(id);
    }
}
