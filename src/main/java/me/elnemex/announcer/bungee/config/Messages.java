/*
 * Wraps messages.yml: looks up message strings, optionally prefixes them with the "prefix" entry,
 * and turns '&' colour codes into a TextComponent.
 */
package me.elnemex.announcer.bungee.config;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.config.Configuration;

public class Messages {

    private Config messagesConfig;
    private Configuration messages;

    public Messages(){
        this.messagesConfig = new Config("messages.yml");
        this.messages = messagesConfig.getConfig();
    }

    public void set(String name, String message){
        // Only fills keys that are absent, so values already in the file are never overwritten.
        if(messages.get(name) == null) {
            messages.set(name, message);
        }
    }

    public TextComponent get(String name, Boolean prefix){
        String message = messages.getString(name);

        if(prefix){
            message = messages.getString("prefix") + message;
        }

        return new TextComponent(ChatColor.translateAlternateColorCodes('&', message));
    }

    public TextComponent get(String name){
        // The one-argument form always adds the prefix.
        return get(name, true);
    }

    public void reload(){
        messagesConfig.reload();
    }

    public void save(){
        messagesConfig.saveConfig();
    }

}
