/*
 * Implements /adminchat (alias /ac): execute joins the arguments into one message and sends it to
 * every online player holding system.ac, naming players by display name and the console by its
 * plain name.
 */
package me.gallevo.team;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class Adminchat extends Command {
    public Adminchat() {
        // Arguments are name, required permission and aliases; the proxy checks system.ac before
        // calling execute.
        super("adminchat", "system.ac", new String[] {"ac"});
    }

    public void execute(CommandSender sender, String[] args) {
        String name = sender instanceof ProxiedPlayer ? ((ProxiedPlayer)sender).getDisplayName() : sender.getName();
        if (args.length < 1) {
            sender.sendMessage(new TextComponent(ChatColor.RED + "ERROR: /ac <Nachricht>"));
            return;
        }
        for (ProxiedPlayer pl : ProxyServer.getInstance().getPlayers()) {
            if (pl.hasPermission("system.ac")) {
                StringBuilder CmBuilder = new StringBuilder();
                // Joins the arguments with spaces and trims the last one, so [hi, &cteam] becomes
                // "hi &cteam", where &c then turns into a red colour code.
                for (int i = 0; i < args.length; i++) {
                    CmBuilder.append(args[i]).append(" ");
                }
                String CmChat = ChatColor.translateAlternateColorCodes('&', CmBuilder.toString().trim());
                // Only online players with system.ac receive this, the sender included.
                pl.sendMessage(new TextComponent("§e» §4Adminchat §8┃ §c" + name + " §8» §7" + CmChat));
            }
        }
    }
}
