/*
 * Registers one proxy command whose first argument selects a BungeeCommand from a name map, then
 * runs it after console, permission and argument-count checks. The constructor maps the main
 * command's own name to its default executor. Further subcommands are added with register, and
 * complete must be called last to hand the command to the plugin manager. Each failed check sends
 * a message from the messages config and stops.
 */
package me.elnemex.announcer.bungee.commands;

import java.util.HashMap;

import me.elnemex.announcer.bungee.BungeeAnnouncer;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class SubCommandHandler extends Command {

    private HashMap<String, BungeeCommand> commands;

    public SubCommandHandler(String main, BungeeCommand command) {
        super(main);
        this.commands = new HashMap<>();
        register(main, command);
    }

    public void register(String name, BungeeCommand command){
        commands.put(name, command);
    }

    public boolean exists(String name){
        return commands.containsKey(name);
    }

    public BungeeCommand getExecutor(String name){
        return commands.get(name);
    }

    public void complete(){
        ProxyServer.getInstance().getPluginManager().registerCommand(BungeeAnnouncer.getPlugin(), this);
    }

    public void execute(CommandSender sender, String[] args){

        BungeeCommand command = null;

        // With no arguments the main command's own entry runs; otherwise the first argument is the
        // lookup key, e.g. args ["reload"] looks up "reload".
        if(args.length == 0){
            command = getExecutor(getName());
        }else{
            command = getExecutor(args[0]);
        }

        if(command == null){
            sender.sendMessage(BungeeAnnouncer.getMessages().get("commands.does-not-exist"));
            return;
        }

        Boolean console = command.getConsole();

        if(sender instanceof ProxiedPlayer == false && console == false){
            sender.sendMessage(BungeeAnnouncer.getMessages().get("commands.cant-use-as-console"));
            return;
        }

        String permission = command.getPermission();

        if(!sender.hasPermission(permission)){
            sender.sendMessage(BungeeAnnouncer.getMessages().get("commands.no-permission"));
            return;
        }

        int length = args.length;


        // The count includes the subcommand name, so a command needing 1 accepts args ["reload"]
        // (length 1).
        if(length < command.getArgs()){
            sender.sendMessage(new TextComponent(BungeeAnnouncer.getMessages().get("commands.invalid-usage").toLegacyText().replace("{usage}", command.getUsage())));
            return;
        }

        Boolean result = command.execute(sender, args);

        // A false result from the command gets the same usage message as too few arguments.
        if(!result){
            sender.sendMessage(new TextComponent(BungeeAnnouncer.getMessages().get("commands.invalid-usage").toLegacyText().replace("{usage}", command.getUsage())));
        }

    }
}
