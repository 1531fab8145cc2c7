// Stand-in for the Bukkit API: what the server calls on a plug-in it loaded.
package org.bukkit.plugin;

public interface Plugin {
	void onEnable();

	void onDisable();
}
