/*
 * Rewrites each server-list ping from the settings. With System.MOTD.Use on, the description
 * becomes the maintenance or the normal text, depending on System.Wartungen. With System.Slot.Use
 * on, the version name becomes the slot text. Colour codes written with & become §.
 */
package de.mellera.Events;

import de.mellera.ConfigManager.CFG;

import java.io.IOException;

import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.event.ProxyPingEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class Listener_Pinglist implements Listener {

	@EventHandler
	public void onServerlist(ProxyPingEvent e) {

		ServerPing ping = e.getResponse();
		
			try {
				
				if(new CFG().getBoolean("System.MOTD.Use")) {
					if(new CFG().getBoolean("System.Wartungen")) {
						ping.setDescription(new CFG().getString("System.MOTD.Maintenance").replace("&", "§"));
						e.setResponse(ping);
					} else {
						ping.setDescription(new CFG().getString("System.MOTD.Normal").replace("&", "§"));
						e.setResponse(ping);
					}
				}
				
				// This check is independent of the MOTD check, so the slot text can show without
				// any description change.
				if(new CFG().getBoolean("System.Slot.Use")) {
					ServerPing.Protocol version = ping.getVersion();
					version.setName(new CFG().getString("System.Slot.Text").replace("&", "§"));
					version.setProtocol(2);
					ping.setVersion(version);
				}
				
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
}
