/*
 * Starts the proxy with the team chat plugin and checks how it handles chat lines that begin with
 * the label. A player holding the permission has the message sent, formatted, to every online
 * holder of that permission and not to the server. Other players are refused, and their line still
 * goes on to the server. Each test uses a fresh folder, and its runs share only Settings.yml.
 */
package de.mellera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bungee.standin.StandIn;

import java.io.IOException;
import java.nio.file.Files;

import net.md_5.bungee.config.Configuration;

import org.junit.Test;

/**
 * Each test loads TeamChat.jar into the stand-in proxy, in a fresh folder with no Settings.yml.
 */
public class TeamChatIT {

	static final String SETTINGS = "plugins/TeamChat/Settings.yml";

	@Test
	public void enableWritesTheDefaultsAndLeavesAnExistingFileAlone() throws IOException {
		StandIn proxy = new StandIn("TeamChat.jar");
		assertTrue(proxy.run().contains("[to CONSOLE] §6§lTEAMCHAT §8x §7Version: §a1.0\n"));
		Configuration settings = proxy.settings(SETTINGS);
		assertTrue(settings.getBoolean("System.Use"));
		assertEquals("TeamChat.Use", settings.getString("System.Permissions.TeamChat"));
		assertEquals("@Team", settings.getString("System.Label"));
		assertEquals("&6&l@TEAMCHAT &8&l➜ &d%Player% &8× &a%Message%", settings.getString("System.Messages.Format"));
		assertEquals(1, settings.getInt("System.Messages.MinWords"));
		assertEquals("&6&l@TEAMCHAT &8&l➜ &7Bitte gebe §cmindestens §61 Wort §7an!", settings.getString("System.Messages.WrongFormat"));
		assertEquals("&6&l@TEAMCHAT &8&l➜ &7Dazu hast du &ckeine &7Rechte!", settings.getString("System.Messages.NoPermission"));

		// The edited file survives a run byte for byte, so the defaults are written only when no
		// file exists.
		proxy.edit(SETTINGS, "Label: '@Team'", "Label: '@Staff'");
		byte[] edited = Files.readAllBytes(proxy.folder.resolve(SETTINGS));
		proxy.run();
		assertArrayEquals(edited, Files.readAllBytes(proxy.folder.resolve(SETTINGS)));
	}

	@Test
	public void teamMessageReachesOnlyTheTeam() throws IOException {
		StandIn proxy = new StandIn("TeamChat.jar");
		// Steve's bare label carries fewer words than MinWords and gets the WrongFormat hint; Alex
		// lacks the permission, so he is refused and his line reaches the server anyway.
		String out = proxy.run("join Steve TeamChat.Use", "join Bob TeamChat.Use", "join Alex", "chat Steve @Team hello all",
				"chat Steve @Team", "chat Alex @Team hi", "chat Alex hello");
		String message = "§6§l@TEAMCHAT §8§l➜ §dSteve §8× §ahello all\n";
		assertTrue(out.contains("[to Steve] " + message + "[to Bob] " + message + "[to Steve] §6§l@TEAMCHAT §8§l➜ "
				+ "§7Bitte gebe §cmindestens §61 Wort §7an!\n[to Alex] §6§l@TEAMCHAT §8§l➜ §7Dazu hast du §ckeine §7Rechte!\n"
				+ "[Alex -> server] @Team hi\n[Alex -> server] hello\n"));
		assertFalse(out.contains("[to Alex] " + message));
		// Steve's label lines are cancelled, so none of them is forwarded.
		assertFalse(out.contains("[Steve -> server]"));
	}

	@Test
	public void withSystemUseOffTeamChatGoesToTheServer() throws IOException {
		StandIn proxy = new StandIn("TeamChat.jar");
		proxy.run();
		proxy.edit(SETTINGS, "Use: true", "Use: false");
		String out = proxy.run("join Steve TeamChat.Use", "chat Steve @Team hello");
		// Nothing but the forwarded chat is printed after the last dashed line of the startup
		// output, so the plugin neither formats nor refuses the message.
		assertTrue(out.endsWith("------------------------------------------------\n[Steve -> server] @Team hello\n"));
	}
}
