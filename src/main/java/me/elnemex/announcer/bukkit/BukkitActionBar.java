package me.elnemex.announcer.bukkit;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class BukkitActionBar {

    /**
     * The server's version package, e.g. "v1_8_R3", set by BukkitAnnouncer at start.
     */
    public static String nmsver;

    /**
     * A client shows an action bar for about two seconds, so the text is sent again every 40 ticks
     * until duration ticks have passed.
     */
    public static void sendActionBar(Player player, String message, int duration) {
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(message));
        if (duration > 40) {
            Bukkit.getScheduler().runTaskLater(BukkitAnnouncer.getPlugin(), () -> sendActionBar(player, message, duration - 40), 40);
        }
    }
}
