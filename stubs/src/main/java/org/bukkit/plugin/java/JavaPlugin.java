// Stand-in for the Bukkit API (see README).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private File configFile;
	private FileConfiguration config;

	// The server gives each plug-in its folder, plugins/<name>/, for config.yml, before onEnable.
	public final void setDataFolder(File dataFolder) {
		this.configFile = new File(dataFolder, "config.yml");
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	// Read from config.yml in the data folder on first use; empty when there is no file yet.
	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration();
			try {
				if (configFile.exists()) {
					config.load(configFile);
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
