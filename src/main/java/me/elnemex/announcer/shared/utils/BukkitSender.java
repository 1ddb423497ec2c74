package me.elnemex.announcer.shared.utils;

import java.util.List;

import me.elnemex.announcer.bukkit.BukkitActionBar;
import me.elnemex.announcer.bukkit.BukkitTitle;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Sends only to online players who have announcer.receive.<permission> and lack announcer.ignore.
 */
public class BukkitSender implements Sender {

    public void sendMessage(String permission, List<String> messages, String prefix, boolean json){

        for (Player player : Bukkit.getOnlinePlayers()) {

            // Check if the player should ignore announcements
            if (player.hasPermission("announcer.ignore")) {
                // announcer.ignore is tested first, so it wins even over a matching receive node.
                continue;
            }

            // Check if the player has permission to receive the announcement
            if (!player.hasPermission("announcer.receive." + permission)) {
                continue;
            }

            for(String message : messages){
                BaseComponent[] component;

                if(json){
                    // JSON lines are parsed as chat-component JSON and get neither the prefix nor
                    // '&' translation.
                    component = ComponentSerializer.parse(message);
                }else{
                    // The prefix is joined to every line, and '&' codes in both are translated
                    // together.
                    component = new ComponentBuilder(ChatColor.translateAlternateColorCodes('&', prefix+message)).create();
                }

                // Each line goes to the player as a separate chat message.
                player.spigot().sendMessage(component);
            }


        }
    }

    public void sendTitle(String permission, String title, String subtitle){
        // Colours are translated once, outside the player loop; a null subtitle stays null.
        title = ChatColor.translateAlternateColorCodes('&', title);
        subtitle = subtitle != null ? ChatColor.translateAlternateColorCodes('&', subtitle) : null;
        for (Player player : Bukkit.getOnlinePlayers()) {

            // Check if the player should ignore announcements
            if (player.hasPermission("announcer.ignore")) {
                continue;
            }

            // Check if the player has permission to receive the announcement
            if (!player.hasPermission("announcer.receive." + permission)) {
                continue;
            }

            BukkitTitle.sendTitle(player, 20, 60, 20, title, subtitle);

        }

    }

    public void sendActionbar(String permission, String message){

        message = ChatColor.translateAlternateColorCodes('&', message);

        for (Player player : Bukkit.getOnlinePlayers()) {

            // Check if the player should ignore announcements
            if (player.hasPermission("announcer.ignore")) {
                continue;
            }

            // Check if the player has permission to receive the announcement
            if (!player.hasPermission("announcer.receive." + permission)) {
                continue;
            }

            BukkitActionBar.sendActionBar(player, message, 60);

        }

    }

}
