/*
 * Turns chat lines that begin with the configured label into a broadcast that only permission
 * holders receive. Every check reads settings afresh through a new CFG, so the on switch, label,
 * permission, minimum and texts follow Settings.yml without a restart.
 */
package de.mellera.Events;

import de.mellera.ConfigManager.CFG;
import de.mellera.Main;

import java.io.IOException;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class Listener_Chat implements Listener {

	@EventHandler
	public void onChat(ChatEvent e) {
		ProxiedPlayer p = (ProxiedPlayer) e.getSender();
		try {
			if (new CFG().getBoolean("System.Use")) {
				String[] args = e.getMessage().split(" ");
				String message = Main.allArgs(1, args);
				// The match ignores case, so with the default label both @Team and @team work.
				if (args[0].equalsIgnoreCase(new CFG().getString("System.Label"))) {
					if (p.hasPermission(new CFG().getString("System.Permissions.TeamChat"))) {
						// args includes the label, hence the +1. With MinWords 1, "@Team hi" has 2
						// tokens and passes, while "@Team" alone has 1 and gets WrongFormat.
						if (args.length >= new CFG().getInt("System.Messages.MinWords") + 1) {
							e.setCancelled(true);
							for (ProxiedPlayer team : ProxyServer.getInstance().getPlayers()) {
								if (team.hasPermission(new CFG().getString("System.Permissions.TeamChat"))) {
									// The & to § swap runs before the placeholders are filled, so
									// an & typed by the player stays as typed.
									team.sendMessage(new CFG().getString("System.Messages.Format").replace("&", "§").replace("%Player%", p.getName()).replace("%Message%", message));
								}
							}
						} else {
							e.setCancelled(true);
							p.sendMessage(new CFG().getString("System.Messages.WrongFormat").replace("&", "§"));
						}
					} else {
						// The event is not cancelled here, so the line goes on as ordinary chat
						// after this notice.
						p.sendMessage(new CFG().getString("System.Messages.NoPermission").replace("&", "§"));
					}
				}
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
}
