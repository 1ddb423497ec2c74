/*
 * Reload subcommand: cancels every scheduled task of the plugin, reloads config.yml, then
 * schedules timers from the fresh config.
 */
package me.elnemex.announcer.bukkit.commands;

import me.elnemex.announcer.bukkit.BukkitAnnouncer;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class AnnouncerReloadCommand extends Command {

    public AnnouncerReloadCommand() {
        super("announcer.reload", 1, "/announcer reload", true);
    }

    @Override
    public Boolean onCommand(CommandSender sender, String label, String[] args) {
        // Cancelling first keeps the old timers from running beside the new ones setTask creates.
        Bukkit.getScheduler().cancelTasks(BukkitAnnouncer.getPlugin());
        BukkitAnnouncer.reload();
        BukkitAnnouncer.setTask();

        sender.sendMessage(BukkitAnnouncer.getMessages().get("announcer.reloaded"));
        return true;
    }
}
