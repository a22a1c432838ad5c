/*
 * Keeps the one live settings object in a static field and moves it to and from a JSON file in the
 * loader's config directory with Gson. load replaces the field with the parsed object or with
 * fresh defaults, then calls save, so after a load the file matches memory. Both methods catch
 * every exception and print it, so callers never see an I/O or parse failure.
 */
package me.elroto.crystalanchorcounter.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Loads and saves the settings as config/crystalanchorcounter.json.
 */
@Environment(EnvType.CLIENT)
public class ConfigManager {
    /**
     * serializeNulls keeps unset colours and coordinates in the file as JSON null, so each public
     * field appears once.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().serializeNulls().create();

    /**
     * load replaces this object instead of changing it, so code holding the old reference does not
     * see reloaded values.
     */
    public static CounterConfig config = new CounterConfig();

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("crystalanchorcounter.json");
    }

    /**
     * A missing or unreadable file gives the defaults; the file is then written back so it holds
     * every setting.
     */
    public static void load() {
        CounterConfig loaded = null;
        Path file = file();
        if (Files.exists(file)) {
            try (Reader r = Files.newBufferedReader(file)) {
                // Gson builds CounterConfig through its no-arg constructor, so keys missing from
                // the file keep their field defaults; an empty file makes fromJson return null,
                // which falls to the defaults below.
                loaded = GSON.fromJson(r, CounterConfig.class);
            } catch (Exception e) {
                System.err.println("[CrystalAnchorCounter] Could not read " + file + ", using defaults: " + e);
            }
        }
        config = loaded != null ? loaded : new CounterConfig();
        save();
    }

    public static void save() {
        Path file = file();
        try {
            Files.createDirectories(file.getParent());
            try (Writer w = Files.newBufferedWriter(file)) {
                GSON.toJson(config, w);
            }
        } catch (Exception e) {
            System.err.println("[CrystalAnchorCounter] Could not save " + file + ": " + e);
        }
    }
}
