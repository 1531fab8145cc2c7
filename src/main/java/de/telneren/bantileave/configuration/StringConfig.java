package de.telneren.bantileave.configuration;

import de.telneren.bantileave.Main;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts empty, so MainConfig's string loops write nothing until addMessage is called.
 */
public class StringConfig {

	Main plugin;
	public static String messagesPath = "settings.";

	public static List<String> settingsString = new ArrayList<String>();
	public static List<String> settingsStringPath = new ArrayList<String>();

	/**
	 * Despite its name, this adds a string setting under "settings.", not under "messages.".
	 */
	public static void addMessage(String path, String message)
	{
		settingsString.add(message);
		settingsStringPath.add(messagesPath + path);
	}

}
