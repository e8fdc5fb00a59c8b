/*
 * Starts the proxy process with the maintenance plugin jar and checks what the plugin prints, whom
 * it disconnects, how it answers pings and what it keeps in Settings.yml. Each test makes a fresh
 * working folder and calls run() once or more with console lines. Every run is a new process, so
 * only the settings file carries state from one run to the next. Between runs, edit() changes that
 * file as an admin would, and settings() reads it back with the YAML loader the plugins use.
 */
package de.mellera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bungee.standin.StandIn;

import java.io.IOException;

import net.md_5.bungee.config.Configuration;

import org.junit.Test;

/**
 * Each test loads WartungsSystem.jar into the stand-in proxy, in a fresh folder with no Settings.yml.
 */
public class WartungsSystemIT {

	/**
	 * Relative to the working folder, since both settings() and edit() resolve it there.
	 */
	static final String SETTINGS = "plugins/WartungsSystem/Settings.yml";
	/**
	 * Each expected text starts at "] " so it completes a prefix such as "[Steve disconnected" or
	 * "[to CONSOLE", and it ends in the newline that run() puts after every printed line; the &
	 * codes of Settings.yml appear here as §.
	 */
	static final String KICK = "] §c§lMAINTENANCE §8§l➜ §7Der Server ist in §6Wartungen§7!\n";
	static final String ON = "] §c§lMAINTENANCE §8§l➜ §7Du hast die §6Wartungen §aaktiviert§7!\n";
	static final String OFF = "] §c§lMAINTENANCE §8§l➜ §7Du hast die §6Wartungen §cdeaktiviert§7!\n";

	@Test
	public void enableWritesEveryDefaultAndLaterResetsOnlyTheSlotKeys() throws IOException {
		StandIn proxy = new StandIn("WartungsSystem.jar");
		assertTrue(proxy.run().contains("[to CONSOLE] §c§lMAINTENANCE §8x §7Version: §a1.0\n"));
		Configuration settings = proxy.settings(SETTINGS);
		assertTrue(settings.getBoolean("System.Use"));
		assertFalse(settings.getBoolean("System.Wartungen"));
		assertEquals("WartungSystem.Command", settings.getString("System.Permissions.UseCommand"));
		assertEquals("WartungSystem.JoinBypass", settings.getString("System.Permissions.JoinBypass"));
		assertEquals("&c&lMAINTENANCE &8&l➜ &7Der Server ist in &6Wartungen&7!", settings.getString("System.Messages.KickMessage"));
		assertEquals("&c&lMAINTENANCE &8&l➜ &7Dazu hast du &ckeine &7Rechte!", settings.getString("System.Messages.NoPermission"));
		assertTrue(settings.getBoolean("System.MOTD.Use"));
		assertTrue(settings.getString("System.MOTD.Maintenance").endsWith("\n&9✖ &cWartungen&7! &8┃ &6&o0% &c⬛⬛⬛⬛⬛ &8×"));
		assertTrue(settings.getString("System.MOTD.Normal").endsWith("\n&9✔ &aOnline&7! &8┃ &6&o100% &a⬛⬛⬛⬛⬛ &8×"));
		assertTrue(settings.getBoolean("System.Slot.Use"));
		assertEquals("&cWartungen...", settings.getString("System.Slot.Text"));

		// The second run keeps the edited Wartungen flag but writes the default slot text back, so
		// enable resets only some keys.
		proxy.edit(SETTINGS, "Wartungen: false", "Wartungen: true");
		proxy.edit(SETTINGS, "Text: '&cWartungen...'", "Text: Offen");
		proxy.run();
		assertTrue(proxy.settings(SETTINGS).getBoolean("System.Wartungen"));
		assertEquals("&cWartungen...", proxy.settings(SETTINGS).getString("System.Slot.Text"));
	}

