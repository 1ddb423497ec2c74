// A stand-in for the Bukkit/Spigot server API: only what the plug-in calls.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {

    File getDataFolder();

    /**
     * A file inside the plug-in's jar, or null.
     */
    InputStream getResource(String filename);

    void saveResource(String resourcePath, boolean replace);

    FileConfiguration getConfig();

    void saveConfig();

    void reloadConfig();

    Logger getLogger();
}
