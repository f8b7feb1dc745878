/*
 * Scans the cosmetics folder under the mod's config directory for .yml files and turns each one
 * into a Cosmetic, kept in a map keyed by its name field. Construction runs the first scan, so
 * Main.instance.configLoader must already be set; loadAll can be called again to reload, and it
 * empties the map first. Each file is read through YamlConfig and checked for required fields. Its
 * type is then parsed into CosmeticType, its item is decoded from a JSON string through
 * deserializeItem, which needs Main.instance.server, and its optional offset is read. The query
 * methods only read the resulting map.
 */
package com.ralverix.customcosmetics.manager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;
import com.ralverix.customcosmetics.Main;
import com.ralverix.customcosmetics.build.Cosmetic;
import com.ralverix.customcosmetics.config.YamlConfig;
import com.ralverix.customcosmetics.enums.CosmeticType;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.class_1799;
import net.minecraft.class_6903;

import org.joml.Vector3f;

public class CosmeticManager {

    private final Path cosmeticsDir;
    /**
     * Insertion order follows the order in which files are listed, and getAllCosmetics keeps that
     * order; a later file with the same name replaces the earlier entry.
     */
    private final Map<String, Cosmetic> loadedCosmetics = new LinkedHashMap<>();
    private final Gson gson = new Gson();

    public CosmeticManager() {
        this.cosmeticsDir = Main.instance.configLoader.getConfigDir().resolve("cosmetics");
        loadAll();
    }

    // =========================
    // CARGA / RECARGA
    // =========================

    public void loadAll() {
        loadedCosmetics.clear();

        // Crear carpeta si no existe
        if (!Files.exists(cosmeticsDir)) {
            try {
                Files.createDirectories(cosmeticsDir);
                System.out.println("[CustomCosmetics] Carpeta 'cosmetics' creada en: " + cosmeticsDir);
            } catch (IOException e) {
                System.err.println("[CustomCosmetics] No se pudo crear la carpeta 'cosmetics'.");
                e.printStackTrace();
                // If the folder cannot be created, the map stays empty for this load.
                return;
            }
        }

        // Only the folder's direct entries are listed, and the suffix test is case-sensitive, so
        // a.YML or b.yaml are skipped.
        try (Stream<Path> files = Files.list(cosmeticsDir)) {
            files
                    .filter(p -> p.getFileName().toString().endsWith(".yml"))
                    .forEach(this::loadCosmeticFile);
        } catch (IOException e) {
            System.err.println("[CustomCosmetics] Error al listar archivos en 'cosmetics'.");
            e.printStackTrace();
        }

        System.out.println("[CustomCosmetics] " + loadedCosmetics.size() + " cosmético(s) cargado(s).");
    }

    private void loadCosmeticFile(Path file) {
        YamlConfig config = new YamlConfig(file);
        config.load();

        String nameIdentifier = config.getString("name");
        // display-name falls back to the name identifier when absent.
        String displayName    = config.getString("display-name", nameIdentifier);
        String typeRaw        = config.getString("type");
        String itemJson       = config.getString("item"); // serializado en JSON

        // Validación básica
        if (nameIdentifier == null || typeRaw == null) {
            System.err.println("[CustomCosmetics] Archivo inválido (faltan campos): " + file.getFileName());
            return;
        }

        // Parsear tipo
        CosmeticType type;
        try {
            // Matching ignores the file's case: "wings" becomes WINGS, but "boots" fails because
            // the constant is BOOT.
            type = CosmeticType.valueOf(typeRaw.toUpperCase());
        } catch (IllegalArgumentException e) {
            System.err.println("[CustomCosmetics] Tipo desconocido '" + typeRaw + "' en: " + file.getFileName());
            return;
        }

        // Deserializar item
        class_1799 item = class_1799.field_8037;
        // A missing, blank or undecodable item keeps the default value, and the cosmetic still
        // loads. Any exception from parsing or decoding is only logged, including the one thrown
        // when Main.instance.server is not yet set.
        if (itemJson != null && !itemJson.isBlank()) {
            try {

                JsonElement jsonElement = gson.fromJson(itemJson, JsonElement.class);

                item = this.deserializeItem(jsonElement);

            } catch (Exception e) {
                System.err.println("[CustomCosmetics] No se pudo deserializar el item en: " + file.getFileName());
                e.printStackTrace();
            }
        }

        // Opcional: offset manual desde YAML si quieres ajustes por cosmético
        float ox = (float) config.getDouble("offset.x", 0);
        float oy = (float) config.getDouble("offset.y", 0);
        float oz = (float) config.getDouble("offset.z", 0);
        // Each axis defaults to 0 when missing and is narrowed from double to float before the
        // vector is built.
        Vector3f offset = new Vector3f(ox, oy, oz);

        Cosmetic cosmetic = new Cosmetic(nameIdentifier, displayName, type, item, offset);
        loadedCosmetics.put(nameIdentifier, cosmetic);

        System.out.println("[CustomCosmetics] Cosmético cargado: " + nameIdentifier + " (" + type + ")"
                + (item.method_7960() ? " [sin item]" : ""));
    }

    // =========================
    // CONSULTAS
    // =========================

    /** Retorna el cosmético por su identificador, o null si no existe. */
    public Cosmetic getCosmetic(String nameIdentifier) {
        return loadedCosmetics.get(nameIdentifier);
    }

    /** Retorna todos los cosméticos cargados. */
    public List<Cosmetic> getAllCosmetics() {
        // Returns a new list on each call, so callers may change it without touching the map.
        return new ArrayList<>(loadedCosmetics.values());
    }

    /** Retorna todos los cosméticos de un tipo específico. */
    public List<Cosmetic> getCosmeticsByType(CosmeticType type) {
        // Stream.toList gives an unmodifiable list in map order.
        return loadedCosmetics.values().stream()
                .filter(c -> c.cosmeticType == type)
                .toList();
    }

    /** Indica si existe un cosmético con ese identificador. */
    public boolean exists(String nameIdentifier) {
        return loadedCosmetics.containsKey(nameIdentifier);
    }

    /**
     * Throws instead of returning a default: getOrThrow fails on a decode error, and getFirst
     * keeps only the decoded value from the result pair. The ops are rebuilt from the server on
     * every call, so the server must already exist.
     */
    public class_1799 deserializeItem(JsonElement jsonElement) {
        class_6903<JsonElement> ops =
                class_6903.method_46632(JsonOps.INSTANCE,
                        Main.instance.server.method_30611()
                );

        return class_1799.field_24671
                .decode(ops, jsonElement)
                .getOrThrow()
                .getFirst();
    }

}
