package me.Elnemex.Announcer.Cmds;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * An interface from which all commands should inherit.
 */
public interface ICommand extends CommandExecutor {

    // Redeclare the onCommand method so its the same for all command classes.
    boolean onCommand (CommandSender sender, Command cmd, String label, String[] args);

}
