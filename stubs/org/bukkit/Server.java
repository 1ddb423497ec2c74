// A stand-in for the Bukkit/Spigot server API: only what the plug-in calls.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * The host that Bukkit's static methods hand on to.
 */
public interface Server {

    BukkitScheduler getScheduler();

    Collection<? extends Player> getOnlinePlayers();

    Logger getLogger();

    /**
     * A command that plugin.yml declares, or null.
     */
    PluginCommand getPluginCommand(String name);
}
