/*
 * Stores the plugin settings in a YAML file under plugins/TeamChat, read and written through
 * BungeeCord's YAML configuration provider. createDirectory has to run before createSettings,
 * because createNewFile needs the parent folder to exist. createSettings then writes the defaults
 * once. Every getter and setter reloads the whole file from disk on each call, so edits made to
 * the file while the proxy runs are seen on the next read, and each setter rewrites the entire
 * file.
 */
package de.mellera.ConfigManager;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class CFG {

	/**
	 * The path is relative to the process working directory, and java.io.File collapses the
	 * repeated separators.
	 */
	public File ordner = new File("plugins//TeamChat//");
	public File file = new File(ordner, "Settings.yml");

	public void createDirectory() {
		if (!ordner.exists()) {
			ordner.mkdirs();
		}
	}

	public void createSettings() {
		// Defaults are written only when the file is absent, so existing edits are never
		// overwritten and no missing keys are filled into an existing file.
		if (!file.exists()) {
			try {
				file.createNewFile();
				// Loading the freshly created empty file gives an empty configuration for the set
				// calls below to fill.
				Configuration configuration = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
				configuration.set("System.Use", true);
				configuration.set("System.Permissions.TeamChat", "TeamChat.Use");
				configuration.set("System.Label", "@Team");
				configuration.set("System.Messages.Format", "&6&l@TEAMCHAT &8&l➜ &d%Player% &8× &a%Message%");
				// Counts words after the label; the chat listener requires at least this many.
				configuration.set("System.Messages.MinWords", 1);
				configuration.set("System.Messages.WrongFormat", "&6&l@TEAMCHAT &8&l➜ &7Bitte gebe §cmindestens §61 Wort §7an!");
				configuration.set("System.Messages.NoPermission", "&6&l@TEAMCHAT &8&l➜ &7Dazu hast du &ckeine &7Rechte!");
				ConfigurationProvider.getProvider(YamlConfiguration.class).save(configuration, file);
			} catch (IOException e) {
				// The error is printed and not rethrown, so plugin startup carries on.
				e.printStackTrace();
			}
		}
	}

	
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

	/**
	 * Each setValue overload is a load, change and save cycle that touches a single key.
	 */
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
