// Stand-in for Bukkit's FileConfiguration, not the real API: SnakeYAML reads and writes the file.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	final Map<String, Object> values;
	final Map<String, Object> defaults = new LinkedHashMap<>();

	FileConfiguration(Map<String, Object> values) {
		this.values = values == null ? new LinkedHashMap<>() : values;
	}

	public static FileConfiguration load(File file) {
		try {
			return new FileConfiguration(file.exists() ? new Yaml().load(Files.readString(file.toPath())) : null);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), new Yaml(options).dump(values));
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copy) {
		if (copy)
			defaults.forEach(values::putIfAbsent);
	}

	public String getString(String path) {
		// Paths are flat map keys in this stub, unlike Bukkit, which splits a dotted path into
		// nested sections.
		return (String) values.getOrDefault(path, defaults.get(path));
	}

	public List<String> getStringList(String path) {
		Object value = values.getOrDefault(path, defaults.get(path));
		return value instanceof String[] a ? List.of(a) : value instanceof List ? (List<String>) value : List.of();
	}
}
