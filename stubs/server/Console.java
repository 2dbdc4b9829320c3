// Stand-in for the game server that loads the plug-in: it reads plugin.yml, creates the main class,
// wires its commands, enables it and then plays the console lines that README.md lists, printing
// what a person would see.
package server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Console {
	public final PluginManager pluginManager = new PluginManager();
	public final BukkitScheduler scheduler = new BukkitScheduler();
	public final Map<String, World> worlds = new HashMap<>();
	public final Map<String, Player> online = new LinkedHashMap<>();
	public final Map<UUID, Player> known = new HashMap<>();
	/** The names of all players who ever joined, kept one a line as a real server keeps its player cache. */
	private static final Path CACHE = Paths.get("usercache.txt");
	private final Set<String> joined = new HashSet<>();
	public final JavaPlugin plugin;

	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			System.out.println(message);
		}

		@Override
		public boolean hasPermission(String permission) {
			return true;
		}
	};

	/** Starts the server: one world, the players who ever joined, and the plug-in that plugin.yml names, enabled. */
	public Console() throws Exception {
		Bukkit.server = this;
		world("world");
		if (Files.exists(CACHE))
			for (String name : Files.readAllLines(CACHE, StandardCharsets.UTF_8))
				if (joined.add(name))
					player(name);
		// Loads only the one plugin.yml on the classpath, where a real server loads each jar in
		// its plugins folder.
		try (InputStream in = Console.class.getResourceAsStream("/plugin.yml")) {
			PluginDescriptionFile description = new PluginDescriptionFile(new Yaml().<Map<?, ?>>load(in));
			plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
			plugin.init(description);
		}
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Console server = new Console();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		long start = System.nanoTime(), passed = 0;
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			// ticks pass at 20 a second while the console waits for a line
			long now = (System.nanoTime() - start) / 50_000_000L;
			// Unlike a real server, which ticks on its own, tasks that fall due while waiting run
			// only once the next line arrives.
			server.scheduler.advance(now - passed);
			passed = now;
			if (!server.run(line))
				return;
		}
		server.run("stop");
	}

	/** Plays one console line; false once the server has stopped. */
	public boolean run(String line) {
		String[] word = line.trim().split("\\s+");
		try {
			switch (word[0]) {
			case "":
				return true;
			case "stop":
				plugin.onDisable();
				return false;
			case "join":
				join(player(word[1]));
				return true;
			case "op":
			case "deop":
				// Operator status lives only in memory here, while a real server also saves it to
				// ops.json.
				player(word[1]).setOp(word[0].equals("op"));
				System.out.println(word[1] + (word[0].equals("op") ? " is an operator" : " is no longer an operator"));
				return true;
			case "wait":
				scheduler.advance(Long.parseLong(word[1]));
				return true;
			case "spawn":
				fire(new CreatureSpawnEvent(new Entity(new Location(world(word[1]), 0, 64, 0)),
						CreatureSpawnEvent.SpawnReason.valueOf(word[2])));
				return true;
			case "quit": case "as": case "tp": case "hold": case "right": case "left": case "click": case "hit":
			case "break": case "place": case "pickup": case "hunger": case "damage": case "inv":
				Player p = online.get(word[1]);
				if (p == null)
					System.out.println(word[1] + " is not online");
				else
					play(p, word);
				return true;
			default:
				command(console, word);
				return true;
			}
		} catch (RuntimeException e) {
			System.out.println("Cannot run \"" + line + "\": " + e);
			return true;
		}
	}

	private void play(Player p, String[] word) {
		switch (word[0]) {
		case "quit":
			// The player is marked offline before the quit event here, whereas a real server still
			// lists them as online while its handlers run.
			online.remove(p.getName());
			p.setOnline(false);
			pluginManager.callEvent(new PlayerQuitEvent(p));
			System.out.println(p.getName() + " left the game");
			break;
		case "as":
			command(p, Arrays.copyOfRange(word, 2, word.length));
			break;
		case "tp":
			Location to = new Location(world(word[2]), Double.parseDouble(word[3]), Double.parseDouble(word[4]),
					Double.parseDouble(word[5]));
			if (word.length > 7) {
				to.setYaw(Float.parseFloat(word[6]));
				to.setPitch(Float.parseFloat(word[7]));
			}
			p.teleport(to);
			break;
		case "hold":
			p.getInventory().setHeldItemSlot(Integer.parseInt(word[2]));
			System.out.println(p.getName() + " holds " + p.getItemInHand());
			break;
		case "right":
		case "left":
			fire(new PlayerInteractEvent(p, word[0].equals("right") ? Action.RIGHT_CLICK_AIR : Action.LEFT_CLICK_AIR));
			break;
		case "click":
			fire(new InventoryClickEvent(p, p.getOpenInventory() != null ? p.getOpenInventory() : p.getInventory(),
					Integer.parseInt(word[2])));
			break;
		case "hit":
			Player other = online.get(word[2]);
			if (other == null)
				System.out.println(word[2] + " is not online");
			else if (!fire(new EntityDamageByEntityEvent(p, other)))
				other.setHealth(other.getHealth() - 1);
			break;
		case "break":
			fire(new BlockBreakEvent(p));
			break;
		case "place":
			fire(new BlockPlaceEvent(p));
			break;
		case "pickup":
			fire(new PlayerPickupItemEvent(p));
			break;
		case "hunger":
			if (!fire(new FoodLevelChangeEvent(p)))
				p.setFoodLevel(p.getFoodLevel() - 1);
			break;
		case "damage":
			if (!fire(new EntityDamageEvent(p)))
				p.setHealth(p.getHealth() - 1);
			break;
		default: // inv
			System.out.println(p.getName() + ": " + p.state());
			System.out.println(p.getName() + "'s hotbar" + p.getInventory().contents(9) + " | in hand: slot "
					+ p.getInventory().getHeldItemSlot());
			System.out.println(p.getName() + (p.getOpenInventory() != null ? " has open " + p.getOpenInventory() : " has nothing open"));
		}
	}

	/** The known player of that name, or a new offline-mode one. */
	public Player player(String name) {
		UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		return known.computeIfAbsent(id, key -> new Player(name, key, new Location(worlds.get("world"), 0.5, 64, 0.5)));
	}

	private World world(String name) {
		return worlds.computeIfAbsent(name, World::new);
	}

	private void join(Player p) {
		if (p.isOnline()) {
			System.out.println(p.getName() + " is already online");
			return;
		}
		if (joined.add(p.getName()))
			try {
				Files.write(CACHE, (p.getName() + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
						StandardOpenOption.APPEND);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		p.setOnline(true);
		online.put(p.getName(), p);
		// The join message is fixed and printed before the event, whereas a real server takes it
		// from the event after handlers may change it.
		System.out.println(p.getName() + " joined the game");
		pluginManager.callEvent(new PlayerJoinEvent(p));
	}

	/** Hands the event to the plug-in and prints whether it was cancelled. */
	private boolean fire(Event event) {
		pluginManager.callEvent(event);
		System.out.println(event.getClass().getSimpleName() + (event.isCancelled() ? " cancelled" : " not cancelled"));
		return event.isCancelled();
	}

	private void command(CommandSender sender, String[] word) {
		PluginCommand command = plugin.getCommand(word[0].toLowerCase());
		if (command == null) {
			System.out.println("Unknown command: " + word[0]);
			return;
		}
		try {
			command.execute(sender, word[0], Arrays.copyOfRange(word, 1, word.length));
		} catch (RuntimeException e) {
			System.out.println("An internal error occurred while running " + word[0]);
			e.printStackTrace();
		}
	}
}
