/*
 * Reads and writes the plugin's YAML settings file under plugins/WartungsSystem, which is the only
 * state the command, the listeners and Wartungen share. Nothing is cached: every getter loads the
 * whole file again, and every setValue overload loads it, changes one path and saves the whole
 * file, so the next read from any class sees the change. createDirectory has to run before
 * createSettings, because creating the file needs the folder.
 */
package de.mellera.ConfigManager;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class CFG {
	
	/**
	 * This is a relative path, so it resolves against the proxy's working directory.
	 */
	public File ordner = new File("plugins//WartungsSystem//");
	public File file = new File(ordner, "Settings.yml");
	
	public void createDirectory() {
		if(!ordner.exists()) {
			ordner.mkdirs();
		}
	}
	
	/**
	 * Writes the full default set only when the file is missing. An existing file is kept, apart
	 * from the System.Slot keys below.
	 */
	public void createSettings() {
		if(!file.exists()) {
			try {
				// createNewFile throws an IOException when the folder does not exist, which is why
				// createDirectory must come first.
				file.createNewFile();
				Configuration configuration = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
				configuration.set("System.Use", true);
				configuration.set("System.Wartungen", false);
				configuration.set("System.Permissions.UseCommand", "WartungSystem.Command");
				configuration.set("System.Permissions.JoinBypass", "WartungSystem.JoinBypass");
				configuration.set("System.Messages.KickMessage", "&c&lMAINTENANCE &8&l➜ &7Der Server ist in &6Wartungen&7!");
				configuration.set("System.Messages.NoPermission", "&c&lMAINTENANCE &8&l➜ &7Dazu hast du &ckeine &7Rechte!");
				configuration.set("System.MOTD.Use", true);
				configuration.set("System.MOTD.Maintenance", "&7➥ &8» &9YourDomain.de &8× &cSorry &×    &7➜ &d&o1.8&7-&d&o1.14\n&9✖ &cWartungen&7! &8┃ &6&o0% &c⬛⬛⬛⬛⬛ &8×");
				configuration.set("System.MOTD.Normal", "&7➥ &8» &9YourDomain.de &8× &aWelcome &×    &7➜ &d&o1.8&7-&d&o1.14\n&9✔ &aOnline&7! &8┃ &6&o100% &a⬛⬛⬛⬛⬛ &8×");
				configuration.set("System.Slot.Use", true);
				configuration.set("System.Slot.Text", "&cWartungen...");
				ConfigurationProvider.getProvider(YamlConfiguration.class).save(configuration, file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			try {
				Configuration configuration = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
				// Main calls this on every enable, so edits to System.Slot.Use or System.Slot.Text
				// in the file are overwritten at each start. Other keys survive.
				configuration.set("System.Slot.Use", true);
				configuration.set("System.Slot.Text", "&cWartungen...");
				ConfigurationProvider.getProvider(YamlConfiguration.class).save(configuration, file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Each read parses the file from disk, so the value is current but each call costs a full
	 * load. A read failure reaches the caller as an IOException.
	 */
	public String getString(String path) throws IOException {
		Configuration configuration = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
		return configuration.getString(path);
	}
	
	public boolean getBoolean(String path) throws IOException {
		Configuration configuration = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
		return configuration.getBoolean(path);
	}
	
	public int getInt(String path) throws IOException {
		Configuration configuration = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
		return configuration.getInt(path);
	}
	
	public void setValue(String path, boolean value) throws IOException {
		Configuration configuration = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
		configuration.set(path, value);
		ConfigurationProvider.getProvider(YamlConfiguration.class).save(configuration, file);
	}
	
	public void setValue(String path, String value) throws IOException {
		Configuration configuration = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
		configuration.set(path, value);
		ConfigurationProvider.getProvider(YamlConfiguration.class).save(configuration, file);
	}
	
	public void setValue(String path, int value) throws IOException {
		Configuration configuration = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
		configuration.set(path, value);
		ConfigurationProvider.getProvider(YamlConfiguration.class).save(configuration, file);
	}
}
