/*
 * Enables the plugin by loading config, wiring the announcer command's subcommands and scheduling
 * repeating announcements.
 */
package me.Elnemex.Announcer;

import me.Elnemex.Announcer.Cmds.Announcer;
import me.Elnemex.Announcer.Cmds.AnnouncerReload;
import me.Elnemex.Announcer.Cmds.CommandHandler;
import me.Elnemex.Announcer.Config.Config;
import me.Elnemex.Announcer.Runnables.AnnounceRunnable;
import me.elnemex.announcer.Mode;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	/**
	 * Set in onEnable and cleared in onDisable, so getPlugin returns null outside that span.
	 */
	private static Plugin plugin;

	public void onEnable() {
		plugin = this;

		// Must run before the scheduler call below, which reads "interval"; the period there is
		// interval times 20 ticks, so 30 gives 600.
		Config.load();

		CommandHandler commands = new CommandHandler("announcer");

		commands.register("announcer", new Announcer());
		commands.register("reload", new AnnouncerReload());

		getCommand("announcer").setExecutor(commands);

		// Runnables: announcements go out at random, the default mode.
		Bukkit.getScheduler().runTaskTimer(this, new AnnounceRunnable(Mode.RANDOM), 0,
				20L * Long.valueOf((int) Config.get("interval")));
	}

	public void onDisable() {
		plugin = null;
	}

	public static Plugin getPlugin() {
		return plugin;
	}
}
