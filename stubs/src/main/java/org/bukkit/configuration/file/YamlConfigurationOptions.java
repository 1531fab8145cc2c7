// Stand-in for the Bukkit API: the header written above the settings.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
	String header;

	public YamlConfigurationOptions header(String header) {
		this.header = header;
		return this;
	}
}
