/*
 * Implements /teamchat (alias /tc): execute joins the arguments into one message and sends it to
 * every online player holding system.tc, naming players by display name and the console by its
 * plain name.
 */
package me.gallevo.team;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class Teamchat extends Command {
    public Teamchat() {
        // Arguments are name, required permission and aliases; the proxy checks system.tc before
        // calling execute.
        super("teamchat", "system.tc", new String[] {"tc"});
    }

    public void execute(CommandSender sender, String[] args) {
        String name = sender instanceof ProxiedPlayer ? ((ProxiedPlayer)sender).getDisplayName() : sender.getName();
        if (args.length < 1) {
            sender.sendMessage(new TextComponent(ChatColor.RED + "ERROR: /tc <Nachricht>"));
            return;
        }
        for (ProxiedPlayer pl : ProxyServer.getInstance().getPlayers()) {
            if (pl.hasPermission("system.tc")) {
                StringBuilder CmBuilder = new StringBuilder();
                // Joins the arguments with spaces and trims the last one, so [see, &aspawn]
                // becomes "see &aspawn", where &a then turns into a green colour code.
                for (int i = 0; i < args.length; i++) {
                    CmBuilder.append(args[i]).append(" ");
                }
                String CmChat = ChatColor.translateAlternateColorCodes('&', CmBuilder.toString().trim());
                // Only online players with system.tc receive this, the sender included.
                pl.sendMessage(new TextComponent("§e» §cTeamchat §8┃ §c" + name + " §8» §7" + CmChat));
            }
        }
    }
}
