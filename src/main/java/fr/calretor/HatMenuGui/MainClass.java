/*
 * Lets players wear a chosen block on their head, picked from an 18-slot chest menu. The menu
 * opens through the hmenu command, or when a player uses a pumpkin that carries item meta; the
 * join handler places such a pumpkin in a configured inventory slot. The click handler recognises
 * the menu by its title. It cancels every click there, sets the helmet from the clicked block's
 * type if the player has the matching permission, then gives back a non-hat helmet the player wore
 * before. In other inventories it only stops hats being taken out of an armour slot. onEnable
 * fills in missing config keys, which supply the slot settings and the two chat messages.
 */
package fr.calretor.HatMenuGui;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The class has no fields: all state lives in the config and in the players' inventories. The menu
 * title is the only link between openGUI and onInventoryClick.
 */
public class MainClass extends JavaPlugin implements Listener {

	@Override
	@SuppressWarnings("deprecation")
	public void onEnable() {

		// The plugin registers itself as its own listener, which is what makes the @EventHandler
		// methods below run; without this the menu clicks, the join item and the pumpkin use would
		// all be ignored.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);

		// Config file exist //
		FileConfiguration config = this.getConfig();
		config.options().copyDefaults(true);

		// Each key is written only when it is absent, so values an admin has edited survive a
		// restart. The check covers the whole SlotItem section, so a section without Enable reads
		// as 0 later and no menu item is given on join.
		if (!getConfig().contains("SlotItem")) {
			getConfig().set("SlotItem.Enable", 1);
			getConfig().set("SlotItem.Slot", 6);
		}
		if (!getConfig().contains("Message")) {
			// When sent, %hat% becomes the hat's display name and each & becomes §, so "&aYou have
			// %hat% hat !" for glass is shown as a green "You have GLASS hat !".
			getConfig().set("Message", "&d[HatGui] &aYou have %hat% hat !");
		}
		if (!getConfig().contains("MessageRemoved")) {
			getConfig().set("MessageRemoved", "&d[ParticlesGui] &aHats Removed !");
		}
		// Saves the merged result on every enable, so a missing file is created with the defaults
		// above.
		saveConfig();

	}

	@Override
	public void onDisable() {
	}

