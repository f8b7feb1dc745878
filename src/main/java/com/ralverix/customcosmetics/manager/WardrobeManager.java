/*
 * Keeps the single wardrobe area built from five saved locations in wardrobe.yml under the mod's
 * config directory. The constructor reads the file at once. When the required keys exist,
 * readLocation needs Main.instance.server, and without it load ends in its catch with no wardrobe.
 * Each setter writes one location, saves the file and calls load again, so the Wardrobe is rebuilt
 * after every change. Whenever loading fails, the field is null and isConfigured is false.
 */
package com.ralverix.customcosmetics.manager;

import com.ralverix.customcosmetics.Main;
import com.ralverix.customcosmetics.build.Location;
import com.ralverix.customcosmetics.build.Wardrobe;
import com.ralverix.customcosmetics.config.YamlConfig;

import java.nio.file.Path;

import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class WardrobeManager {

    private final Path configFile;
    private final YamlConfig config;

    /**
     * Stays null until all required positions load; getWardrobe hands out this same object.
     */
    private Wardrobe wardrobe;

    public WardrobeManager() {
        this.configFile = Main.instance
                .configLoader
                .getConfigDir()
                .resolve("wardrobe.yml");

        this.config = new YamlConfig(configFile);
        load();
    }

    // =========================
    // CARGAR WARDROBE
    // =========================

    public void load() {

        config.load();

        // Verificar que posiciones estén configuradas
        if (!config.contains("pos1.x") || !config.contains("pos2.x") || !config.contains("spawn-preview.x") || !config.contains("view-preview.x")) {
            // A missing x key on any of the four required positions leaves no wardrobe, and any
            // previous one is dropped.
            wardrobe = null;
            System.out.println("[CustomCosmetics] Wardrobe no configurado. Usa /cosmetics wardrobe set pos1/pos2/spawn/view");
            return;
        }

        // Any failure here, such as a saved world that is not loaded, drops the whole wardrobe
        // instead of keeping the previous one.
        try {

            Location pos1   = readLocation("pos1");
            Location pos2   = readLocation("pos2");
            Location spawnPreview = readLocation("spawn-preview");
            Location viewPreview  = readLocation("view-preview");
            // left-preview is not among the required keys: if it was never set, readLocation's
            // defaults put it at 0, 0, 0 in minecraft:overworld with yaw and pitch 0.
            Location leftPreview  = readLocation("left-preview");

            wardrobe = new Wardrobe(pos1, pos2, spawnPreview, viewPreview, leftPreview);

            System.out.println("[CustomCosmetics] Wardrobe cargado correctamente.");

        } catch (Exception e) {
            wardrobe = null;
            System.err.println("[CustomCosmetics] Error al cargar el wardrobe: " + e.getMessage());
        }
    }

    // =========================
    // GUARDAR POSICIONES
    // =========================

    public void setPos1(Location loc) {
        // A set call can still leave the wardrobe null while another required key is missing, for
        // example when pos1 is set before pos2 exists.
        saveLocation("pos1", loc);
        load();
    }

    public void setPos2(Location loc) {
        saveLocation("pos2", loc);
        load();
    }

    public void setSpawnPreview(Location loc) {
        saveLocation("spawn-preview", loc);
        load();
    }

    public void setViewPreview(Location loc) {
        saveLocation("view-preview", loc);
        load();
    }

    public void setLeftPreview(Location loc) {
        saveLocation("left-preview", loc);
        load();
    }

    // =========================
    // SERIALIZACIÓN
    // =========================

    private void saveLocation(String key, Location loc) {
        // The world is stored as a string built from loc.world, which readLocation parses back
        // with class_2960.method_60654 to find the level.
        String worldKey = loc.world.method_27983().method_29177().toString();

        config.set(key + ".world", worldKey);
        config.set(key + ".x",     loc.x);
        config.set(key + ".y",     loc.y);
        config.set(key + ".z",     loc.z);
        config.set(key + ".yaw",   loc.yaw);
        config.set(key + ".pitch", loc.pitch);

        config.save();
    }

    private Location readLocation(String key) {
        // Every part has a default, so a partly written key still reads; only an unknown world
        // makes it fail.
        String worldName = config.getString(key + ".world", "minecraft:overworld");
        double x         = config.getDouble(key + ".x",     0.0);
        double y         = config.getDouble(key + ".y",     0.0);
        double z         = config.getDouble(key + ".z",     0.0);
        float  yaw       = config.getFloat (key + ".yaw",   0f);
        float  pitch     = config.getFloat (key + ".pitch", 0f);

        class_5321<class_1937> dimKey =
                class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(worldName));

        class_3218 level = Main.instance.server.method_3847(dimKey);

        // Thrown instead of returning a location with a null world; load catches it and clears the
        // wardrobe.
        if (level == null) {
            throw new IllegalStateException("Mundo no encontrado: " + worldName);
        }

        return new Location(level, x, y, z, yaw, pitch);
    }

    // =========================
    // GETTER
    // =========================

    /** Retorna el wardrobe actual, o null si no está configurado. */
    public Wardrobe getWardrobe() {
        return wardrobe;
    }

    /** Indica si el wardrobe ya fue configurado correctamente. */
    public boolean isConfigured() {
        return wardrobe != null;
    }
}
