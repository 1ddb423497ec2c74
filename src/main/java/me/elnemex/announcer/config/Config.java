package me.elnemex.announcer.config;

import me.elnemex.announcer.Announcer;

public class Config {

    public static void load() {
        // Fills keys missing from the file with the bundled defaults and writes the result to
        // disk.
        Announcer.getPlugin().getConfig().options().copyDefaults(true);
        Announcer.getPlugin().saveConfig();
    }

    /**
     * Returns the raw value; callers cast it, so "interval" must be an integer.
     */
    public static Object get(final String path) {
        return Announcer.getPlugin().getConfig().get(path);
    }

    public static boolean exists(final String path) {
        return Announcer.getPlugin().getConfig().contains(path);
    }

    public static void reload() {
        Announcer.getPlugin().reloadConfig();
    }
}