	@Test
	public void consoleTogglesAndKicksEveryPlayerWithoutBypass() throws IOException {
		StandIn proxy = new StandIn("WartungsSystem.jar");
		// Steve may use the command but lacks the bypass, so he is kicked; the console may run the
		// command because its sender holds every permission.
		String out = proxy.run("join Steve WartungSystem.Command", "join Dana WartungSystem.JoinBypass", "wartung");
		assertTrue(out.contains("[to CONSOLE" + ON));
		assertTrue(out.contains("[Steve disconnected" + KICK));
		assertFalse(out.contains("Dana disconnected"));
		assertTrue(proxy.settings(SETTINGS).getBoolean("System.Wartungen"));

		// A new process reads the saved true flag, so the same command now turns maintenance off.
		assertTrue(proxy.run("wartung").contains("[to CONSOLE" + OFF));
		assertFalse(proxy.settings(SETTINGS).getBoolean("System.Wartungen"));
	}

	@Test
	public void playerNeedsTheCommandPermission() throws IOException {
		StandIn proxy = new StandIn("WartungsSystem.jar");
		String out = proxy.run("join Alex", "join Dana WartungSystem.JoinBypass WartungSystem.Command", "chat Alex /wartung",
				"chat Dana /wartung", "chat Dana /wartung");
		assertTrue(out.contains("[to Alex] §c§lMAINTENANCE §8§l➜ §7Dazu hast du §ckeine §7Rechte!\n"));
		// Alex is kicked between Dana's two messages, right after maintenance turns on; Dana stays
		// because she holds the bypass.
		assertTrue(out.contains("[to Dana" + ON + "[Alex disconnected" + KICK + "[to Dana" + OFF));
		assertFalse(proxy.settings(SETTINGS).getBoolean("System.Wartungen"));
	}

	@Test
	public void withSystemUseOffPlayersGetTheHintAndTheConsoleKicksNobody() throws IOException {
		StandIn proxy = new StandIn("WartungsSystem.jar");
		proxy.run();
		// The newline and two-space indent match only System.Use; the deeper Use keys sit four
		// spaces in, and edit() replaces every match.
		proxy.edit(SETTINGS, "\n  Use: true", "\n  Use: false");
		String out = proxy.run("join Dana WartungSystem.Command", "chat Dana /wartung", "wartung");
		assertTrue(out.contains("[to Dana] §c§lMAINTENANCE §8§l➜ §7Bitte §aaktiviere §7das §6System §7in der §bConfig§7!\n"));
		assertTrue(out.contains("[to CONSOLE" + ON));
		assertFalse(out.contains("disconnected"));
		assertTrue(proxy.settings(SETTINGS).getBoolean("System.Wartungen"));
	}

	@Test
	public void joinDuringMaintenanceKicksAllButBypass() throws IOException {
		StandIn proxy = new StandIn("WartungsSystem.jar");
		// Steve is kicked when maintenance starts, and Carl as soon as he joins afterwards.
		String out = proxy.run("join Steve", "wartung", "join Carl", "join Dana WartungSystem.JoinBypass");
		assertTrue(out.contains("[to CONSOLE" + ON + "[Steve disconnected" + KICK + "[Carl disconnected" + KICK));
		assertFalse(out.contains("Dana disconnected"));
	}

	@Test
	public void pingShowsTheMotdOfTheFlagAndTheSlotText() throws IOException {
		StandIn proxy = new StandIn("WartungsSystem.jar");
		String out = proxy.run("ping", "wartung", "ping");
		// In both pings the slot text takes the place of the version name, whether maintenance is
		// on or off.
		assertTrue(out.contains("§9✔ §aOnline§7! §8┃ §6§o100% §a⬛⬛⬛⬛⬛ §8× | §cWartungen... (2)\n"));
		assertTrue(out.contains("§9✖ §cWartungen§7! §8┃ §6§o0% §c⬛⬛⬛⬛⬛ §8× | §cWartungen... (2)\n"));

		proxy.edit(SETTINGS, "MOTD:\n    Use: true", "MOTD:\n    Use: false");
		assertTrue(proxy.run("ping").contains("[ping] §fA stand-in proxy | §cWartungen... (2)\n"));
	}
}
