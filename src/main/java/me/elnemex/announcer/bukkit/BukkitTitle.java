package me.elnemex.announcer.bukkit;

import org.bukkit.entity.Player;

public class BukkitTitle {

    /**
     * Times are in ticks; a null subtitle shows the title alone.
     */
    public static void sendTitle(Player player, int fadeIn, int stay, int fadeOut, String title, String subtitle) {
        player.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
    }
}
