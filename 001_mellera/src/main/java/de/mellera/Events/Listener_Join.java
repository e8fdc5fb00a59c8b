/*
 * Runs each player who connects to a backend server through Wartungen.kickPlayer while the
 * maintenance flag is on, which leaves out bypass holders.
 */
package de.mellera.Events;

import de.mellera.WartungsManager.Wartungen;

import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ServerConnectedEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

public class Listener_Join implements Listener {

	@EventHandler
	public void onJoin(ServerConnectedEvent e) {
		ProxiedPlayer p = e.getPlayer();
		if(new Wartungen().wartungen()) {
			new Wartungen().kickPlayer(p);
		}
	}
}
