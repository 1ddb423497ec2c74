/*
 * Repeating task that picks one configured announcement per run and broadcasts it to online
 * players without the announcer.ignore permission. Each entry is a string or a list of strings.
 * Strings that parse as JSON are sent as chat components, and others are sent as colored text
 * after the configured prefix. Sequence mode keeps its position between runs in the index field.
 */
package me.elnemex.announcer.timers;

import java.util.List;
import java.util.Random;

import me.elnemex.announcer.Mode;
import me.elnemex.announcer.config.Config;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class AnnounceRunnable implements Runnable {
    private Mode mode;
    /**
     * Next entry to send in sequence mode; random mode ignores it.
     */
    private int index;

    public AnnounceRunnable(Mode mode) {
        index = 0;
        this.mode = mode;
    }

    @Override
    public void run() {
        List<?> list = (List<?>) Config.get("announcements");

        // An empty list has nothing to send.
        if (list.isEmpty()) return;

        int i = 0;

        if (mode == Mode.RANDOM) {
            int max = list.size();
            Random rand = new Random();
            // nextInt returns 0 to size minus one, so any entry can be chosen, and repeats are
            // allowed.
            i = rand.nextInt(max);
        } else if (mode == Mode.SEQUENCE) {
            i = index;
            index++;

            // Wraps after the last entry: with three entries, runs send 0, 1, 2, then 0 again.
            if (index > list.size() - 1) {
                index = 0;
            }
        }

        if (list.get(i) instanceof String) {
            String item = (String) list.get(i);

            if (isJSONValid(item)) {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    if (player.hasPermission("announcer.ignore")) continue;

                    player.spigot().sendMessage(ComponentSerializer.parse(item));
                }
            } else {
                for (Player player : Bukkit.getOnlinePlayers()) {
                    if (player.hasPermission("announcer.ignore")) continue;

                    // The prefix and the message each get their '&' color codes translated, then
                    // are joined by one space.
                    player.sendMessage(String.format("%s %s", ChatColor.translateAlternateColorCodes('&', (String) Config.get("prefix")), ChatColor.translateAlternateColorCodes('&', item)));
                }
            }
        } else {
            // A non-string entry is treated as a list, and all of its lines are sent in order
            // during the same run.
            List<String> items = (List<String>) list.get(i);

            for (String item : items) {
                if (isJSONValid(item)) {
                    for (Player player : Bukkit.getOnlinePlayers()) {
                        if (player.hasPermission("announcer.ignore")) continue;

                        player.spigot().sendMessage(ComponentSerializer.parse(item));
                    }
                } else {
                    for (Player player : Bukkit.getOnlinePlayers()) {
                        if (player.hasPermission("announcer.ignore")) continue;

                        player.sendMessage(String.format("%s %s", ChatColor.translateAlternateColorCodes('&', (String) Config.get("prefix")), ChatColor.translateAlternateColorCodes('&', item)));
                    }
                }
            }
        }
    }

    /**
     * Returns true when the JSON parser accepts the text, and false when it throws a parse error.
     */
    public boolean isJSONValid(String test) {
        try {
            JSONParser parser = new JSONParser();
            parser.parse(test);
        } catch (ParseException ex) {
            return false;
        }
        return true;
    }
}
