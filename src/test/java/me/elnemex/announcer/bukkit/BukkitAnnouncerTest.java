package me.elnemex.announcer.bukkit;

import me.elnemex.announcer.HostTest;

import org.bukkit.command.CommandSender;

import standin.StandInServer;

class BukkitAnnouncerTest extends HostTest {

    private StandInServer server;

    @Override
    protected void start() throws Exception {
        // A new server on each start means no players or scheduled tasks carry over between tests.
        server = new StandInServer(OUT);
        server.load(folder);
    }

    @Override
    protected Object join(String name, String... permissions) {
        return server.join(name, permissions);
    }

    @Override
    protected void run(String line) {
        server.run(line);
    }

    @Override
    protected void runAs(Object player, String line) {
        server.dispatch((CommandSender) player, line);
    }

    @Override
    protected void pass(int ticks) {
        server.getScheduler().tick(ticks);
    }

    @Override
    protected String command() {
        return "announcer";
    }
}
