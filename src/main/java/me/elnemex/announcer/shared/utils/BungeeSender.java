/*
 * Implements Sender for the proxy by looping over every connected player and delivering chat
 * lines, titles or action bars. Each method applies the same two filters: players holding
 * announcer.ignore are skipped, and the rest need announcer.receive plus the group permission.
 */
package me.elnemex.announcer.shared.utils;

import java.util.List;

import me.elnemex.announcer.bungee.BungeeTitle;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.chat.ComponentSerializer;

public class BungeeSender implements Sender {

    /**
     * Gives access to the proxy and its player list.
     */
    private final Plugin plugin;

    public BungeeSender(Plugin plugin){
        this.plugin = plugin;
    }

    public void sendMessage(String permission, List<String> messages, String prefix, boolean json){

        for (ProxiedPlayer player : plugin.getProxy().getPlayers()) {

            // Check if the player should ignore announcements
            if (player.hasPermission("announcer.ignore")) {
                continue;
            }

            // Check if the player has permission to receive the announcement
            if (!player.hasPermission("announcer.receive." + permission)) {
                continue;
            }

            for(String message : messages){

                BaseComponent[] component;

                // JSON lines are parsed as chat components and get no prefix; plain lines get the
                // prefix prepended before '&' codes are translated.
                if(json){
                    component = ComponentSerializer.parse(message);
                }else{
                    component = new ComponentBuilder(ChatColor.translateAlternateColorCodes('&', prefix+message)).create();
                }

                // Each line goes out as its own chat message.
                player.sendMessage(component);
            }


        }

    }

    public void sendTitle(String permission, String title, String subtitle){

        // The title is built once, and the same object is sent to every eligible player.
        BungeeTitle bungee = new BungeeTitle();

        bungee.title(new TextComponent(ChatColor.translateAlternateColorCodes('&', title)));

        if(subtitle != null){
            bungee.subTitle(new TextComponent(ChatColor.translateAlternateColorCodes('&', subtitle)));
        }

        for(ProxiedPlayer player : plugin.getProxy().getPlayers()){

            // Check if the player should ignore announcements
            if(player.hasPermission("announcer.ignore")){
                continue;
            }

            // Check if the player has permission to receive the announcement
            if(!player.hasPermission("announcer.receive." + permission)){
                continue;
            }
            bungee.send(player);
        }

    }

    public void sendActionbar(String permission, String message){

        for(ProxiedPlayer player : plugin.getProxy().getPlayers()){

            // Check if the player should ignore announcements
            if(player.hasPermission("announcer.ignore")){
                continue;
            }

            // Check if the player has permission to receive the announcement
            if(!player.hasPermission("announcer.receive." + permission)){
                continue;
            }

            // Colour codes are translated here for each player, unlike sendTitle, which translates
            // once before the loop.
            player.sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(ChatColor.translateAlternateColorCodes('&', message)));

        }

    }

}
