// Stand-in for Fabric Loader's FabricLoader: the config folder (system property fabric.configDir, default ./config) and the
// entrypoints that the fabric.mod.json files on the classpath name.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() { return INSTANCE; }

    public Path getConfigDir() { return Path.of(System.getProperty("fabric.configDir", "config")); }

    /**
     * Every call builds new instances, unlike Fabric Loader, which creates each entrypoint once
     * and hands back the same object.
     */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject entrypointMap = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                    if (entrypointMap == null || !entrypointMap.has(key)) continue;
                    // Only class-name strings work here; Fabric Loader also accepts object entries
                    // and Class::member references, which fail here.
                    for (JsonElement name : entrypointMap.getAsJsonArray(key))
                        entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("Could not create the " + key + " entrypoints", e);
        }
        return entrypoints;
    }
}
