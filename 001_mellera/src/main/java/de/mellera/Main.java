/*
 * Plugin entry point. On enable it registers the wartung command and the join and ping listeners,
 * prints a banner with the plugin version to the console, and then makes sure the settings folder
 * and file exist.
 */
package de.mellera;

import de.mellera.Commands.CMD_Wartungen;
import de.mellera.ConfigManager.CFG;
import de.mellera.Events.Listener_Join;
import de.mellera.Events.Listener_Pinglist;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.plugin.Plugin;

public class Main extends Plugin {
	
	/**
	 * Set in onEnable and used only there, to read the plugin description for the version line.
	 */
	Main instance;
	
	public void onEnable() {
		instance = this;
		registerCommands();
		registerEvents();
		ProxyServer.getInstance().getConsole().sendMessage("§7------------------------------------------------");
		ProxyServer.getInstance().getConsole().sendMessage("§7");
		ProxyServer.getInstance().getConsole().sendMessage("§7");
		ProxyServer.getInstance().getConsole().sendMessage("§c§lMAINTENANCE §8x §7Danke für den §aDownload§7!");
		ProxyServer.getInstance().getConsole().sendMessage("§c§lMAINTENANCE §8x §7Plugin by §aExampleAuthor");
		ProxyServer.getInstance().getConsole().sendMessage("§c§lMAINTENANCE §8x §7Version: §a" + instance.getDescription().getVersion());
		ProxyServer.getInstance().getConsole().sendMessage("§7");
		ProxyServer.getInstance().getConsole().sendMessage("§7");
		ProxyServer.getInstance().getConsole().sendMessage("§7------------------------------------------------");
		// The folder must come before the file, since createSettings cannot create the file in a
		// missing folder. This call also resets the System.Slot keys on each enable.
		new CFG().createDirectory();
		new CFG().createSettings();
	}

	
	private void registerCommands() {
		ProxyServer.getInstance().getPluginManager().registerCommand(this, new CMD_Wartungen("wartung"));
	}
	
	private void registerEvents() {
		ProxyServer.getInstance().getPluginManager().registerListener(this, new Listener_Join());
		ProxyServer.getInstance().getPluginManager().registerListener(this, new Listener_Pinglist());
	}
}
