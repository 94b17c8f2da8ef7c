// Stand-in for the Bukkit API (see README).
package org.bukkit.event.inventory;

public class InventoryType {
	public enum SlotType {
		ARMOR, CONTAINER
	}
}
