/*
 * Keeps the default boolean settings in two parallel static lists, value and full "settings." path
 * at the same index. MainConfig walks them to write config.yml defaults.
 */
package de.telneren.bantileave.configuration;

import de.telneren.bantileave.Main;

import java.util.ArrayList;
import java.util.List;

public class BoolConfig {

	Main plugin;
	public static String settingsPath = "settings.";

	public static List<Boolean> settingsBoolean = new ArrayList<Boolean>();
	public static List<String> settingsBooleanPath = new ArrayList<String>();

	static
	{
		addBoolean("Disable-All-Commands-In-Fight", true);
		// While true, MainConfig rewrites all defaults on load, which sets this back to false.
		addBoolean("Reset-Config", false);
		
	}

	public static void addBoolean(String path, Boolean value)
	{
		settingsBoolean.add(value);
		settingsBooleanPath.add(settingsPath + path);
	}

}
