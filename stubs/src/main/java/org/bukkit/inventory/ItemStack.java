// Stand-in for the Bukkit API (see README).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	// The meta is handed out and taken in as a copy: a change shows on the item only once it is set back.
	public ItemMeta getItemMeta() {
		return copy(meta);
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : copy(meta);
	}

	private static ItemMeta copy(ItemMeta meta) {
		ItemMeta copy = new ItemMeta();
		copy.setDisplayName(meta == null ? null : meta.getDisplayName());
		return copy;
	}

	@Override
	public String toString() {
		return meta == null || meta.getDisplayName() == null ? type.name() : type + " \"" + meta.getDisplayName() + "\"";
	}
}
