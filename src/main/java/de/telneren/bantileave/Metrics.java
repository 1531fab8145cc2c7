// Stand-in for the plug-in statistics client: its statistics server cannot be reached, so start() sends nothing.
package de.telneren.bantileave;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {

	public Metrics(Plugin plugin) throws IOException {
	}

	public void start() {
	}

}
