/*
 * BungeeCord proxy counterpart of the announcer: on enable it loads config.yml, installs a
 * proxy-backed sender, writes default messages, registers /gannouncer with announce and reload
 * subcommands and starts the timers. Static fields hold the plugin, logger, config and messages so
 * commands and timers can reach them. They are set in onEnable before setTask, which needs both
 * the config and the plugin.
 */
package me.elnemex.announcer.bungee;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import me.elnemex.announcer.bungee.commands.GAnnouncerAnnounceCommand;
import me.elnemex.announcer.bungee.commands.GAnnouncerCommand;
import me.elnemex.announcer.bungee.commands.GAnnouncerReloadCommand;
import me.elnemex.announcer.bungee.commands.SubCommandHandler;
import me.elnemex.announcer.bungee.config.Config;
import me.elnemex.announcer.bungee.config.Messages;
import me.elnemex.announcer.shared.timers.AnnounceTimer;
import me.elnemex.announcer.shared.utils.Announcer;
import me.elnemex.announcer.shared.utils.BungeeSender;
import me.elnemex.announcer.shared.utils.Mode;

import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;

public class BungeeAnnouncer extends Plugin {

    private static Plugin plugin;
    private static Logger log;
    private static Messages messages;
    private static Config config;

    public void onEnable() {
        plugin = this;
        // Cached statically so the static setTask can log through getLog.
        log = getLogger();
        config = new Config("config.yml");
        Announcer.setSender(new BungeeSender(plugin));

        setMessages();
        setCommands();
        setTask();
    }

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

    public static Configuration config() {
        return config.getConfig();
    }

    public static void reload() {
        config.reload();
    }

    private void setCommands() {
        SubCommandHandler gannouncer = new SubCommandHandler("gannouncer", new GAnnouncerCommand());
        gannouncer.register("announce", new GAnnouncerAnnounceCommand());
        gannouncer.register("reload", new GAnnouncerReloadCommand());
        gannouncer.complete();
    }

    public void onDisable() {
        // getPlugin returns null after this, while setTask needs the plugin set to reach the proxy
        // scheduler.
        plugin = null;
    }

    public static Plugin getPlugin() {
        return plugin;
    }

    public static Logger getLog() {
        return log;
    }

    public static void setTask() {
        Mode mode = null;
        // Read as a plain Object and turned into text with toString, so any value type is
        // accepted; upper-casing makes case irrelevant, and a missing or unknown name ends up as
        // RANDOM.
        Object modeName = config().get("mode");
        if (modeName != null) {
            try {
                mode = Mode.valueOf(modeName.toString().toUpperCase());
            } catch (IllegalArgumentException e) {
                // Unknown mode, falls back to random below
            }
        }
        if (mode == null) {
            getLog().log(Level.WARNING, "No valid mode found in the config. Defaulting to 'random'.");
            mode = Mode.RANDOM;
        }

        // The proxy's config turns "announcements" into a section. If it is missing, getSection
        // returns an empty section and no timer starts.
        Collection<String> keys = config().getSection("announcements").getKeys();
        for(String key : keys) {
            String prefix = config().getString("announcements." + key + ".prefix");
            // There is no tick conversion here: the scheduler gets TimeUnit.SECONDS, so 60 means a
            // first run after 60 seconds and then one every 60 seconds.
            long interval = config().getLong("announcements." + key + ".interval");
            List<Object> parsed = Announcer.parse(config().getList("announcements." + key + ".messages"));
            // Each announcement key gets its own timer sharing one mode; calling this again
            // without cancelling the existing tasks adds timers beside the old ones.
            plugin.getProxy().getScheduler().schedule(plugin, new AnnounceTimer(prefix, parsed, mode, key), interval, interval, TimeUnit.SECONDS);
        }
    }

}
