// Stand-in of the Minecraft server (the host of a Bukkit plug-in): it loads plugins/*.jar, enables them,
// takes typed lines as players, the console and the world, and disables them on "stop" or end of input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	public final PrintStream out;
	public final ConsoleCommandSender console = new ConsoleCommandSender();
	public final Map<String, Player> players = new LinkedHashMap<>();
	public final PluginManager pluginManager = new PluginManager();
	public final BukkitScheduler scheduler = new BukkitScheduler();
	public final List<ShapedRecipe> recipes = new ArrayList<>();
	public final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Block> blocks = new HashMap<>();
	/** While on, places, signs and breaks come to the plug-ins already cancelled, as spawn protection or a protection plug-in leaves them. */
	private boolean protect;

	public Server(PrintStream out) {
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		new Server(System.out).run(new BufferedReader(new InputStreamReader(System.in)));
	}

	/** Runs in the server folder until "stop" or the end of the lines. */
	public void run(BufferedReader in) throws Exception {
		Bukkit.server = this;
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) guard(() -> load(jar));
		// Plug-ins are enabled in the order listFiles gives their jars, which Java leaves
		// unspecified, whereas Bukkit orders them by the depend and softdepend entries of
		// plugin.yml.
		for (JavaPlugin plugin : plugins) guard(plugin::onEnable);
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			String typed = line.trim();
			if (!typed.isEmpty() && !typed.startsWith("#")) guard(() -> handle(typed));
		}
		// Plug-ins are disabled here in the order they were enabled, whereas Bukkit disables them
		// in reverse order.
		for (JavaPlugin plugin : plugins) guard(plugin::onDisable);
	}

	public interface Task {
		void run() throws Exception;
	}

	/** Runs a part of the plug-in; what it throws is printed and the server goes on. */
	public static void guard(Task task) {
		try {
			task.run();
		}
		catch (Refusal e) {
			Bukkit.server.out.println("* " + e.getMessage());
		}
		catch (Exception | Error e) {
			(e instanceof InvocationTargetException ? e.getCause() : e).printStackTrace(Bukkit.server.out);
		}
	}

	/** A line that the server turns down, said in one line. */
	private static class Refusal extends RuntimeException {
		Refusal(String message) {
			super(message);
		}
	}

	private void load(File file) throws Exception {
		JarFile jar = new JarFile(file);
		PluginDescriptionFile description = new PluginDescriptionFile(jar.getInputStream(jar.getEntry("plugin.yml")));
		// Each plug-in has a class loader of its own that finds the plug-in's classes in its jar first.
		ClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					try {
						return loaded != null ? loaded : findClass(name);
					}
					catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).newInstance();
		plugin.init(description, jar);
		plugins.add(plugin);
		out.println("* loaded " + description.getName() + " " + description.getVersion());
	}

	private void handle(String line) {
		String[] words = line.split("\\s+");
		switch (words[0]) {
		case "join":
			Player joined = new Player(words[1], words[2], new HashSet<>(Arrays.asList(words).subList(3, words.length)));
			players.put(words[1], joined);
			out.println("* " + words[1] + " joins " + words[2]);
			pluginManager.callEvent(new PlayerJoinEvent(joined));
			break;
		case "put":
			Inventory open = player(words[1]).getOpenInventory();
			if (open == null) throw new Refusal(words[1] + " has no inventory open");
			open.setItem(Integer.parseInt(words[2]), new ItemStack(Material.valueOf(words[3]), words.length > 4 ? Integer.parseInt(words[4]) : 1));
			break;
		case "close":
			player(words[1]).closeInventory();
			break;
		case "craft":
			craft(player(words[1]), Arrays.copyOfRange(words, 2, 11));
			break;
		case "hold":
			player(words[1]).getInventory().setItemInMainHand(new ItemStack(Material.valueOf(words[2])));
			break;
		case "place":
			BlockPlaceEvent place = new BlockPlaceEvent(player(words[1]));
			place.setCancelled(protect);
			pluginManager.callEvent(place);
			// Nothing leaves the hand and no block is stored, unlike the real server, where
			// placing takes the block from a survival player's held stack and puts it in the
			// world.
			if (!place.isCancelled()) out.println("* " + words[1] + " places " + place.getPlayer().getInventory().getItemInMainHand());
			break;
		case "sign":
			String[] lines = Arrays.copyOf((line.split("\\s+", 4)[3] + "|||").split("\\|", -1), 4);
			SignChangeEvent sign = new SignChangeEvent(player(words[1]), lines);
			sign.setCancelled(protect);
			pluginManager.callEvent(sign);
			if (!sign.isCancelled()) {
				// The sign exists only if the event stays uncancelled, whereas on the real server
				// the sign is placed before this event and cancelling only keeps its text from
				// being set.
				blocks.put(words[2], new Block(new Sign(lines)));
				out.println("* a sign stands at " + words[2]);
			}
			break;
		case "click":
			Block clicked = words.length > 2 ? block(words[2]) : null;
			pluginManager.callEvent(new PlayerInteractEvent(player(words[1]), clicked == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK, clicked));
			break;
		case "break":
			BlockBreakEvent broken = new BlockBreakEvent(player(words[1]), block(words[2]));
			broken.setCancelled(protect);
			pluginManager.callEvent(broken);
			if (!broken.isCancelled()) {
				blocks.remove(words[2]);
				out.println("* " + words[2] + " is broken");
			}
			break;
		case "protect":
			protect = words[1].equals("on");
			break;
		case "wait":
			scheduler.passTicks(20 * Long.parseLong(words[1]));
			break;
		default:
			if (words.length < 2 || !words[1].startsWith("/")) throw new Refusal("unknown line: " + line);
			command(words[0].equals("console") ? console : player(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
		}
	}

	private Player player(String name) {
		Player player = players.get(name);
		if (player == null) throw new Refusal("unknown player " + name);
		return player;
	}

	private Block block(String spot) {
		Block block = blocks.get(spot);
		if (block == null) throw new Refusal("nothing stands at " + spot);
		return block;
	}

	private void command(CommandSender sender, String label, String[] args) {
		for (JavaPlugin plugin : plugins) {
			PluginCommand command = plugin.getCommand(label);
			if (command != null) {
				command.execute(sender, label, args);
				return;
			}
		}
		throw new Refusal("unknown command /" + label);
	}

	/** Crafts the grid through the first recipe it matches; the result goes to the player's main hand. */
	private void craft(Player player, String[] names) {
		Material[] grid = new Material[9];
		for (int i = 0; i < 9; i++) grid[i] = Material.valueOf(names[i]);
		for (ShapedRecipe recipe : recipes) {
			if (recipe.matches(grid)) {
				ItemStack result = recipe.getResult();
				// No PrepareItemCraftEvent or CraftItemEvent is fired, and the result replaces the
				// held item, whereas in Bukkit crafting goes through those events and the crafting
				// result slot.
				player.getInventory().setItemInMainHand(result);
				out.println("* " + player.getName() + " crafts " + result);
				return;
			}
		}
		throw new Refusal("no recipe matches");
	}
}
