// A stand-in for the Bukkit/Spigot server API: only what the plug-in calls.
package org.bukkit.command;

public abstract class Command {
}
