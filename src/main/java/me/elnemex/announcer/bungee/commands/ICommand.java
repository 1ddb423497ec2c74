/*
 * Contract for a subcommand body; returning false makes the handler show the usage text.
 */
package me.elnemex.announcer.bungee.commands;

import net.md_5.bungee.api.CommandSender;

public interface ICommand {

    boolean execute(CommandSender sender, String[] args);

}
