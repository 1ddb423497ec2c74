package me.elnemex.announcer.bukkit.commands;

import me.elnemex.announcer.bukkit.BukkitAnnouncer;
import me.elnemex.announcer.shared.timers.AnnounceTimer;
import me.elnemex.announcer.shared.utils.Announcer;
import me.elnemex.announcer.shared.utils.Mode;

import org.bukkit.command.CommandSender;

public class AnnouncerAnnounceCommand extends Command {

    public AnnouncerAnnounceCommand() {
        // args[0] is "announce" and args[1] the group.
        super("announcer.announce", 2, "/announcer announce <group>", true);
    }

    @Override
    public Boolean onCommand(CommandSender sender, String label, String[] args) {
        String path = "announcements." + args[1];
        if (!BukkitAnnouncer.config().contains(path)) {
            return false;
        }
        // One run of a timer built as setTask builds it sends one entry of the group at once.
        new AnnounceTimer(BukkitAnnouncer.config().getString(path + ".prefix"), Announcer.parse(BukkitAnnouncer.config().getList(path + ".messages")), Mode.RANDOM, args[1]).run();
        return true;
    }
}
