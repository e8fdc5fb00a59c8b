/*
 * Handles the maintenance command for the console and for players by flipping the System.Wartungen
 * flag in the settings file. Senders that are not players toggle it directly. Players need the
 * permission named in the config and System.Use enabled, and then the work is handed to Wartungen.
 * Switching maintenance on also runs every online player through Wartungen.kickPlayer.
 */
package de.mellera.Commands;

import de.mellera.ConfigManager.CFG;
import de.mellera.WartungsManager.Wartungen;

import java.io.IOException;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class CMD_Wartungen extends Command {

	public CMD_Wartungen(String name) {
		super(name);
	}

	public void execute(CommandSender sender, String[] args) {
		
		// The console path toggles without a permission or System.Use check. kickPlayer still
		// checks System.Use, so when it is false the flag flips but nobody is kicked.
		if(!(sender instanceof ProxiedPlayer)) {
			try {
				if(!new CFG().getBoolean("System.Wartungen")) {
					new CFG().setValue("System.Wartungen", true);
					sender.sendMessage("§c§lMAINTENANCE §8§l➜ §7Du hast die §6Wartungen §aaktiviert§7!");
					for(ProxiedPlayer all : ProxyServer.getInstance().getPlayers()) {
						new Wartungen().kickPlayer(all);
					}
				} else {
					new CFG().setValue("System.Wartungen", false);
					sender.sendMessage("§c§lMAINTENANCE §8§l➜ §7Du hast die §6Wartungen §cdeaktiviert§7!");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			ProxiedPlayer p = (ProxiedPlayer) sender;
			try {
				if(p.hasPermission(new CFG().getString("System.Permissions.UseCommand"))) {
					try {
						if(new CFG().getBoolean("System.Use")) {
							new Wartungen().wartungen(p);
						} else {
							p.sendMessage("§c§lMAINTENANCE §8§l➜ §7Bitte §aaktiviere §7das §6System §7in der §bConfig§7!");
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					p.sendMessage(new CFG().getString("System.Messages.NoPermission").replace("&", "§"));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
