// Stand-in for the Bukkit API: a configuration read from and written to YAML by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	private final YamlConfigurationOptions options = new YamlConfigurationOptions();

	/** Empty when the file does not exist. */
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists()) {
			try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				Object loaded = new Yaml().load(reader);
				if (loaded instanceof Map) {
					config.root = (Map<String, Object>) loaded;
				}
			} catch (IOException e) {
				// Bukkit logs a read failure and returns the empty configuration; this stub throws
				// instead.
				throw new IllegalStateException("Cannot read " + file, e);
			}
		}
		return config;
	}

	public YamlConfigurationOptions options() {
		return options;
	}

	@Override
	public String saveToString() {
		StringBuilder text = new StringBuilder();
		if (options.header != null) {
			for (String line : options.header.split("\n")) {
				text.append("# ").append(line).append('\n');
			}
		}
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return text.append(new Yaml(dumper).dump(root)).toString();
	}
}
