/*
 * Lets holders of system.tc post to the team channel from normal chat with an @t prefix,
 * cancelling the chat event so the text is not passed on as ordinary chat.
 */
package me.gallevo.team;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class TeamchatAlias implements Listener {

	@EventHandler
	public void onChat(ChatEvent e) {
		ProxiedPlayer p = (ProxiedPlayer) e.getSender();
		String m = e.getMessage();
		if (m.startsWith("@t")) {
			if (p.hasPermission("system.tc")) {
				e.setCancelled(true);
				for (ProxiedPlayer pl : ProxyServer.getInstance().getPlayers()) {
					if (pl.hasPermission("system.tc")) {
						// Any message starting with @t matches, so "@today" is sent as "oday"; '&'
						// codes stay untranslated.
						pl.sendMessage(new TextComponent("§e» §cTeamchat §8┃ §c" + p.getDisplayName() + " §8» §7"
								+ m.replaceFirst("@t", "")));
					}
				}
			}

		}

	}
}
