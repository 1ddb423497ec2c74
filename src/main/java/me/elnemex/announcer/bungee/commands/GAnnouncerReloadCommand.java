/*
 * Reloads the proxy plugin by stopping its scheduled tasks, reloading its state, scheduling the
 * tasks again and confirming to the sender.
 */
package me.elnemex.announcer.bungee.commands;

import me.elnemex.announcer.bungee.BungeeAnnouncer;

import net.md_5.bungee.api.CommandSender;

public class GAnnouncerReloadCommand extends BungeeCommand {
    public GAnnouncerReloadCommand(){
        super("announcer.reload", 1, "/announcer reload", true);
    }
    @Override
    public boolean execute(CommandSender sender, String[] args) {
        // Cancelling every task of the plugin first keeps the old timers from running alongside
        // the ones setTask creates.
        BungeeAnnouncer.getPlugin().getProxy().getScheduler().cancel(BungeeAnnouncer.getPlugin());

        BungeeAnnouncer.reload();

        BungeeAnnouncer.setTask();

        sender.sendMessage(BungeeAnnouncer.getMessages().get("announcer.reloaded"));

        return true;
    }
}
