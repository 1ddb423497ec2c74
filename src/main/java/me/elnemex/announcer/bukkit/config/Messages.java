package me.elnemex.announcer.bukkit.config;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Wraps messages.yml. Every message is returned with its '&' codes translated.
 */
public class Messages {

    private Config messagesConfig;
    private FileConfiguration messages;

    public Messages() {
        this.messagesConfig = new Config("messages.yml");
        this.messages = messagesConfig.getConfig();
    }

    /**
     * Adds a message to the config if it doesn't already exist.
     * @param name Name of the message (eg. 'commands.no-permission')
     * @param message Message (eg. 'You have no permission to use this command.')
     */
    public void set(String name, String message){
        // An existing value is kept, so defaults set at startup never replace edited text.
        if(!messages.contains(name)) messages.set(name, message);
    }

    /**
     * Gets a specific message from the config.
     * @param name Name of the message (eg. 'commands.no-permission')
     * @param prefix Enable or disable prefix
     * @return Returns the message with color codes translated.
     */
    public String get(String name, Boolean prefix){
        String message = messages.getString(name);
        // The prefix is added before translation, so colour codes in both parts are converted. If
        // the prefix is missing, the literal text "null" is prepended.
        if(prefix) message = messages.getString("prefix") + message;
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    /**
     * Gets a specific message from the config (with prefix enabled).
     * @param name Name of the message (eg. 'commands.no-permission')
     * @return Returns the message with color codes translated.
     */
    public String get(String name) {
        return get(name, true);
    }

    /**
     * Reloads the messages config.
     */
    public void reload(){
        messagesConfig.reload();
    }

    /**
     * Saves the messages config file.
     */
    public void save(){
        messagesConfig.saveConfig();
    }
}
