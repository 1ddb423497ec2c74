/*
 * Keeps one YAML file of the proxy plugin's data folder and its loaded Configuration together. The
 * constructor copies the jar's copy into place when the file is absent, then loads it. reload
 * replaces the held object, and saveConfig writes it back through the YAML provider. Any
 * IOException leaves as an UncheckedIOException.
 */
package me.elnemex.announcer.bungee.config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import me.elnemex.announcer.bungee.BungeeAnnouncer;

import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

/**
 * A YAML file in the plugin's data folder. A missing file is copied from the jar when the jar holds
 * one, else it starts empty.
 */
public class Config {

    private File file;
    private Configuration config;

    public Config(String fileName) {
        Plugin plugin = BungeeAnnouncer.getPlugin();
        file = new File(plugin.getDataFolder(), fileName);
        if (!file.exists()) {
            try (InputStream resource = plugin.getResourceAsStream(fileName)) {
                if (resource != null) {
                    // Files.copy makes no folders, and the data folder may not exist before the
                    // first copy.
                    file.getParentFile().mkdirs();
                    Files.copy(resource, file.toPath());
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        reload();
    }

    public Configuration getConfig() {
        return config;
    }

    public void reload() {
        try {
            // When the jar held no copy, the file is still absent here, so an empty Configuration
            // takes its place instead of a failed load.
            config = file.exists() ? provider().load(file) : new Configuration();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveConfig() {
        try {
            // The file and its folder may never have been written yet, so the folders are made
            // before saving.
            file.getParentFile().mkdirs();
            provider().save(config, file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static ConfigurationProvider provider() {
        return ConfigurationProvider.getProvider(YamlConfiguration.class);
    }
}
