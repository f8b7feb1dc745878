/*
 * Checks YamlConfig round trips and number reading. Dotted keys address nested sections, and save
 * writes a file that a new instance loads back. The numeric getters accept numbers or numeric
 * strings and return the default for anything else.
 */
package com.ralverix.customcosmetics.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class YamlConfigTest {

    @Test
    void dottedPathsSurviveSaveAndAFreshLoad(@TempDir Path dir) throws Exception {
        // The sub directory does not exist yet: load must treat the missing file as empty, and
        // save must still write the file there.
        Path file = dir.resolve("sub/wardrobe.yml");
        YamlConfig config = new YamlConfig(file);
        config.load();
        assertFalse(config.contains("pos1.x"), "a missing file loads as empty");

        config.set("pos1.world", "minecraft:overworld");
        config.set("pos1.x", 1.5);
        config.set("pos1.yaw", 90f);
        config.save();

        YamlConfig reloaded = new YamlConfig(file);
        reloaded.load();
        assertTrue(reloaded.contains("pos1.x"));
        assertEquals("minecraft:overworld", reloaded.getString("pos1.world"));
        assertEquals(1.5, reloaded.getDouble("pos1.x", 0));
        assertEquals(90f, reloaded.getFloat("pos1.yaw", 0f));
        // A missing key gives null from the one-argument getString and the supplied default from
        // the two-argument form.
        assertNull(reloaded.getString("pos2.world"));
        assertEquals("def", reloaded.getString("pos2.world", "def"));
    }

    @Test
    void numbersAreReadFromNumericStringsAndOtherTextGivesTheDefault(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("c.yml");
        // x is the quoted string '0.25', y is non-numeric text, z a plain integer, and w is
        // absent.
        Files.writeString(file, "offset:\n  x: '0.25'\n  y: up\n  z: 2\n");
        YamlConfig config = new YamlConfig(file);
        config.load();
        assertEquals(0.25, config.getDouble("offset.x", 0));
        assertEquals(-1, config.getDouble("offset.y", -1));
        assertEquals(2.0, config.getDouble("offset.z", 0));
        assertEquals(7, config.getDouble("offset.w", 7));
        assertEquals(7, config.getDouble("x.y.z", 7), "a scalar is no section on the way");
    }
}
