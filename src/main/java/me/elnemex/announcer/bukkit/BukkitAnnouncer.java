/*
 * Bukkit entry point: on enable it loads config.yml, routes /announcer and its reload and announce
 * subcommands through one dispatcher, installs the Bukkit sender, writes default messages and
 * starts the announcement timers. Plugin, config and messages live in static fields so commands
 * and timers can reach them. onEnable sets them before setTask runs, because setTask reads the
 * config and schedules against the plugin.
 */
package me.elnemex.announcer.bukkit;

import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import me.elnemex.announcer.bukkit.commands.AnnouncerAnnounceCommand;
import me.elnemex.announcer.bukkit.commands.AnnouncerCommand;
import me.elnemex.announcer.bukkit.commands.AnnouncerReloadCommand;
import me.elnemex.announcer.bukkit.commands.SubCommandHandler;
import me.elnemex.announcer.bukkit.config.Config;
import me.elnemex.announcer.bukkit.config.Messages;
import me.elnemex.announcer.shared.timers.AnnounceTimer;
import me.elnemex.announcer.shared.utils.Announcer;
import me.elnemex.announcer.shared.utils.BukkitSender;
import me.elnemex.announcer.shared.utils.Mode;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitAnnouncer extends JavaPlugin {

    private static Plugin plugin;
    private static Config config;
    private static Messages messages;

    public void onEnable() {
        plugin = this;
        config = new Config("config.yml");

        SubCommandHandler handler = new SubCommandHandler("announcer", new AnnouncerCommand());
        handler.register("reload", new AnnouncerReloadCommand());
        handler.register("announce", new AnnouncerAnnounceCommand());
        handler.complete();

        Announcer.setSender(new BukkitSender());
        setMessages();
        setTask();

        // ActionBar
        String nmsver = Bukkit.getServer().getClass().getPackage().getName();
        // Keeps only the text after the last dot of the server class's package name, so a.b.c.vX
        // gives vX, and hands it to BukkitActionBar.
        nmsver = nmsver.substring(nmsver.lastIndexOf(".") + 1);

        BukkitActionBar.nmsver = nmsver;
    }

    public void onDisable() {
        plugin = null;
    }

    /**
     * Messages.set only adds keys that are absent, so values already edited in messages.yml are
     * kept, and save writes any new defaults.
     */
    private void setMessages() {
        messages = new Messages();
        messages.set("prefix", "&7[&6Announcer&7] ");
        messages.set("commands.no-permission", "&cYou have no permission to use this command.");
        messages.set("commands.cant-use-as-console", "&cYou can only use this command as a player.");
        messages.set("commands.invalid-usage", "&cMissing or invalid arguments. Usage: {usage}");
        messages.set("commands.does-not-exist", "&cThis command does not exist.");
        messages.set("announcer.reloaded", "The configuration and announcements have been reloaded.");
        messages.save();
    }

    public static Messages getMessages() {
        return messages;
    }

    public static Plugin getPlugin() {
        return plugin;
    }

    public static FileConfiguration config() {
        return config.getConfig();
    }

    public static void reload() {
        config.reload();
    }

    public static void setTask() {
        Mode mode = null;
        // The name is upper-cased before Enum.valueOf, so case does not matter; a missing key or
        // unknown name leaves mode null and falls through to RANDOM.
        String modeName = config().getString("mode");
        if (modeName != null) {
            try {
                mode = Mode.valueOf(modeName.toUpperCase());
            } catch (IllegalArgumentException e) {
                // Unknown mode, falls back to random below
            }
        }
        if (mode == null) {
            Bukkit.getLogger().log(Level.WARNING, "No valid mode found in the config. Defaulting to 'random'.");
            mode = Mode.RANDOM;
        }

        Set<String> keys = config().getConfigurationSection("announcements").getKeys(false);
        for (String key : keys) {
            String prefix = config().getString("announcements." + key + ".prefix");
            // Bukkit schedules in ticks at 20 per second, so 60 becomes 1200 ticks, used as both
            // the first delay and the period.
            long interval = config().getLong("announcements." + key + ".interval") * 20; // Seconds to ticks
            List<Object> parsed = Announcer.parse(config().getList("announcements." + key + ".messages"));
            // Each announcement key gets its own timer, all sharing one mode; calling again
            // without cancelling adds timers beside the old ones.
            Bukkit.getScheduler().runTaskTimer(getPlugin(), new AnnounceTimer(prefix, parsed, mode, key), interval, interval);
        }
    }

    public static Logger getLog() {
        return Bukkit.getLogger();
    }

}