	@SuppressWarnings("deprecation")
	private void openGUI(Player player) {

		// 9 * 2 gives two rows of nine slots, 0 to 17. onInventoryClick recognises the menu only
		// by this title (ignoring case), so the two strings must stay the same.
		Inventory inv = Bukkit.createInventory(null, 9 * 2, "§4Hat§2Menu");

		// Item Hat Jack O Lantern //
		ItemStack hPumpkin = new ItemStack(Material.JACK_O_LANTERN);
		// Setting a display name gives each menu item item meta. The click handler closes the menu
		// for items without meta, so an item added here without a name would never be selectable.
		ItemMeta hPumpkinMeta = hPumpkin.getItemMeta();
		hPumpkinMeta.setDisplayName("JACK O LANTERN");
		hPumpkin.setItemMeta(hPumpkinMeta);

		// Item Hat Stone //
		ItemStack hSTONE = new ItemStack(Material.STONE);
		ItemMeta hSTONEMeta = hSTONE.getItemMeta();
		hSTONEMeta.setDisplayName("STONE");
		hSTONE.setItemMeta(hSTONEMeta);

		// Item Hat Workbench //
		ItemStack Craft = new ItemStack(Material.WORKBENCH);
		ItemMeta CraftMeta = Craft.getItemMeta();
		CraftMeta.setDisplayName("CRAFTING TABLE");
		Craft.setItemMeta(CraftMeta);

		// Item Hat Furnace
		ItemStack Furnace = new ItemStack(Material.FURNACE);
		ItemMeta FurnaceMeta = Furnace.getItemMeta();
		FurnaceMeta.setDisplayName("FURNACE");
		Furnace.setItemMeta(FurnaceMeta);

		// Item Hat Glass
		ItemStack Glass = new ItemStack(Material.GLASS);
		ItemMeta GlassMeta = Glass.getItemMeta();
		GlassMeta.setDisplayName("GLASS");
		Glass.setItemMeta(GlassMeta);

		// Item Hat Jukebox
		ItemStack Jukebox = new ItemStack(Material.JUKEBOX);
		ItemMeta JukeboxMeta = Jukebox.getItemMeta();
		JukeboxMeta.setDisplayName("JUKEBOX");
		Jukebox.setItemMeta(JukeboxMeta);

		// Item Gold Block
		ItemStack GoldBlock = new ItemStack(Material.GOLD_BLOCK);
		ItemMeta GoldBlockMeta = GoldBlock.getItemMeta();
		GoldBlockMeta.setDisplayName("GOLD BLOCK");
		GoldBlock.setItemMeta(GoldBlockMeta);

		// Item Diamond Block
		ItemStack DiamondBlock = new ItemStack(Material.DIAMOND_BLOCK);
		ItemMeta DiamondBlockMeta = DiamondBlock.getItemMeta();
		DiamondBlockMeta.setDisplayName("DIAMOND BLOCK");
		DiamondBlock.setItemMeta(DiamondBlockMeta);

		// Item Hat Iron Block
		ItemStack IronBlock = new ItemStack(Material.IRON_BLOCK);
		ItemMeta IronBlockMeta = IronBlock.getItemMeta();
		IronBlockMeta.setDisplayName("IRON BLOCK");
		IronBlock.setItemMeta(IronBlockMeta);

		// Item Hat Redstone Block
		ItemStack RedstoneBlock = new ItemStack(Material.REDSTONE_BLOCK);
		ItemMeta RedstoneBlockMeta = RedstoneBlock.getItemMeta();
		RedstoneBlockMeta.setDisplayName("REDSTONE BLOCK");
		RedstoneBlock.setItemMeta(RedstoneBlockMeta);

		// Item Hat Sponge

		ItemStack Sponge = new ItemStack(Material.SPONGE);
		ItemMeta SpongeMeta = Sponge.getItemMeta();
		SpongeMeta.setDisplayName("SPONGE");
		Sponge.setItemMeta(SpongeMeta);

		// Item Hat Sea Lantern
		ItemStack SeaLantern = new ItemStack(Material.SEA_LANTERN);
		ItemMeta SeaLanternMeta = SeaLantern.getItemMeta();
		SeaLanternMeta.setDisplayName("SEA LANTERN");
		SeaLantern.setItemMeta(SeaLanternMeta);

		// Item Hat TNT
		ItemStack Tnt = new ItemStack(Material.TNT);
		ItemMeta TntMeta = Tnt.getItemMeta();
		TntMeta.setDisplayName("TNT");
		Tnt.setItemMeta(TntMeta);

		// Item Hat Beacon
		ItemStack Beacon = new ItemStack(Material.BEACON);
		ItemMeta BeaconMeta = Beacon.getItemMeta();
		BeaconMeta.setDisplayName("BEACON");
		Beacon.setItemMeta(BeaconMeta);

		// Item Remove Hat
		ItemStack Barrier = new ItemStack(Material.BARRIER);
		ItemMeta BarrierMeta = Barrier.getItemMeta();
		BarrierMeta.setDisplayName("REMOVE HAT");
		Barrier.setItemMeta(BarrierMeta);

		// Slots 0 to 8 fill the first row and 9 to 13 start the second. Slots 14 to 16 stay empty,
		// and 17, the last slot, holds the remove button. The click handler chooses by material,
		// not by slot, so moving items here changes only the layout.
		inv.setItem(0, hPumpkin);
		inv.setItem(1, hSTONE);
		inv.setItem(2, Craft);
		inv.setItem(3, Furnace);
		inv.setItem(4, Glass);
		inv.setItem(5, Jukebox);
		inv.setItem(6, GoldBlock);
		inv.setItem(7, DiamondBlock);
		inv.setItem(8, IronBlock);
		inv.setItem(9, RedstoneBlock);
		inv.setItem(10, Sponge);
		inv.setItem(11, SeaLantern);
		inv.setItem(12, Tnt);
		inv.setItem(13, Beacon);

		inv.setItem(17, Barrier);

		player.openInventory(inv);
	}

