/*
 * Base for subcommands, holding what SubCommandHandler checks before running one: permission,
 * minimum length of the full args array (subcommand name included), usage text and console access.
 */
package me.elnemex.announcer.bukkit.commands;

public abstract class Command implements ICommand {

    private String permission;
    private int args;
    private String usage;
    private Boolean console;

    public Command(String permission, int args, String usage, Boolean console) {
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
