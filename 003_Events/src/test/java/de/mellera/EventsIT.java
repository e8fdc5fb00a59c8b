/*
 * Starts the proxy with the Events jar, which changes ping replies, using the WartungsSystem
 * settings, only while maintenance is on.
 */
package de.mellera;

import static org.junit.Assert.assertTrue;

import bungee.standin.StandIn;

import java.io.IOException;

import org.junit.Test;

/**
 * Each test loads WartungsSystem-Events.jar into the stand-in proxy, in a fresh folder with no Settings.yml.
 */
public class EventsIT {

	@Test
	public void pingChangesOnlyDuringMaintenance() throws IOException {
		StandIn proxy = new StandIn("WartungsSystem-Events.jar");
		String out = proxy.run("ping", "wartung", "ping");
		// Outside maintenance the reply keeps the proxy's own description, version name and
		// protocol.
		assertTrue(out.contains("[ping] §fA stand-in proxy | StandIn 1.21 (767)\n"));
		assertTrue(out.contains("§9✖ §cWartungen§7! §8┃ §6§o0% §c⬛⬛⬛⬛⬛ §8× | §cWartungen... (2)\n"));
	}

	@Test
	public void withMotdUseOffMaintenanceShowsTheNormalMotd() throws IOException {
		StandIn proxy = new StandIn("WartungsSystem-Events.jar");
		proxy.run("wartung");
		// With MOTD.Use off, maintenance still swaps in the slot text but shows the Normal MOTD.
		proxy.edit("plugins/WartungsSystem/Settings.yml", "MOTD:\n    Use: true", "MOTD:\n    Use: false");
		assertTrue(proxy.run("ping").contains("§9✔ §aOnline§7! §8┃ §6§o100% §a⬛⬛⬛⬛⬛ §8× | §cWartungen... (2)\n"));
	}
}
