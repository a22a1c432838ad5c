/*
 * Round-trips the settings file through ConfigManager. save must write every public field of
 * CounterConfig, and load must read the values back, nulls included, or fall back to defaults when
 * the file is missing or malformed. The tests use the real config directory, so they overwrite the
 * file that Host and the other tests see.
 */
package me.elroto.crystalanchorcounter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import me.elroto.crystalanchorcounter.client.config.ConfigManager;
import me.elroto.crystalanchorcounter.client.config.CounterConfig;
import me.elroto.crystalanchorcounter.client.util.Mode;
import me.elroto.crystalanchorcounter.client.util.Theme;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

class ConfigFileTest {
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("crystalanchorcounter.json");

    private static JsonObject saved() throws Exception {
        return JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
    }

    @Test
    void saveWritesEverySettingAndLoadReadsThemBack() throws Exception {
        CounterConfig cfg = ConfigManager.config = new CounterConfig();
        cfg.mode = Mode.AVG;
        cfg.theme = Theme.CYAN;
        cfg.hudOpacity = 40;
        cfg.mainX = 7;
        ConfigManager.save();
        JsonObject json = saved();
        // getFields counts public fields, so a public field Gson leaves out, such as a static or
        // transient one, would break this count.
        assertEquals(CounterConfig.class.getFields().length, json.size());
        assertEquals("AVG", json.get("mode").getAsString());
        assertTrue(json.get("mainY").isJsonNull());

        // A fresh object first, so the values asserted below can only have come from the file.
        ConfigManager.config = new CounterConfig();
        ConfigManager.load();
        assertEquals(Mode.AVG, ConfigManager.config.mode);
        assertEquals(Theme.CYAN, ConfigManager.config.theme);
        assertEquals(40, ConfigManager.config.hudOpacity);
        assertEquals(7, ConfigManager.config.mainX);
        assertNull(ConfigManager.config.mainY);
    }

    @Test
    void aMissingOrBrokenFileGivesTheDefaultsAndIsWrittenAfresh() throws Exception {
        Files.deleteIfExists(FILE);
        // A non-default value, so the assert shows load replaced the object instead of keeping it.
        ConfigManager.config.hudOpacity = 10;
        ConfigManager.load();
        assertEquals(100, ConfigManager.config.hudOpacity);
        assertEquals(CounterConfig.class.getFields().length, saved().size());

        // Truncated JSON makes Gson throw; load catches it, falls back to defaults and rewrites
        // the file.
        Files.writeString(FILE, "{ \"hudOpacity\": ");
        ConfigManager.config.hudOpacity = 10;
        ConfigManager.load();
        assertEquals(100, ConfigManager.config.hudOpacity);
        assertEquals(100, saved().get("hudOpacity").getAsInt());
    }
}
