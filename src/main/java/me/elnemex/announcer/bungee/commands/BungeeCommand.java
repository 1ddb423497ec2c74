/*
 * Holds the checks SubCommandHandler applies before running a command: the permission, the minimum
 * argument count, the usage text and whether non-players may run it.
 */
package me.elnemex.announcer.bungee.commands;

public abstract class BungeeCommand implements ICommand {

    private String permission;
    /**
     * Minimum length of the raw argument array, which counts the subcommand name itself.
     */
    private int args;
    private String usage;
    private Boolean console;

    public BungeeCommand(String permission, int args, String usage, Boolean console){
        this.permission = permission;
        this.args = args;
        this.usage = usage;
        this.console = console;
    }

    public String getPermission() {
        return permission;
    }

    public int getArgs() {
        return args;
    }

    public String getUsage() {
        return usage;
    }

    public Boolean getConsole() {
        return console;
    }
}
