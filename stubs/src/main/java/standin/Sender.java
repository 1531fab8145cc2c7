// Stand-in for a Bukkit server: one who sends commands, the console or a player; what it is sent is printed and kept.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;

public class Sender implements CommandSender {
	final StandInServer server;
	final String name;
	final boolean op;
	public final List<String> messages = new ArrayList<String>();

	Sender(StandInServer server, String name, boolean op) {
		this.server = server;
		this.name = name;
		this.op = op;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	/** An op holds every permission, anyone else those a plug-in declares with "default: true". */
	public boolean hasPermission(String permission) {
		return op || server.isDefault(permission);
	}

	public String getName() {
		return name;
	}
}