	@SuppressWarnings("deprecation")
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		// Compares against the title given in openGUI; every other inventory goes through the
		// armour check alone and then returns.
		if (!e.getInventory().getName().equalsIgnoreCase("§4Hat§2Menu")) {
			// A hat leaves the head only by the remove button: taken off, it would be a free block.
			if (e.getSlotType() == SlotType.ARMOR && isHat(e.getCurrentItem())) {
				e.setCancelled(true);
			}
			return;
		}
		Player p = (Player) e.getWhoClicked();
		// The click is cancelled before any branch runs, so no item can ever be taken out of the
		// menu, even when no branch below matches or the player lacks the permission.
		e.setCancelled(true);
		// Clicking an empty slot, such as 14 to 16, or an item without meta closes the menu and
		// changes nothing.
		if ((e.getCurrentItem() == null) || (e.getCurrentItem().getType() == Material.AIR)
				|| (!e.getCurrentItem().hasItemMeta())) {
			p.closeInventory();
			return;
		}
		// The helmet is read before any branch replaces it, so the last step can compare the old
		// helmet with the new one.
		ItemStack worn = p.getInventory().getHelmet();
		// If Picked Item Jack O Lantern //
		if ((e.getCurrentItem().getType() == Material.JACK_O_LANTERN) && p.hasPermission("hat.pumpkin")) {
			ItemStack hPumpkin = new ItemStack(Material.JACK_O_LANTERN);
			ItemMeta hPumpkinMeta = hPumpkin.getItemMeta();
			hPumpkinMeta.setDisplayName("JACK O LANTERN");
			hPumpkin.setItemMeta(hPumpkinMeta);
			// A helmet of the player's own is moved back into the inventory at the end.
			p.getInventory().setHelmet(hPumpkin);
			p.closeInventory();
			// replaceAll takes a regular expression, but "%hat%" and "&" have no special meaning
			// in one, and none of the display names used contain $ or \.
			p.sendMessage(getConfig().getString("Message").replaceAll("%hat%", hPumpkinMeta.getDisplayName())
					.replaceAll("&", "§"));
		}
		if ((e.getCurrentItem().getType() == Material.STONE) && p.hasPermission("hat.stone")) {
			ItemStack hSTONE = new ItemStack(Material.STONE);
			ItemMeta hSTONEMeta = hSTONE.getItemMeta();
			hSTONEMeta.setDisplayName("STONE");
			hSTONE.setItemMeta(hSTONEMeta);
			p.getInventory().setHelmet(hSTONE);
			p.closeInventory();
			p.sendMessage(
					getConfig().getString("Message").replaceAll("%hat%", hSTONEMeta.getDisplayName()).replaceAll("&",
							"§"));
		}
		if ((e.getCurrentItem().getType() == Material.WORKBENCH) && p.hasPermission("hat.workbench")) {
			ItemStack Craft = new ItemStack(Material.WORKBENCH);
			ItemMeta CraftMeta = Craft.getItemMeta();
			CraftMeta.setDisplayName("CRAFTING TABLE");
			Craft.setItemMeta(CraftMeta);
			p.getInventory().setHelmet(Craft);
			p.closeInventory();
			p.sendMessage(
					getConfig().getString("Message").replaceAll("%hat%", CraftMeta.getDisplayName()).replaceAll("&",
							"§"));
		}
		if ((e.getCurrentItem().getType() == Material.FURNACE) && p.hasPermission("hat.furnace")) {
			ItemStack Furnace = new ItemStack(Material.FURNACE);
			ItemMeta FurnaceMeta = Furnace.getItemMeta();
			FurnaceMeta.setDisplayName("FURNACE");
			Furnace.setItemMeta(FurnaceMeta);
			p.getInventory().setHelmet(Furnace);
			p.closeInventory();
			p.sendMessage(
					getConfig().getString("Message").replaceAll("%hat%", FurnaceMeta.getDisplayName()).replaceAll("&",
							"§"));
		}
		if ((e.getCurrentItem().getType() == Material.GLASS) && p.hasPermission("hat.glass")) {
			ItemStack Glass = new ItemStack(Material.GLASS);
			ItemMeta GlassMeta = Glass.getItemMeta();
			GlassMeta.setDisplayName("GLASS");
			Glass.setItemMeta(GlassMeta);
			p.getInventory().setHelmet(Glass);
			p.closeInventory();
			p.sendMessage(
					getConfig().getString("Message").replaceAll("%hat%", GlassMeta.getDisplayName()).replaceAll("&",
							"§"));
		}
		if ((e.getCurrentItem().getType() == Material.GOLD_BLOCK) && p.hasPermission("hat.goldblock")) {
			ItemStack GoldBlock = new ItemStack(Material.GOLD_BLOCK);
			ItemMeta GoldBlockMeta = GoldBlock.getItemMeta();
			GoldBlockMeta.setDisplayName("GOLD BLOCK");
			GoldBlock.setItemMeta(GoldBlockMeta);
			p.getInventory().setHelmet(GoldBlock);
			p.closeInventory();
			p.sendMessage(getConfig().getString("Message").replaceAll("%hat%", GoldBlockMeta.getDisplayName())
					.replaceAll("&", "§"));
		}
		if ((e.getCurrentItem().getType() == Material.JUKEBOX) && p.hasPermission("hat.jukebox")) {
			ItemStack Jukebox = new ItemStack(Material.JUKEBOX);
			ItemMeta JukeboxMeta = Jukebox.getItemMeta();
			JukeboxMeta.setDisplayName("JUKEBOX");
			Jukebox.setItemMeta(JukeboxMeta);
			p.getInventory().setHelmet(Jukebox);
			p.closeInventory();
			p.sendMessage(
					getConfig().getString("Message").replaceAll("%hat%", JukeboxMeta.getDisplayName()).replaceAll("&",
							"§"));
		}
		if ((e.getCurrentItem().getType() == Material.DIAMOND_BLOCK) && p.hasPermission("hat.diamondblock")) {
			ItemStack DiamondBlock = new ItemStack(Material.DIAMOND_BLOCK);
			ItemMeta DiamondBlockMeta = DiamondBlock.getItemMeta();
			DiamondBlockMeta.setDisplayName("DIAMOND BLOCK");
			DiamondBlock.setItemMeta(DiamondBlockMeta);
			p.getInventory().setHelmet(DiamondBlock);
			p.closeInventory();
			p.sendMessage(getConfig().getString("Message").replaceAll("%hat%", DiamondBlockMeta.getDisplayName())
					.replaceAll("&", "§"));
		}
		if ((e.getCurrentItem().getType() == Material.REDSTONE_BLOCK) && p.hasPermission("hat.redstoneblock")) {
			ItemStack RedstoneBlock = new ItemStack(Material.REDSTONE_BLOCK);
			ItemMeta RedstoneBlockMeta = RedstoneBlock.getItemMeta();
			RedstoneBlockMeta.setDisplayName("REDSTONE BLOCK");
			RedstoneBlock.setItemMeta(RedstoneBlockMeta);
			p.getInventory().setHelmet(RedstoneBlock);
			p.closeInventory();
			p.sendMessage(getConfig().getString("Message").replaceAll("%hat%", RedstoneBlockMeta.getDisplayName())
					.replaceAll("&", "§"));
		}
		if ((e.getCurrentItem().getType() == Material.IRON_BLOCK) && p.hasPermission("hat.ironblock")) {
			ItemStack IronBlock = new ItemStack(Material.IRON_BLOCK);
			ItemMeta IronBlockMeta = IronBlock.getItemMeta();
			IronBlockMeta.setDisplayName("IRON BLOCK");
			IronBlock.setItemMeta(IronBlockMeta);
			p.getInventory().setHelmet(IronBlock);
			p.closeInventory();
			p.sendMessage(getConfig().getString("Message").replaceAll("%hat%", IronBlockMeta.getDisplayName())
					.replaceAll("&", "§"));
		}
		if ((e.getCurrentItem().getType() == Material.SPONGE) && p.hasPermission("hat.sponge")) {
			ItemStack Sponge = new ItemStack(Material.SPONGE);
			ItemMeta SpongeMeta = Sponge.getItemMeta();
			SpongeMeta.setDisplayName("SPONGE");
			Sponge.setItemMeta(SpongeMeta);
			p.getInventory().setHelmet(Sponge);
			p.closeInventory();
			p.sendMessage(
					getConfig().getString("Message").replaceAll("%hat%", SpongeMeta.getDisplayName()).replaceAll("&",
							"§"));
		}
		if ((e.getCurrentItem().getType() == Material.SEA_LANTERN) && p.hasPermission("hat.sealantern")) {
			ItemStack SeaLantern = new ItemStack(Material.SEA_LANTERN);
			ItemMeta SeaLanternMeta = SeaLantern.getItemMeta();
			SeaLanternMeta.setDisplayName("SEA LANTERN");
			SeaLantern.setItemMeta(SeaLanternMeta);
			p.getInventory().setHelmet(SeaLantern);
			p.closeInventory();
			p.sendMessage(getConfig().getString("Message").replaceAll("%hat%", SeaLanternMeta.getDisplayName())
					.replaceAll("&", "§"));
		}
		if ((e.getCurrentItem().getType() == Material.TNT) && p.hasPermission("hat.tnt")) {
			ItemStack Tnt = new ItemStack(Material.TNT);
			ItemMeta TntMeta = Tnt.getItemMeta();
			TntMeta.setDisplayName("TNT");
			Tnt.setItemMeta(TntMeta);
			p.getInventory().setHelmet(Tnt);
			p.closeInventory();
			p.sendMessage(
					getConfig().getString("Message").replaceAll("%hat%", TntMeta.getDisplayName()).replaceAll("&",
							"§"));
		}
		if ((e.getCurrentItem().getType() == Material.BEACON) && p.hasPermission("hat.beacon")) {
			ItemStack Beacon = new ItemStack(Material.BEACON);
			ItemMeta BeaconMeta = Beacon.getItemMeta();
			BeaconMeta.setDisplayName("BEACON");
			Beacon.setItemMeta(BeaconMeta);
			p.getInventory().setHelmet(Beacon);
			p.closeInventory();
			p.sendMessage(
					getConfig().getString("Message").replaceAll("%hat%", BeaconMeta.getDisplayName()).replaceAll("&",
							"§"));
		}
		// The remove button needs no permission; putting AIR in the helmet slot leaves the head
		// empty.
		if (e.getCurrentItem().getType() == Material.BARRIER) {
			p.getInventory().setHelmet(new ItemStack(Material.AIR));
			p.closeInventory();
			p.sendMessage(getConfig().getString("MessageRemoved").replaceAll("&", "§"));
		}
		// The old helmet goes back into the inventory only if it was a real item, was not a hat
		// (so a swapped hat disappears instead of piling up as blocks), and differs from the
		// current helmet. Example: wearing a diamond helmet and choosing STONE makes the helmet
		// STONE and adds the diamond helmet to the inventory. A worn plain pumpkin is returned the
		// same way. When no branch ran, the helmet is unchanged, so nothing is added.
		if (worn != null && worn.getType() != Material.AIR && !isHat(worn)
				&& !worn.equals(p.getInventory().getHelmet())) {
			p.getInventory().addItem(worn);
		}
	}

	// Of the blocks, only a pumpkin is worn without this plug-in, so any other block on the head is a hat.
	private boolean isHat(ItemStack item) {
		// Examples: STONE gives true; PUMPKIN gives false; DIAMOND_HELMET gives false, since it is
		// not a block; null or AIR gives false.
		return item != null && item.getType() != Material.AIR && item.getType() != Material.PUMPKIN
				&& item.getType().isBlock();
	}

	@SuppressWarnings("deprecation")
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		// The display name gives the pumpkin item meta. onPlayerInteract relies on that meta to
		// tell it apart from an ordinary pumpkin, so any pumpkin with meta, such as a renamed one,
		// also opens the menu.
		ItemStack hITEM = new ItemStack(Material.PUMPKIN);
		ItemMeta hITEMMeta = hITEM.getItemMeta();
		hITEMMeta.setDisplayName("§6Hat Menu");
		hITEM.setItemMeta(hITEMMeta);
		// Runs on every join and overwrites whatever is in that slot. Enable must be exactly 1.
		// With the default Slot of 6, the item goes into the seventh hotbar slot.
		if (getConfig().getInt("SlotItem.Enable") == 1) {
			e.getPlayer().getInventory().setItem(getConfig().getInt("SlotItem.Slot"), hITEM);
		}
	}

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
		Action a = e.getAction();
		ItemStack is = e.getItem();
		// PHYSICAL is excluded, so stepping on pressure plates never triggers anything. Left and
		// right clicks, in the air or on a block, all pass.
		if ((a == Action.PHYSICAL) || (is == null) || (is.getType() == Material.AIR)) {
			return;
		}
		if (is.getType() == Material.PUMPKIN && is.hasItemMeta()) {
			// Cancelled, a click on a block doesn't place the pumpkin.
			e.setCancelled(true);
			openGUI(e.getPlayer());
		}
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Any command other than hmenu, or hmenu sent from the console, returns false, and Bukkit
		// then shows the command's usage message.
		if (cmd.getName().equalsIgnoreCase("hmenu") && sender instanceof Player) {
			Player player = (Player) sender;
			openGUI(player);
			return true;
		}
		return false;

	}
}
