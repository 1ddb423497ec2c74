package me.elnemex.announcer.bungee;

import java.util.concurrent.TimeUnit;

import me.elnemex.announcer.HostTest;

import net.md_5.bungee.api.CommandSender;

import standin.StandInProxy;

class BungeeAnnouncerTest extends HostTest {

    // The API takes one proxy a process; each test enables the plug-in on it afresh.
    private static final StandInProxy PROXY = new StandInProxy(OUT);

    @Override
    protected void start() throws Exception {
        PROXY.enable(folder);
    }

    @Override
    protected Object join(String name, String... permissions) {
        return PROXY.join(name, permissions);
    }

    @Override
    protected void run(String line) {
        PROXY.run(line);
    }

    @Override
    protected void runAs(Object player, String line) {
        PROXY.getPluginManager().dispatchCommand((CommandSender) player, line);
    }

    @Override
    protected void pass(int ticks) {
        // A tick is 50 ms, so pass(40) moves the proxy clock by 2000 ms, the same span as 40
        // Bukkit ticks.
        PROXY.advance(ticks * 50L, TimeUnit.MILLISECONDS);
    }

    @Override
    protected String command() {
        return "gannouncer";
    }
}
