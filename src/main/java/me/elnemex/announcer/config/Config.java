/*
 * Static helpers that read and reload the plugin configuration through
 * BukkitAnnouncer.getPlugin().
 */
package me.elnemex.announcer.config;

import me.elnemex.announcer.bukkit.BukkitAnnouncer;

public class Config {

    public static void load() {
        // Defaults are copied in and then saved, so keys missing from the file on disk get written
        // out.
        BukkitAnnouncer.getPlugin().getConfig().options().copyDefaults(true);
        BukkitAnnouncer.getPlugin().saveConfig();
    }

    public static Object get(final String path) {
        return BukkitAnnouncer.getPlugin().getConfig().get(path);
    }

    public static boolean exists(final String path) {
        return BukkitAnnouncer.getPlugin().getConfig().contains(path);
    }

    public static void reload() {
        BukkitAnnouncer.getPlugin().reloadConfig();
    }
}
