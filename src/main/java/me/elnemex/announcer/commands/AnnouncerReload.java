/*
 * Handles the reload subcommand: rereads the config, cancels every task the plugin scheduled,
 * resolves the mode again with the same random fallback, and starts a fresh announcement timer.
 */
package me.elnemex.announcer.commands;

import java.util.logging.Level;

import me.elnemex.announcer.bukkit.BukkitAnnouncer;
import me.elnemex.announcer.Mode;
import me.elnemex.announcer.config.Config;
import me.elnemex.announcer.timers.AnnounceRunnable;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class AnnouncerReload implements ICommand {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // Senders without the permission get no reply, and returning true keeps Bukkit from
        // printing the usage text.
        if (!sender.hasPermission("announcer.reload")) return true;
        sender.sendMessage("The configuration has been reloaded.");

        Config.reload();
        // Cancelling before rescheduling keeps two timers from running at once; the new runnable
        // also restarts sequence mode at the first entry.
        Bukkit.getScheduler().cancelTasks(BukkitAnnouncer.getPlugin());

        Mode mode = null;
        if (Config.exists("mode")) {
            try {
                mode = Mode.valueOf(Config.get("mode").toString().toUpperCase());
            } catch (IllegalArgumentException e) {
                // An unknown mode falls back to random below.
            }
        }

        if (mode == null) {
            BukkitAnnouncer.getPlugin().getLogger().log(Level.WARNING, "No valid mode found in the config. Defaulting to 'random'.");
            mode = Mode.RANDOM;
        }

        // Restart the announcement timer with the reloaded settings
        Bukkit.getScheduler().runTaskTimer(BukkitAnnouncer.getPlugin(), new AnnounceRunnable(mode), 0, 20 * Long.valueOf(((Integer) Config.get("interval"))));

        return true;
    }
}
