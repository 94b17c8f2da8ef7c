// Stand-in for the Bukkit API (see README).
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	// No defaults are added here, so there is nothing to copy.
	public FileConfigurationOptions copyDefaults(boolean value) {
		return this;
	}
}
