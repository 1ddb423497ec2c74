/*
 * Returning false makes the dispatcher reply with the command's usage.
 */
package me.elnemex.announcer.bukkit.commands;

import org.bukkit.command.CommandSender;

public interface ICommand {

    Boolean onCommand(CommandSender sender, String label, String[] args);
}
