/*
 * Maintenance actions built on the settings file: kicking a player unless they hold the bypass
 * permission, toggling the maintenance flag, and reading that flag.
 */
package de.mellera.WartungsManager;

import de.mellera.ConfigManager.CFG;

import java.io.IOException;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.connection.ProxiedPlayer;

public class Wartungen {

	/**
	 * Does nothing when System.Use is false. The kick message is read from the config, with &
	 * turned into colour codes.
	 */
	public void kickPlayer(ProxiedPlayer p) {
		try {
			if(new CFG().getBoolean("System.Use")) {
				if(!p.hasPermission(new CFG().getString("System.Permissions.JoinBypass"))) {
					p.disconnect(new ComponentBuilder(new CFG().getString("System.Messages.KickMessage").replace("&", "§")).create());
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void wartungen(ProxiedPlayer p) throws IOException {
		
		if(!new CFG().getBoolean("System.Wartungen")) {
			new CFG().setValue("System.Wartungen", true);
			p.sendMessage("§c§lMAINTENANCE §8§l➜ §7Du hast die §6Wartungen §aaktiviert§7!");
			for(ProxiedPlayer all : ProxyServer.getInstance().getPlayers()) {
				kickPlayer(all);
			}
		} else {
			new CFG().setValue("System.Wartungen", false);
			p.sendMessage("§c§lMAINTENANCE §8§l➜ §7Du hast die §6Wartungen §cdeaktiviert§7!");
		}
		
	}
	
	/**
	 * Returns false when the file cannot be read, so a read failure lets players in.
	 */
	public boolean wartungen() {
		boolean isOn = false;
		try {
			isOn = new CFG().getBoolean("System.Wartungen");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return isOn;
	}
}
