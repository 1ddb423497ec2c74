/*
 * Help command for a bare /announcer that re-reads help.yml on every call and sends each line with
 * & colour codes translated; it needs announcer.help and console may use it.
 */
package me.elnemex.announcer.bukkit.commands;

import java.util.List;

import me.elnemex.announcer.bukkit.config.Config;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;

public class AnnouncerCommand extends Command {

    public AnnouncerCommand() {
        super("announcer.help", 0, "/announcer", true);
    }

    @Override
    public Boolean onCommand(CommandSender sender, String label, String[] args) {
        Config config = new Config("help.yml");
        List<String> help = config.getConfig().getStringList("help");
        for(String line : help) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', line));
        }
        return true;
    }
}
