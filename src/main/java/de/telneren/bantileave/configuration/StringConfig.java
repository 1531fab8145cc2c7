package de.telneren.bantileave.configuration;

import de.telneren.bantileave.Main;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts empty, so MainConfig's string loops write nothing until addString is called.
 */
public class StringConfig {

	Main plugin;
	public static String settingsPath = "settings.";

	public static List<String> settingsString = new ArrayList<String>();
	public static List<String> settingsStringPath = new ArrayList<String>();

	public static void addString(String path, String value)
	{
		settingsString.add(value);
		settingsStringPath.add(settingsPath + path);
	}

}
