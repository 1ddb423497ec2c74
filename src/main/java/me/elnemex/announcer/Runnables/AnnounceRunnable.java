package me.Elnemex.Announcer.Runnables;

import java.util.List;
import java.util.Random;

import me.elnemex.announcer.config.Config;
import me.elnemex.announcer.Mode;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;

/**
 * Runs on the scheduler's timer and reads announcements and prefix on each run, so a reload
 * changes them.
 */
public class AnnounceRunnable implements Runnable {

    /**
     * The mode to use for the announcement.
     */
    private Mode mode;

    /**
     * The current index at which the announcer is.
     *
     * Used for SEQUENCE mode.
     */
    private int index = 0;

    public AnnounceRunnable (Mode mode)
    {
        this.mode = mode;
    }

    @Override
    public void run()
    {
        // Get the announcements list.
        List<String> announcements = (List) Config.get("announcements");

        // An empty list has nothing to send.
        if (announcements.isEmpty())
        {
            return;
        }

        // Initialise the next value.
        int next = 0;

        // Check if we're in RANDOM mode.
        if (mode == Mode.RANDOM)
        {
            // Get the size of the list.
            int upperBound = announcements.size();
            // Create a Random object and set next to a random number.
            Random rand = new Random();
            // Picks from 0 to size - 1.
            next = rand.nextInt(upperBound);
        }
        else if (mode == Mode.SEQUENCE) // We're in SEQUENCE mode.
        {
            // A reload can shorten the list and leave the index past its end.
            if (index > announcements.size() - 1)
            {
                index = 0;
            }
            next = index;

            // Increase the index so the next announcement is next.
            index++;
            // Wraps to the start: with three entries the order is 0, 1, 2, 0.
            if (index > announcements.size() - 1)
            {
                index = 0;
            }
        }

        // Get the announcement corresponding to next.
        String announcement = announcements.get(next);

        // Format and output the announcement to chat.
        Bukkit.broadcastMessage(String.format("%s %s",
                ChatColor.translateAlternateColorCodes('&', (String) Config.get("prefix")),
                ChatColor.translateAlternateColorCodes('&', announcement)));
    }

}
