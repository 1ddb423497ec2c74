/*
 * Executor type for subcommands, redeclaring Bukkit's onCommand so the handler can register them.
 */
package me.elnemex.announcer.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public interface ICommand extends CommandExecutor {
    boolean onCommand(CommandSender commandSender, Command command, String s, String[] strings);
}
