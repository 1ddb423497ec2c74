// A stand-in for the Bukkit/Spigot server API: only what the plug-in calls.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

    Spigot spigot();

    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);

    /**
     * Spigot's chat-component calls.
     */
    interface Spigot {

        void sendMessage(BaseComponent... components);

        void sendMessage(ChatMessageType position, BaseComponent... components);
    }
}
