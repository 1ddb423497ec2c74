package me.elnemex.announcer.bungee.commands;

import me.elnemex.announcer.bungee.BungeeAnnouncer;
import me.elnemex.announcer.shared.timers.AnnounceTimer;
import me.elnemex.announcer.shared.utils.Announcer;
import me.elnemex.announcer.shared.utils.Mode;

import net.md_5.bungee.api.CommandSender;

public class GAnnouncerAnnounceCommand extends BungeeCommand {

    public GAnnouncerAnnounceCommand() {
        // args[0] is "announce" and args[1] the group.
        super("announcer.announce", 2, "/gannouncer announce <group>", true);
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        String path = "announcements." + args[1];
        if (!BungeeAnnouncer.config().contains(path)) {
            return false;
        }
        // One run of a timer built as setTask builds it sends one entry of the group at once.
        new AnnounceTimer(BungeeAnnouncer.config().getString(path + ".prefix"), Announcer.parse(BungeeAnnouncer.config().getList(path + ".messages")), Mode.RANDOM, args[1]).run();
        return true;
    }
}
