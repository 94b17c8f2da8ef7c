// Stand-in for the Bukkit API (see README).
package org.bukkit.inventory;

public class Inventory {
	private final String title;
	private final ItemStack[] items;

	public Inventory(int size, String title) {
		this.title = title;
		this.items = new ItemStack[size];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}

	public ItemStack getItem(int index) {
		return items[index];
	}

	public void addItem(ItemStack item) {
		for (int i = 0; i < items.length; i++) {
			if (items[i] == null) {
				items[i] = item;
				return;
			}
		}
	}

	public String getName() {
		return title;
	}

	// The title, the size and each filled slot on a line of its own.
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(title + " (" + items.length + " slots)");
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				text.append("\n  ").append(i).append(": ").append(items[i]);
			}
		}
		return text.toString();
	}
}
