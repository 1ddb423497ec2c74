package me.elnemex.announcer.bungee;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;

/**
 * One title, built once and sent to each player through the proxy's own title.
 */
public class BungeeTitle {

    private Title title = ProxyServer.getInstance().createTitle();

    public void title(BaseComponent text) {
        title.title(text);
    }

    public void subTitle(BaseComponent text) {
        title.subTitle(text);
    }

    public void send(ProxiedPlayer player) {
        title.send(player);
    }
}
