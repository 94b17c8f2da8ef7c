// Stand-in for the Bukkit API (see README).
package org.bukkit;

public enum Material {
	JACK_O_LANTERN, STONE, WORKBENCH, FURNACE, GLASS, JUKEBOX, GOLD_BLOCK, DIAMOND_BLOCK, IRON_BLOCK, REDSTONE_BLOCK,
	SPONGE, SEA_LANTERN, TNT, BEACON, BARRIER, AIR, PUMPKIN, DIAMOND_HELMET;

	// The blocks come first, the items after them.
	public boolean isBlock() {
		return ordinal() < DIAMOND_HELMET.ordinal();
	}
}
