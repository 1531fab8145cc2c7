/*
 * Holds the default player messages under the "messages." prefix as parallel lists of text and
 * path, which MainConfig writes into config.yml.
 */
package de.telneren.bantileave.configuration;

import de.telneren.bantileave.Main;

import java.util.ArrayList;
import java.util.List;

public class MessagesConfig {

	Main plugin;
	public static String messagesPath = "messages.";

	public static List<String> settingsMessages = new ArrayList<String>();
	public static List<String> settingsMessagesPath = new ArrayList<String>();

	static
	{
		// The -t token is stored literally in this default text.
		addMessage("LogoutInfo", "Don't move for -t seconds!");
		addMessage("Succes", "You have been successfully logged out!");
		addMessage("Canceled", "Logout canceled!");
		addMessage("InFight", "You are in a fight!");
		addMessage("CantUse", "You can't use this yet!");
	}

	public static void addMessage(String path, String message)
	{
		settingsMessages.add(message);
		settingsMessagesPath.add(messagesPath + path);
	}

}
