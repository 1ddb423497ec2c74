// A stand-in for the Bukkit/Spigot server API: only what the plug-in calls.
package org.bukkit;

public final class ChatColor {

    private ChatColor() {
    }

    /**
     * Turns codes such as "&a" into chat colours, as the proxy API's ChatColor does.
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, textToTranslate);
    }
}
