// A stand-in for the Bukkit/Spigot server API: only what the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

/**
 * A configuration kept in a file.
 */
public abstract class FileConfiguration extends ConfigurationSection {

    private FileConfiguration defaults;
    private boolean copyDefaults;

    protected FileConfiguration(Map<String, Object> map) {
        super(map);
    }

    public Options options() {
        return new Options();
    }

    public void setDefaults(FileConfiguration defaults) {
        this.defaults = defaults;
    }

    public abstract String saveToString();

    /**
     * Writes the file, first filling in the keys that it lacks from the defaults when copyDefaults is on.
     */
    public void save(File file) throws IOException {
        if (copyDefaults && defaults != null) {
            for (String path : defaults.getKeys(true)) {
                if (!contains(path)) {
                    set(path, defaults.get(path));
                }
            }
        }
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    public class Options {

        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }
}
