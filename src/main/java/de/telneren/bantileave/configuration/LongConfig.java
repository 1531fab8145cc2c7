/*
 * Keeps the default numeric settings as parallel static lists of values and "settings."-prefixed
 * paths. MainConfig reads both by the same index, so each add must extend both together.
 */
package de.telneren.bantileave.configuration;

import de.telneren.bantileave.Main;

import java.util.ArrayList;
import java.util.List;

public class LongConfig {

	Main plugin;
	public static String settingsPath = "settings.";

	public static List<Long> settingsLong = new ArrayList<Long>();
	public static List<String> settingsLongPath = new ArrayList<String>();

	static
	{
		addLong("leavetime", 3L);
		addLong("pvptime", 3L);
		
	}

	public static void addLong(String path, Long value)
	{
		settingsLong.add(value);
		settingsLongPath.add(settingsPath + path);
	}

}
