/*
 * Plugin entry point: onEnable registers the /teamchat and /adminchat commands, the @t and @a chat
 * listeners, and the plugin itself as a listener with the proxy's plugin manager.
 */
package me.gallevo.team;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.api.plugin.Plugin;

public class Main extends Plugin implements Listener {


    public void onEnable() {
        ProxyServer.getInstance().getPluginManager().registerCommand(this, new Teamchat());
        ProxyServer.getInstance().getPluginManager().registerCommand(this, new Adminchat());
        ProxyServer.getInstance().getPluginManager().registerListener(this, new TeamchatAlias());
        ProxyServer.getInstance().getPluginManager().registerListener(this, new AdminchatAlias());
        ProxyServer.getInstance().getPluginManager().registerListener(this, this);
    }
}
