/*
 * Keeps one YAML file of the plugin's data folder in step with its loaded FileConfiguration. The
 * constructor fills the file in when it is absent and then loads it, reload rereads the file into
 * a fresh object, and saveConfig writes the held object back. Any IOException leaves as an
 * UncheckedIOException.
 */
package me.elnemex.announcer.bukkit.config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import me.elnemex.announcer.bukkit.BukkitAnnouncer;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * A YAML file in the plugin's data folder. A missing file is copied from the jar when the jar holds
 * one, else it starts empty.
 */
public class Config {

    private File file;
    private FileConfiguration config;

    public Config(String fileName) {
        Plugin plugin = BukkitAnnouncer.getPlugin();
        file = new File(plugin.getDataFolder(), fileName);
        if (!file.exists()) {
            // The stream is opened only to test whether the jar holds the file; saveResource then
            // reads it again and writes it, and false keeps an existing file.
            try (InputStream resource = plugin.getResource(fileName)) {
                if (resource != null) {
                    plugin.saveResource(fileName, false);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        reload();
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void reload() {
        // A FileConfiguration handed out earlier by getConfig keeps the old values, so callers
        // must fetch it again after reload.
        config = YamlConfiguration.loadConfiguration(file);
    }

    public void saveConfig() {
        try {
            config.save(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
