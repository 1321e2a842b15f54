/*
 * Lets holders of system.ac post to the admin channel from normal chat with an @a prefix,
 * cancelling the chat event so the text is not passed on as ordinary chat.
 */
package me.gallevo.team;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class AdminchatAlias implements Listener {

	@EventHandler
	public void onChat(ChatEvent e) {
		ProxiedPlayer p = (ProxiedPlayer) e.getSender();
		String m = e.getMessage();
		if (m.startsWith("@a")) {
			if (p.hasPermission("system.ac")) {
				e.setCancelled(true);
				for (ProxiedPlayer pl : ProxyServer.getInstance().getPlayers()) {
					if (pl.hasPermission("system.ac")) {
						// Only the first @a is removed, so "@a hi" sends " hi" with its leading
						// space, and '&' codes stay untranslated.
						pl.sendMessage(new TextComponent("§e» §4Adminchat §8┃ §c" + p.getDisplayName() + " §8» §7"
								+ m.replaceFirst("@a", "")));
					}
				}
			}

		}

	}
}
