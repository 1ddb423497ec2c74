package me.elnemex.announcer.bukkit.commands;

import java.util.HashMap;

import me.elnemex.announcer.bukkit.BukkitAnnouncer;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Routes "/main <sub> ..." to the Command registered under that sub name.
 */
public class SubCommandHandler implements CommandExecutor {

    private HashMap<String, Command> commands = new HashMap<>();
    private String main;

    /**
     * @param main Name of the main command
     * @param handler Command executed when no sub command is given
     */
    public SubCommandHandler(String main, Command handler) {
        this.main = main;
        // The main command is stored under its own name, so "/announcer announcer" also reaches
        // it.
        register(main, handler);
    }

    /**
     * Add a new command to the plugin
     * @param name Name of the command
     * @param cmd Command class with the command executor for this command
     */
    public void register(String name, Command cmd) {
        // Registering the same name again replaces the earlier command.
        commands.put(name, cmd);
    }

    /**
     * Checks if a command exists
     * @param name Name of the command
     * @return Returns true if the command exists, otherwise false
     */
    public boolean exists(String name) {
        return commands.containsKey(name);
    }

    /**
     * Gets the Command class by the name of a command
     * @param name Name of the command
     * @return Returns Command class or null (if the command does not exist)
     */
    public Command getExecutor(String name) {
        return commands.get(name);
    }

    public void complete() {
        // The main command must be declared in plugin.yml. Otherwise getPluginCommand returns
        // null.
        Bukkit.getPluginCommand(main).setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, org.bukkit.command.Command cmd, String label, String[] args) {
        Command command = null;
        if(args.length == 0) {
            command = getExecutor(main);
        } else {
            // Sub-command names must match exactly, because HashMap lookup is case-sensitive.
            command = getExecutor(args[0]);
        }
        // Check existence
        if(command == null) {
            sender.sendMessage(BukkitAnnouncer.getMessages().get("commands.does-not-exist"));
            return true;
        }

        // Check console
        Boolean console = command.getConsole();
        if (!(sender instanceof Player) && !console) {
            sender.sendMessage(BukkitAnnouncer.getMessages().get("commands.cant-use-as-console"));
            return true;
        }

        // Check permissions
        String permission = command.getPermission();
        if (!sender.hasPermission(permission)) {
            sender.sendMessage(BukkitAnnouncer.getMessages().get("commands.no-permission"));
            return true;
        }

        // Arguments
        int length = args.length;
        // The length includes the sub-command name. "/announcer announce" gives a length of 1.
        if (length < command.getArgs()) {
            sender.sendMessage(BukkitAnnouncer.getMessages().get("commands.invalid-usage").replace("{usage}", command.getUsage()));
            return true;
        }

        // Execute command
        Boolean result = command.onCommand(sender, label, args);

        if (!result) {
            sender.sendMessage(BukkitAnnouncer.getMessages().get("commands.invalid-usage").replace("{usage}", command.getUsage()));
            return true;
        }
        // Always returns true, so Bukkit never prints the plugin.yml usage text itself.
        return true;
    }
}
