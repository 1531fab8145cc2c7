// Stand-in for the Bukkit API: the base class of a plug-in, set up by the server that loads it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	/** Called once by the server, before the plug-in is enabled. */
	public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		for (String name : description.getCommands().keySet()) {
			commands.put(name, new PluginCommand(name));
		}
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		// A plain logger by the plug-in's name; Bukkit's adds a [name] prefix to each message.
		return Logger.getLogger(description.getName());
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			// Only the data-folder file is read; Bukkit also takes defaults from the jar's own
			// config.yml.
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			getLogger().severe("Could not save config.yml: " + e);
		}
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
