/*
 * Drives the plug-in end to end through scripted console lines and checks the printed transcript:
 * the menu layout, hats given only with a hat.<material> permission, removal by the barrier, the
 * join item and the config.yml defaults. Each run call builds a new server, so players and open
 * menus last only within one call, while config.yml in the shared temporary folder carries over
 * between calls in one test.
 */
package fr.calretor.HatMenuGui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

// Each test starts the stand-in server on a fresh plugins/ folder, loads the build's classes through
// plugin.yml, types console lines and reads what the server printed.
class MainClassTest {
	/**
	 * The menu as printed on opening: title, size, hats in slots 0 to 13 and the barrier in 17,
	 * with 14 to 16 empty; tests put the player's name in front to match the whole opens line.
	 */
	private static final String MENU = "opens §4Hat§2Menu (18 slots)\n  0: JACK_O_LANTERN \"JACK O LANTERN\"\n"
			+ "  1: STONE \"STONE\"\n  2: WORKBENCH \"CRAFTING TABLE\"\n  3: FURNACE \"FURNACE\"\n  4: GLASS \"GLASS\"\n"
			+ "  5: JUKEBOX \"JUKEBOX\"\n  6: GOLD_BLOCK \"GOLD BLOCK\"\n  7: DIAMOND_BLOCK \"DIAMOND BLOCK\"\n"
			+ "  8: IRON_BLOCK \"IRON BLOCK\"\n  9: REDSTONE_BLOCK \"REDSTONE BLOCK\"\n  10: SPONGE \"SPONGE\"\n"
			+ "  11: SEA_LANTERN \"SEA LANTERN\"\n  12: TNT \"TNT\"\n  13: BEACON \"BEACON\"\n  17: BARRIER \"REMOVE HAT\"\n";

	/**
	 * JUnit gives each test a new empty folder, so one test's config.yml never reaches another.
	 */
	@TempDir
	File plugins;

	private File config() {
		return new File(plugins, "HatMenuGui/config.yml");
	}

	/**
	 * Always ends with stop, so every transcript closes on Stopped; platform line separators
	 * become plain newlines so the expected strings hold on any system.
	 */
	private String run(String... lines) throws Exception {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		StandInServer server = new StandInServer(plugins, new PrintStream(output, true, "UTF-8"));
		server.load(new File("target/classes"));
		for (String line : lines) {
			server.line(line);
		}
		server.line("stop");
		return output.toString("UTF-8").replace(System.lineSeparator(), "\n");
	}

	private void writeConfig(String text) throws Exception {
		config().getParentFile().mkdirs();
		Files.write(config().toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void enableWritesDefaultsAndKeepsTheUsersValues() throws Exception {
		// With no config.yml yet, enabling writes the defaults, including the join item in slot 6.
		run();
		String written = new String(Files.readAllBytes(config().toPath()), StandardCharsets.UTF_8);
		assertTrue(written.startsWith("SlotItem:\n  Enable: 1\n  Slot: 6\n"), written);
		assertTrue(written.contains("&d[HatGui] &aYou have %hat% hat !") && written.contains("Hats Removed"), written);

		writeConfig("SlotItem:\n  Enable: 1\n  Slot: 2\nMessage: '&eNow %hat%'\n");
		// The user's Slot 2 and Message survive while the missing Hats Removed message is added;
		// hat.tnt lets slot 12 equip TNT, and &e and %hat% become §e and TNT.
		String output = run("join Bob hat.tnt", "cmd Bob hmenu", "click Bob 12");
		written = new String(Files.readAllBytes(config().toPath()), StandardCharsets.UTF_8);
		assertTrue(written.contains("Slot: 2") && written.contains("&eNow %hat%") && written.contains("Hats Removed"));
		assertTrue(output.contains("  2: PUMPKIN \"§6Hat Menu\"\n") && output.contains("to Bob: §eNow TNT\n"), output);
	}

	@Test
	void hmenuOpensTheMenu() throws Exception {
		assertTrue(run("join Bob", "cmd Bob hmenu").contains("Bob " + MENU));
	}

	@Test
	void permittedClickEquipsTheHat() throws Exception {
		// Stone replaces the worn diamond helmet, which lands in free slot 0, and the later head
		// click is cancelled, so the hat can't be pulled off.
		String output = run("join Bob hat.stone", "wear Bob diamond_helmet", "cmd Bob hmenu", "click Bob 1",
				"click Bob head", "inv Bob");
		assertTrue(output.endsWith("Bob closes §4Hat§2Menu\nto Bob: §d[HatGui] §aYou have STONE hat !\n"
				+ "Bob's click was cancelled; head: STONE \"STONE\"\nBob's click was cancelled; head: STONE \"STONE\"\n"
				+ "Inventory (36 slots)\n  0: DIAMOND_HELMET\n  6: PUMPKIN \"§6Hat Menu\"\nStopped\n"), output);
	}

	@Test
	void barrierRemovesTheHat() throws Exception {
		// The first click closed the menu, so it is opened again before the barrier in slot 17
		// leaves AIR on the head.
		String output = run("join Bob hat.stone", "cmd Bob hmenu", "click Bob 1", "cmd Bob hmenu", "click Bob 17");
		assertTrue(output.endsWith("Bob closes §4Hat§2Menu\nto Bob: §d[ParticlesGui] §aHats Removed !\n"
				+ "Bob's click was cancelled; head: AIR\nStopped\n"), output);
	}

	@Test
	void emptySlotClosesTheMenu() throws Exception {
		String output = run("join Bob", "cmd Bob hmenu", "click Bob 15");
		assertTrue(output.endsWith("Bob closes §4Hat§2Menu\nBob's click was cancelled; head: nothing\nStopped\n"));
	}

	@Test
	void joinGivesThePumpkin() throws Exception {
		assertTrue(run("join Bob").contains("Bob joined with Inventory (36 slots)\n  6: PUMPKIN \"§6Hat Menu\"\n"));
	}

	@Test
	void usingThePumpkinOpensTheMenu() throws Exception {
		assertTrue(run("join Bob", "use Bob 6 right_click_block").contains("Bob " + MENU + "Bob's use was cancelled\n"));
	}

	@Test
	void clickWithoutPermissionOrInAnotherInventoryChangesNothing() throws Exception {
		String output = run("join Bob", "cmd Bob hmenu", "click Bob 1");
		// Without hat.stone the click is cancelled but the menu stays open, as no closes line
		// follows MENU.
		assertTrue(output.endsWith(MENU + "Bob's click was cancelled; head: nothing\nStopped\n"), output);
		// With no menu open, both clicks land in Bob's own inventory and armour slot and go
		// through, even with hat.pumpkin.
		output = run("join Bob hat.pumpkin", "click Bob 6", "wear Bob pumpkin", "click Bob head");
		assertTrue(output.endsWith("\nBob's click went through; head: nothing\nBob's click went through; head: PUMPKIN\n"
				+ "Stopped\n"), output);
	}

	@Test
	void hmenuAtTheConsoleShowsTheUsage() throws Exception {
		assertTrue(run("hmenu").contains("to console: Usage: /hmenu (players only)\n"));
	}

	@Test
	void joinItemOnlyWhenEnableIsOne() throws Exception {
		writeConfig("SlotItem:\n  Enable: 2\n  Slot: 6\n");
		assertTrue(run("join Bob").contains("Bob joined with Inventory (36 slots)\nStopped\n"));
	}

	@Test
	void emptyHandOrPhysicalActionOpensNothing() throws Exception {
		assertFalse(run("join Bob", "use Bob 0", "use Bob 6 PHYSICAL").contains("opens"));
	}
}
