// Stand-in for a Minecraft server (see README): it does the host's part for plug-ins and no more. It loads each
// plug-in through its plugin.yml, hands on commands and events, and plays players' actions typed at its console.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<String, JavaPlugin> commandOwners = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final File pluginsFolder;
	private final PrintStream out;
	private final CommandSender console;

	public StandInServer(File pluginsFolder, PrintStream out) {
		this.pluginsFolder = pluginsFolder;
		this.out = out;
		this.console = message -> out.println("to console: " + message);
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws IOException, ReflectiveOperationException {
		StandInServer server = new StandInServer(new File("plugins"), System.out);
		File[] jars = server.pluginsFolder.listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(jar);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null) {
			if (!server.line(line)) {
				return;
			}
		}
		server.line("stop");
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	// Loads a jar or a class folder: its plugin.yml names the main class, the plug-in's name and its commands.
	@SuppressWarnings("unchecked")
	public void load(File jarOrFolder) throws IOException, ReflectiveOperationException {
		URLClassLoader loader = new URLClassLoader(new URL[] { jarOrFolder.toURI().toURL() },
				getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor()
				.newInstance();
		plugin.setDataFolder(new File(pluginsFolder, (String) description.get("name")));
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		if (declared != null) {
			for (Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
				Object usage = entry.getValue() == null ? null : entry.getValue().get("usage");
				String name = entry.getKey().toLowerCase();
				commands.put(name, new Command(entry.getKey(), usage == null ? "/<command>" : usage.toString()));
				commandOwners.put(name, plugin);
			}
		}
		plugins.add(plugin);
		plugin.onEnable();
		out.println("Enabled " + description.get("name") + " " + description.get("version"));
	}

	// Plays one console line; false once the server has stopped.
	public boolean line(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			switch (words[0]) {
			case "":
				break;
			case "stop":
				for (JavaPlugin plugin : plugins) {
					plugin.onDisable();
				}
				out.println("Stopped");
				return false;
			case "join":
				Player joined = new Player(words[1], Arrays.asList(words).subList(2, words.length), out);
				players.put(words[1], joined);
				pluginManager.callEvent(new PlayerJoinEvent(joined));
				out.println(words[1] + " joined with " + joined.getInventory());
				break;
			case "cmd":
				dispatch(player(words[1]), words[2], Arrays.copyOfRange(words, 3, words.length));
				break;
			case "click":
				Player clicker = player(words[1]);
				Inventory inventory = clicker.getOpenInventory() == null ? clicker.getInventory()
						: clicker.getOpenInventory();
				boolean head = words[2].equals("head");
				InventoryClickEvent click = new InventoryClickEvent(inventory, clicker, head
						? clicker.getInventory().getHelmet() : inventory.getItem(Integer.parseInt(words[2])),
						head ? SlotType.ARMOR : SlotType.CONTAINER);
				// Nothing is moved after the event, even when it is not cancelled, so the printed
				// helmet shows only what handlers set; on a real server an uncancelled click picks
				// up or places the item.
				pluginManager.callEvent(click);
				Object helmet = clicker.getInventory().getHelmet();
				out.println(words[1] + "'s click " + (click.isCancelled() ? "was cancelled" : "went through")
						+ "; head: " + (helmet == null ? "nothing" : helmet));
				break;
			case "use":
				Player user = player(words[1]);
				Action action = words.length > 3 ? Action.valueOf(words[3].toUpperCase()) : Action.RIGHT_CLICK_AIR;
				PlayerInteractEvent use = new PlayerInteractEvent(user, action,
						user.getInventory().getItem(Integer.parseInt(words[2])));
				// As with clicks, nothing follows an uncancelled use here, whereas a real server
				// goes on to use the item or block.
				pluginManager.callEvent(use);
				out.println(words[1] + "'s use " + (use.isCancelled() ? "was cancelled" : "went through"));
				break;
			case "wear":
				player(words[1]).getInventory().setHelmet(new ItemStack(Material.valueOf(words[2].toUpperCase())));
				break;
			case "inv":
				out.println(player(words[1]).getInventory());
				break;
			default:
				dispatch(console, words[0], Arrays.copyOfRange(words, 1, words.length));
			}
		} catch (RuntimeException e) {
			out.println("error: " + e + (e.getCause() == null ? "" : " caused by " + e.getCause()));
		}
		return true;
	}

	private Player player(String name) {
		if (!players.containsKey(name)) {
			throw new IllegalArgumentException("no player " + name + " has joined");
		}
		return players.get(name);
	}

	// As a server does: an undeclared command is unknown, and false from onCommand shows the usage.
	private void dispatch(CommandSender sender, String label, String[] args) {
		String name = label.toLowerCase();
		Command command = commands.get(name);
		if (command == null) {
			sender.sendMessage("Unknown command: " + label);
		} else if (!commandOwners.get(name).onCommand(sender, command, label, args)) {
			sender.sendMessage(command.getUsage().replace("<command>", label));
		}
	}
}
