/*
 * Resolves the CustomCosmetics folder inside Fabric's config directory once, at construction, and
 * hands that path out unchanged.
 */
package com.ralverix.customcosmetics.config;

import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class ConfigLoader {

    private final Path configDir;

    public ConfigLoader() {
        this.configDir = FabricLoader.getInstance().getConfigDir().resolve("CustomCosmetics");
    }

    public Path getConfigDir() {
        return configDir;
    }
}
