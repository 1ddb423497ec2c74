// A stand-in for the Bukkit/Spigot server API: only what the plug-in calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Runs tasks on server ticks; delays and periods count ticks, 20 to a second.
 */
public class BukkitScheduler {

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(plugin, task, currentTick + delay, period));
    }

    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        tasks.add(new Task(plugin, task, currentTick + delay, 0));
    }

    public void cancelTasks(Plugin plugin) {
        tasks.removeIf(task -> task.plugin == plugin);
    }

    /**
     * Passes the given number of ticks, running each task that falls due; a task that throws is logged.
     */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                // A task that an earlier one cancelled in this tick no longer runs.
                if (task.next > currentTick || !tasks.contains(task)) {
                    continue;
                }
                if (task.period > 0) {
                    task.next += task.period;
                } else {
                    tasks.remove(task);
                }
                try {
                    task.runnable.run();
                } catch (RuntimeException e) {
                    Bukkit.getLogger().log(Level.WARNING, "A task threw", e);
                }
            }
        }
    }

    private static class Task {

        private final Plugin plugin;
        private final Runnable runnable;
        private final long period;
        private long next;

        Task(Plugin plugin, Runnable runnable, long next, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }
}
