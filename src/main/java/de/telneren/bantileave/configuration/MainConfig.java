/*
 * Builds or updates config.yml in the plugin's data folder from the defaults that BoolConfig,
 * StringConfig, MessagesConfig and LongConfig hold in their static parallel lists. The constructor
 * loads at once, so making a MainConfig is what writes the file. An existing file without a reset
 * request only gains the paths it lacks, and it is saved only if something was added. Otherwise
 * every default is written over the loaded values, and the file is saved with a header.
 */
package de.telneren.bantileave.configuration;

import de.telneren.bantileave.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class MainConfig {

	// This gives you the main class !! IMPORTANT!!, It also let you access the main class while you're in this class
	Main plugin;

	// This loads or creates a YAML configuration file
	public MainConfig(Main plugin)
	{
		this.plugin = plugin;

		// Defaults added to the static lists after this call are not written until another
		// MainConfig is made.
		loadConfig();
	}

	private void loadConfig(){

		// File object for config.yml within the plugin's data folder
		File configFile = new File(plugin.getDataFolder(), "config.yml");

		// Loads the configuration from configFile (empty if the file doesn't exist yet)
		YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);


		// If the config exists and no reset is requested, only add missing defaults
		if(configFile.exists() && config.getBoolean("settings.Reset-Config") != true){
			// Stays false when every registered path is already present, so an unchanged file is
			// not rewritten.
			boolean saving = false;

			for (int i = 0; i < BoolConfig.settingsBoolean.size(); i++) 
			{
				Boolean settingB = BoolConfig.settingsBoolean.get(i);
				String settingBPath = BoolConfig.settingsBooleanPath.get(i);

				// Only a path absent from the file counts; a key present with any value, even of
				// another type, keeps the user's value.
				if (config.get(settingBPath) == null) 
				{
					saving = true;
					config.set(settingBPath, settingB);
				}
			}
			
			for (int i = 0; i < StringConfig.settingsString.size(); i++) 
			{
				String settingS = StringConfig.settingsString.get(i);
				String settingSPath = StringConfig.settingsStringPath.get(i);

				if (config.get(settingSPath) == null) 
				{
					saving = true;
					config.set(settingSPath, settingS);
				}
			}

			// Messages live under "messages." rather than "settings.", but they are checked the
			// same way.
			for (int i = 0; i < MessagesConfig.settingsMessages.size(); i++) 
			{
				String msg = MessagesConfig.settingsMessages.get(i);
				String msgPath = MessagesConfig.settingsMessagesPath.get(i);
				if (config.get(msgPath) == null) 
				{
					saving = true;
					config.set(msgPath, msg);
				}
			}

			for (int i = 0; i < LongConfig.settingsLong.size(); i++) 
			{
				Long longValue = LongConfig.settingsLong.get(i);
				String longPath = LongConfig.settingsLongPath.get(i);

				if (config.get(longPath) == null) 
				{
					saving = true;
					config.set(longPath, longValue);
				}
			}


			if (saving == true) 
			{
				try 
				{
					config.save(configFile);
					System.out.println("[bAntiLeave] Finished config editing!");
				}
				catch (IOException e) 
				{
					System.out.println("[bAntiLeave] Can't create configfile! See info below:");
					e.printStackTrace();
				}
			}
		}
		else
		{
			// Reached when the file is missing or settings.Reset-Config is true. The boolean
			// defaults include Reset-Config false, so a reset writes that back and happens only
			// once.
			System.out.println("[bAntiLeave] Starting config creation...");
			config.options().header("bAntiLeave - Configuration");

			// Keys loaded from the file that no list registers stay untouched; only registered
			// paths are overwritten.
			for (int i = 0; i < BoolConfig.settingsBoolean.size(); i++) 
			{
				Boolean settingB = BoolConfig.settingsBoolean.get(i);
				String settingBPath = BoolConfig.settingsBooleanPath.get(i);

				config.set(settingBPath, settingB);
			}
			
			for (int i = 0; i < StringConfig.settingsString.size(); i++) 
			{
				String settingS = StringConfig.settingsString.get(i);
				String settingSPath = StringConfig.settingsStringPath.get(i);

				config.set(settingSPath, settingS);
			}

			for (int i = 0; i < MessagesConfig.settingsMessages.size(); i++) 
			{
				String msg = MessagesConfig.settingsMessages.get(i);
				String msgPath = MessagesConfig.settingsMessagesPath.get(i);
				config.set(msgPath, msg);
			}

			for (int i = 0; i < LongConfig.settingsLong.size(); i++) 
			{
				Long longValue = LongConfig.settingsLong.get(i);
				String longPath = LongConfig.settingsLongPath.get(i);

				config.set(longPath, longValue);
			}

			// A failed save is only printed with its stack trace, so no exception leaves the
			// constructor.
			try 
			{
				config.save(configFile);
				System.out.println("[bAntiLeave] Finished config creation!");
			}
			catch (IOException e) 
			{
				System.out.println("[bAntiLeave] Can't create configfile! See info below:");
				e.printStackTrace();
			}
		}
	}

}
