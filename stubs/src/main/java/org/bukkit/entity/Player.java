// Stand-in for the Bukkit API (see README).
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	private final String name;
	private final Collection<String> permissions;
	private final PrintStream out;
	private final PlayerInventory inventory = new PlayerInventory();
	private Inventory open;

	public Player(String name, Collection<String> permissions, PrintStream out) {
		this.name = name;
		this.permissions = permissions;
		this.out = out;
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/**
	 * Null when nothing is open in this stub; Bukkit gives an InventoryView here, which is never
	 * null.
	 */
	public Inventory getOpenInventory() {
		return open;
	}

	public void openInventory(Inventory inventory) {
		open = inventory;
		out.println(name + " opens " + inventory);
	}

	public void closeInventory() {
		if (open != null) {
			out.println(name + " closes " + open.getName());
		}
		open = null;
	}

	public void sendMessage(String message) {
		out.println("to " + name + ": " + message);
	}
}
