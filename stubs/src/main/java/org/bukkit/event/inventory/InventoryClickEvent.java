// Stand-in for the Bukkit API (see README).
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
	private final Inventory inventory;
	private final Player whoClicked;
	private final ItemStack currentItem;
	private final SlotType slotType;
	private boolean cancelled;

	public InventoryClickEvent(Inventory inventory, Player whoClicked, ItemStack currentItem, SlotType slotType) {
		this.inventory = inventory;
		this.whoClicked = whoClicked;
		this.currentItem = currentItem;
		this.slotType = slotType;
	}

	public SlotType getSlotType() {
		return slotType;
	}

	/**
	 * Bukkit gives the view's top inventory here; this stub gives whatever inventory its
	 * constructor got.
	 */
	public Inventory getInventory() {
		return inventory;
	}

	public Player getWhoClicked() {
		return whoClicked;
	}

	public ItemStack getCurrentItem() {
		return currentItem;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
