/*
 * Sends every line of the help list in help.yml to the sender as its own chat message, with '&'
 * colour codes translated.
 */
package me.elnemex.announcer.bungee.commands;

import java.util.List;

import me.elnemex.announcer.bungee.config.Config;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;

public class GAnnouncerCommand extends BungeeCommand {

    public GAnnouncerCommand(){
        // It needs zero arguments and may be run from the console, and since execute always
        // returns true, usage text is never shown for it.
        super("announcer.help", 0, "/gannouncer", true);
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        Config config = new Config("help.yml");
        List<String> help = config.getConfig().getStringList("help");

        for(String line : help){
            sender.sendMessage(new TextComponent(ChatColor.translateAlternateColorCodes('&', line)));
        }

        return true;
    }
}
