// Stand-in for the Bukkit API (see README).
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	// No defaults are ever added to a configuration here, so there is nothing for this flag to copy.
	public FileConfigurationOptions copyDefaults(boolean value) {
		return this;
	}
}
