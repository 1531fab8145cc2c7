// Stand-in for the Bukkit API: a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream stream) {
		yaml = new Yaml().load(stream);
	}

	public String getName() {
		return yaml.get("name").toString();
	}

	public String getMain() {
		return yaml.get("main").toString();
	}

	public String getVersion() {
		return yaml.get("version").toString();
	}

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		Object commands = yaml.get("commands");
		return commands == null ? Collections.<String, Map<String, Object>>emptyMap() : (Map<String, Map<String, Object>>) commands;
	}

	/** Whether the permission is declared with "default: true", so that every player holds it. */
	public boolean isDefault(String permission) {
		Object permissions = yaml.get("permissions");
		Object node = permissions instanceof Map ? ((Map<?, ?>) permissions).get(permission) : null;
		return node instanceof Map && Boolean.TRUE.equals(((Map<?, ?>) node).get("default"));
	}
}
