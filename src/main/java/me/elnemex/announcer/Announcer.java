/*
 * Starts the announcer: stores the plugin instance for static access, writes default settings,
 * routes the announcer command through a handler with two subcommands, and schedules a repeating
 * broadcast task whose mode and interval come from the config.
 */
package me.elnemex.announcer;

import java.util.logging.Level;

import me.elnemex.announcer.commands.AnnouncerCmd;
import me.elnemex.announcer.commands.AnnouncerReload;
import me.elnemex.announcer.commands.CommandHandler;
import me.elnemex.announcer.config.Config;
import me.elnemex.announcer.timers.AnnounceRunnable;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Announcer extends JavaPlugin {
    private static Plugin plugin;

    @Override
    public void onEnable() {
        plugin = this;

        Config.load();

        CommandHandler handler = new CommandHandler("announcer");
        handler.register("announcer", new AnnouncerCmd());
        handler.register("reload", new AnnouncerReload());

        getCommand("announcer").setExecutor(handler);

        Mode mode = null;
        if (Config.exists("mode")) {
            try {
                // Matching is case-insensitive, so "sequence" and "Sequence" both give SEQUENCE.
                mode = Mode.valueOf(Config.get("mode").toString().toUpperCase());
            } catch (IllegalArgumentException e) {
                // An unknown mode falls back to random below.
            }
        }

        if (mode == null) {
            getLogger().log(Level.WARNING, "No valid mode found in the config. Defaulting to 'random'.");
            mode = Mode.RANDOM;
        }

        // The interval is multiplied by 20 because the scheduler counts ticks, so an interval of
        // 30 gives a period of 600 ticks; the zero delay sends the first announcement at once.
        Bukkit.getScheduler().runTaskTimer(this, new AnnounceRunnable(mode), 0, 20 * Long.valueOf(((Integer) Config.get("interval"))));
    }

    @Override
    public void onDisable() {
        plugin = null;
    }

    public static Plugin getPlugin() {
        return plugin;
    }
}
