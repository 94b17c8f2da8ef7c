// Stand-in for the Bukkit API (see README).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

// Keys with dots are paths through nested sections: "SlotItem.Slot" is "Slot" inside "SlotItem".
public class FileConfiguration {
	private final FileConfigurationOptions options = new FileConfigurationOptions();
	private Map<String, Object> root = new LinkedHashMap<>();

	public FileConfigurationOptions options() {
		return options;
	}

	private Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(keys[i]);
		}
		// A null value is kept as a null entry in this stub, whereas Bukkit removes the key.
		section.put(keys[keys.length - 1], value);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public void load(File file) throws IOException {
		try (Reader reader = Files.newBufferedReader(file.toPath())) {
			Map<String, Object> loaded = new Yaml().load(reader);
			root = loaded == null ? new LinkedHashMap<>() : loaded;
		}
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = Files.newBufferedWriter(file.toPath())) {
			new Yaml(options).dump(root, writer);
		}
	}
}
