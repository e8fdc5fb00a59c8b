/*
 * Plugin entry point. On enable it registers the team chat listener, prints a banner to the
 * console and makes sure the settings folder and its default file exist. allArgs is the helper the
 * listener uses to rebuild the message text after the label.
 */
package de.mellera;

import de.mellera.ConfigManager.CFG;
import de.mellera.Events.Listener_Chat;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.plugin.Plugin;

public class Main extends Plugin {

	Main instance;

	public void onEnable() {
		instance = this;
		
		registerEvents();
		
		ProxyServer.getInstance().getConsole().sendMessage("§7------------------------------------------------");
		ProxyServer.getInstance().getConsole().sendMessage("§7");
		ProxyServer.getInstance().getConsole().sendMessage("§7");
		ProxyServer.getInstance().getConsole().sendMessage("§6§lTEAMCHAT §8x §7Danke für den §aDownload§7!");
		ProxyServer.getInstance().getConsole().sendMessage("§6§lTEAMCHAT §8x §7Plugin by §aSample_Author");
		ProxyServer.getInstance().getConsole().sendMessage("§6§lTEAMCHAT §8x §7Version: §a" + instance.getDescription().getVersion());
		ProxyServer.getInstance().getConsole().sendMessage("§7");
		ProxyServer.getInstance().getConsole().sendMessage("§7");
		ProxyServer.getInstance().getConsole().sendMessage("§7------------------------------------------------");
		
		// The folder comes first because createSettings creates its file inside it.
		new CFG().createDirectory();
		new CFG().createSettings();
	}

	private void registerEvents() {
		ProxyServer.getInstance().getPluginManager().registerListener(this, new Listener_Chat());
	}

	public static String allArgs(int start, String[] args) {
		String Ausgabe = "";
		for (int i = start; i < args.length; i++) {
			Ausgabe += args[i] + " ";
		}
		return Ausgabe.trim();
	}
}
