/*
 * Bukkit plugin entry point that prepares the lobby configuration, loads its message texts and
 * wires up the lobby command and event listeners. Enabling runs in a fixed order: defaults are
 * written into configuration.yml, feature flags are read, listeners are registered, messages are
 * built, then stats and the optional database connection are started. Every listener and the
 * command executor receive this instance and read its public message strings and flags, so those
 * fields act as shared state. The database connection, when friends are enabled, is recycled by a
 * self-rescheduling task until the plugin shuts down.
 */
package de.selredex.mylobby;

import de.selredex.mylobby.listeners.BlockBreakListener;
import de.selredex.mylobby.listeners.BlockPlaceListener;
import de.selredex.mylobby.listeners.CreatureSpawnListener;
import de.selredex.mylobby.listeners.EntityDamageByEntityListener;
import de.selredex.mylobby.listeners.EntityDamageListener;
import de.selredex.mylobby.listeners.FoodLevelChangeListener;
import de.selredex.mylobby.listeners.InventoryClickListener;
import de.selredex.mylobby.listeners.PlayerInteractListener;
import de.selredex.mylobby.listeners.PlayerJoinListener;
import de.selredex.mylobby.listeners.PlayerPickupItemListener;
import de.selredex.mylobby.listeners.PlayerQuitListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public static Main plugin;
	/**
	 * Chat prefix assigned in onEnable. The message fields after it stay null until setMessages
	 * runs.
	 */
	public String prefix;
	public String onEnable;
	public String onDisable;
	public String noMetrics;
	public String noPlayer;
	public String noPerm;
	public String dbnotset;
	public String dbconfailed;
	public String cmdSetspawn;
	public String cmdSetwarp;
	public String cmdSetitem;
	public String cmdSetname;
	public String cmdEnable;
	public String cmdDisable;
	public String isSuccess;
	public String infSlot;
	public String unknownCmd;
	public String teleporter;
	public String hiderOff;
	public String hiderOn;
	public String friends;
	public String disconnect;
	public String requests;
	public String leave;
	public String wait;
	public String friendRemove;
	public String friendAccept;
	public String friendDeny;
	public String friendAccepted;
	public String friendDenied;
	public String friendRemoved;
	public String teleporterInv;
	public String friendsInv;
	public String friendsRequestsInv;
	public String friendRequestInv;
	public String friendMenuInv;
	public String reqSnt;
	public String reqRct;
	public String alrdyFrnds;
	public String alrdyReqSnt;
	public String alrdyReqRct;

	/**
	 * Feature switches copied from configuration.yml during onEnable. Later edits to the file are
	 * not picked up until the next enable.
	 */
	public boolean oneWorld;
	public boolean enableFX;
	public boolean enableFriends;
	public boolean enableAdventure;

	/**
	 * Created only when friends are enabled, so it stays null otherwise. Code using it must check
	 * for null first.
	 */
	public MySQL mysql;

	/**
	 * Both files are loaded when the instance is constructed, before onEnable, so init() works on
	 * whatever was on disk at that moment. cfg pairs with save(0) and stg with save(1).
	 */
	public File config = new File("plugins/MyLobby", "configuration.yml");
	public FileConfiguration cfg = YamlConfiguration.loadConfiguration(config);
	public File settings = new File("plugins/MyLobby", "mylobby.yml");
	public FileConfiguration stg = YamlConfiguration.loadConfiguration(settings);

	/**
	 * Static lists shared by every holder of the class, with no Main reference needed. They hold
	 * Player objects and are plain ArrayLists, so they must be used from the server thread.
	 */
	public static List<Player> hideCooldown = new ArrayList<>();
	public static List<Player> isHidden = new ArrayList<>();

	public ArrayList<Player> delay = new ArrayList<>();

	public void onEnable() {
		// Must come first: setMessages calls replace on values that init guarantees exist. Without
		// it, a fresh configuration file would throw a NullPointerException there.
		init();
		getCommand("lobby").setExecutor(new Cmd(this));

		prefix = "§7[§cMyLobby§7] ";

		oneWorld = cfg.getBoolean("MyLobby.OnlyOneWorld");
		enableFX = cfg.getBoolean("MyLobby.EnableSounds");
		enableFriends = cfg.getBoolean("MyLobby.EnableFriends");
		enableAdventure = cfg.getBoolean("MyLobby.EnableAdventureMode");

		PluginManager pm = Bukkit.getPluginManager();

		pm.registerEvents(new BlockBreakListener(this), this);
		pm.registerEvents(new BlockPlaceListener(this), this);
		pm.registerEvents(new CreatureSpawnListener(this), this);
		pm.registerEvents(new EntityDamageByEntityListener(this), this);
		pm.registerEvents(new EntityDamageListener(this), this);
		pm.registerEvents(new FoodLevelChangeListener(this), this);
		pm.registerEvents(new InventoryClickListener(this), this);
		pm.registerEvents(new PlayerInteractListener(this), this);
		pm.registerEvents(new PlayerJoinListener(this), this);
		pm.registerEvents(new PlayerPickupItemListener(this), this);
		// Unlike the other listeners, this one is built without a plugin reference.
		pm.registerEvents(new PlayerQuitListener(), this);

		// The Language key is never null here because init writes "EN" when it is missing or
		// empty. Any value other than de, in any case, falls back to English. For example "FR"
		// becomes "fr" and then selects "en".
		String lang = cfg.getString("MyLobby.Language").toLowerCase();
		if (lang.equalsIgnoreCase("de"))
			setMessages(lang);
		else
			setMessages("en");

		// Runs after setMessages so that noMetrics is already set if this fails. A failure is only
		// logged and enabling continues.
		try {
			Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (IOException e) {
			System.err.println(noMetrics);
		}
		// Reads the same key as enableFriends. The connection is opened after setMessages so that
		// dbconfailed is available for error output.
		if (cfg.getBoolean("MyLobby.EnableFriends")) {
			mysql = new MySQL();
			openMySQLConnection();
		}
		System.out.println(onEnable);
	}

	public void onDisable() {
		System.out.println(onDisable);
		// mysql is null when friends are disabled, so the null check must stay ahead of
		// hasConnection.
		if (mysql != null && mysql.hasConnection()) {
			mysql.closeConnection();
		}
	}

	public void init() {
		// Each missing key is filled with a default and the whole file is written at once. A fresh
		// install therefore causes one save per key. Text keys are also reset when they are empty,
		// while switches are reset only when absent, so an explicit false is kept.
		if (cfg.getString("MyLobby.Language") == null || cfg.getString("MyLobby.Language").isEmpty()) {
			cfg.set("MyLobby.Language", "EN");
			save(0);
		}

		// getString gives the text form of a stored boolean, so it is null only when the key
		// itself is absent.
		if (cfg.getString("MyLobby.OnlyOneWorld") == null) {
			cfg.set("MyLobby.OnlyOneWorld", true);
			save(0);
		}

		if (cfg.getString("MyLobby.EnableAdventureMode") == null) {
			cfg.set("MyLobby.EnableAdventureMode", true);
			save(0);
		}

		if (cfg.getString("MyLobby.EnableSounds") == null) {
			cfg.set("MyLobby.EnableSounds", true);
			save(0);
		}

		if (cfg.getString("MyLobby.EnableFriends") == null) {
			// Friends default to off, so no database work happens on a fresh install.
			cfg.set("MyLobby.EnableFriends", false);
			save(0);
		}

		if (cfg.getString("MyLobby.Teleporter") == null || cfg.getString("MyLobby.Teleporter").isEmpty()) {
			cfg.set("MyLobby.Teleporter", "&cTeleporter");
			save(0);
		}

		if (cfg.getString("MyLobby.HiderOff") == null || cfg.getString("MyLobby.HiderOff").isEmpty()) {
			cfg.set("MyLobby.HiderOff", "&cHide Players");
			save(0);
		}

		if (cfg.getString("MyLobby.HiderOn") == null || cfg.getString("MyLobby.HiderOn").isEmpty()) {
			cfg.set("MyLobby.HiderOn", "&cShow Players");
			save(0);
		}

		if (cfg.getString("MyLobby.Friends") == null || cfg.getString("MyLobby.Friends").isEmpty()) {
			cfg.set("MyLobby.Friends", "&cFriends");
			save(0);
		}

		if (cfg.getString("MyLobby.Disconnect") == null || cfg.getString("MyLobby.Disconnect").isEmpty()) {
			cfg.set("MyLobby.Disconnect", "&cDisconnect");
			save(0);
		}

		if (cfg.getString("MyLobby.TeleporterInv") == null || cfg.getString("MyLobby.TeleporterInv").isEmpty()) {
			cfg.set("MyLobby.TeleporterInv", "&cAll Warps");
			save(0);
		}

		if (cfg.getString("MyLobby.FriendsInv") == null || cfg.getString("MyLobby.FriendsInv").isEmpty()) {
			cfg.set("MyLobby.FriendsInv", "&cFriends Management");
			save(0);
		}

		if (cfg.getString("MyLobby.FriendRequestsInv") == null || cfg.getString("MyLobby.FriendRequestsInv").isEmpty()) {
			cfg.set("MyLobby.FriendRequestsInv", "&cNew Friend Requests");
			save(0);
		}

		if (cfg.getString("MyLobby.FriendRequestAcceptInv") == null
				|| cfg.getString("MyLobby.FriendRequestAcceptInv").isEmpty()) {
			cfg.set("MyLobby.FriendRequestAcceptInv", "&cAccept or Deny");
			save(0);
		}

		if (cfg.getString("MyLobby.FriendEditMenuInv") == null || cfg.getString("MyLobby.FriendEditMenuInv").isEmpty()) {
			cfg.set("MyLobby.FriendEditMenuInv", "&cEdit Friend");
			save(0);
		}

		if (cfg.getString("MyLobby.Requests") == null || cfg.getString("MyLobby.Requests").isEmpty()) {
			cfg.set("MyLobby.Requests", "&cRequests");
			save(0);
		}

		if (cfg.getString("MyLobby.Leave") == null || cfg.getString("MyLobby.Leave").isEmpty()) {
			cfg.set("MyLobby.Leave", "&cLeave");
			save(0);
		}

		if (cfg.getString("MyLobby.Wait") == null || cfg.getString("MyLobby.Wait").isEmpty()) {
			cfg.set("MyLobby.Wait", "&cMyLobby &7>> &aWait a moment!");
			save(0);
		}

		if (cfg.getString("MyLobby.FriendRemove") == null || cfg.getString("MyLobby.FriendRemove").isEmpty()) {
			cfg.set("MyLobby.FriendRemove", "&cRemove friend");
			save(0);
		}

		if (cfg.getString("MyLobby.FriendAccept") == null || cfg.getString("MyLobby.FriendAccept").isEmpty()) {
			cfg.set("MyLobby.FriendAccept", "&cAccept");
			save(0);
		}

		if (cfg.getString("MyLobby.FriendDeny") == null || cfg.getString("MyLobby.FriendDeny").isEmpty()) {
			cfg.set("MyLobby.FriendDeny", "&cDeny");
			save(0);
		}

		if (cfg.getString("MyLobby.NoPermission") == null || cfg.getString("MyLobby.NoPermission").isEmpty()) {
			cfg.set("MyLobby.NoPermission", "&cMyLobby &7>> &aYou are not allowed to use this command");
			save(0);
		}

		if (cfg.getString("MyLobby.FriendRequestSent") == null || cfg.getString("MyLobby.FriendRequestSent").isEmpty()) {
			// %player% is kept literally in the stored text. Replacing it is left to the code that
			// sends these messages.
			cfg.set("MyLobby.FriendRequestSent", "&cMyLobby &7>> &a%player% has received your friend request!");
			save(0);
		}

		if (cfg.getString("MyLobby.FriendRequestReceived") == null
				|| cfg.getString("MyLobby.FriendRequestReceived").isEmpty()) {
			cfg.set("MyLobby.FriendRequestReceived", "&cMyLobby &7>> &a%player% has sent you a friend request!");
			save(0);
		}

		if (cfg.getString("MyLobby.FriendRequestAlreadySent") == null
				|| cfg.getString("MyLobby.FriendRequestAlreadySent").isEmpty()) {
			cfg.set("MyLobby.FriendRequestAlreadySent",
					"&cMyLobby &7>> &a%player% has already received a friend request!");
			save(0);
		}

		if (cfg.getString("MyLobby.FriendRequestAlreadyReceived") == null
				|| cfg.getString("MyLobby.FriendRequestAlreadyReceived").isEmpty()) {
			cfg.set("MyLobby.FriendRequestAlreadyReceived",
					"&cMyLobby &7>> &aYou already have a friend request by %player%!");
			save(0);
		}

		if (cfg.getString("MyLobby.FriendRequestAlreadyFriends") == null
				|| cfg.getString("MyLobby.FriendRequestAlreadyFriends").isEmpty()) {
			cfg.set("MyLobby.FriendRequestAlreadyFriends", "&cMyLobby &7>> &aYou are already a friend of %player%!");
			save(0);
		}

		if (cfg.getString("MyLobby.FriendRemoved") == null || cfg.getString("MyLobby.FriendRemoved").isEmpty()) {
			cfg.set("MyLobby.FriendRemoved", "&cMyLobby &7>> &aYou have removed a friend!");
			save(0);
		}

		if (cfg.getString("MyLobby.FriendAccepted") == null || cfg.getString("MyLobby.FriendAccepted").isEmpty()) {
			cfg.set("MyLobby.FriendAccepted", "&cMyLobby &7>> &aYou have accepted the request!");
			save(0);
		}

		if (cfg.getString("MyLobby.FriendDenied") == null || cfg.getString("MyLobby.FriendDenied").isEmpty()) {
			cfg.set("MyLobby.FriendDenied", "&cMyLobby &7>> &aYou have denied the request!");
			save(0);
		}

		if (cfg.getString("MyLobby.UnknownCommand") == null || cfg.getString("MyLobby.UnknownCommand").isEmpty()) {
			cfg.set("MyLobby.UnknownCommand", "&cMyLobby &7>> Unknown Command");
			save(0);
		}
	}

	/**
	 * Opens the connection and, on success, schedules one delayed task. That task closes the
	 * connection and calls this method again, which forms a repeating cycle. If opening fails or
	 * throws, no task is scheduled, so nothing retries until the next enable.
	 */
	public void openMySQLConnection() {
		try {
			mysql.openConnection();
			if (mysql.hasConnection()) {
				// A synchronous delayed task, so the reconnect runs on the main server thread.
				Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
					// Periodically closes and reopens the database connection
					@Override
					public void run() {
						mysql.closeConnection();
						openMySQLConnection();
					}
				}, 20 * 20000L);
			} else {
				System.err.println(dbconfailed);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			System.err.println(dbconfailed);
		}
	}

	/**
	 * 0 writes cfg to configuration.yml and 1 writes stg to mylobby.yml. Any other value does
	 * nothing. Write errors are printed and swallowed, so callers cannot detect a failed save.
	 */
	public void save(int file) {
		if (file == 0) {
			try {
				cfg.save(config);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (file == 1) {
			try {
				stg.save(settings);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fills the fixed console and command texts for de, en, fr or es, matched without regard to
	 * case. For any other code those fields keep their previous values, which are null on the
	 * first call. The configurable texts at the end are loaded for every language.
	 */
	public void setMessages(String lang) {
		if (lang.equalsIgnoreCase("de")) {
			// Version text comes from the plugin description, so it follows plugin.yml.
			onEnable = "[MyLobby] Plugin wurde aktiviert. v" + getDescription().getVersion();
			onDisable = "[MyLobby] Plugin wurde deaktiviert.";
			noMetrics = "[MyLobby] Daten können nicht versendet werden!";
			dbnotset = "[MyLobby] Zugangsdaten für die Datenbank sind nicht vorhanden!";
			dbconfailed = "[MyLobby] Verbindung zur Datenbank fehlgeschlagen!";
			noPlayer = "[MyLobby] Nur als Spieler ausführbar!";
			cmdSetspawn = "Setzt den Spawn des Servers";
			cmdSetwarp = "Setzt einen Warp";
			cmdSetitem = "Setzt Das Item für den Warp";
			cmdSetname = "Setzt den Namen für den Slot fest";
			cmdEnable = "Aktiviert den Warp";
			cmdDisable = "Deaktiviert den Warp";
			isSuccess = "Erfolgreich!";
			infSlot = "Gebe eine Slot-ID an! (1-9)";
		} else if (lang.equalsIgnoreCase("en")) {
			onEnable = "[MyLobby] Plugin enabled. v" + getDescription().getVersion();
			onDisable = "[MyLobby] Plugin disabled.";
			noMetrics = "[MyLobby] Failed to submit the stats.";
			dbnotset = "[MyLobby] Database host not added!";
			dbconfailed = "[MyLobby] Database connection failed!";
			noPlayer = "[MyLobby] Only usable as player!";
			cmdSetspawn = "Sets server spawn";
			cmdSetwarp = "Sets a warp point";
			cmdSetitem = "Sets an item for the warp point";
			cmdSetname = "Sets the name for this warp";
			cmdEnable = "Enables the warp";
			cmdDisable = "Disables the warp";
			isSuccess = "Successful!";
			infSlot = "Use a slot! (1-9)";
		} else if (lang.equalsIgnoreCase("fr")) {
			onEnable = "[MyLobby] Plugin enabled. v" + getDescription().getVersion();
			onDisable = "[MyLobby] Plugin disabled.";
			noMetrics = "[MyLobby] Failed to submit the stats!";
			dbnotset = "[MyLobby] Database host not added!";
			dbconfailed = "[MyLobby] Database connection failed!";
			noPlayer = "[MyLobby] Only usable as player!";
			cmdSetspawn = "Sets server spawn";
			cmdSetwarp = "Sets a warp point";
			cmdSetitem = "Sets an item for the warp point";
			cmdSetname = "Sets the name for this warp";
			cmdEnable = "Enables the warp";
			cmdDisable = "Disables the warp";
			isSuccess = "Successful!";
			infSlot = "Use a slot! (1-9)";
		} else if (lang.equalsIgnoreCase("es")) {
			onEnable = "[MyLobby] Plugin enabled. v" + getDescription().getVersion();
			onDisable = "[MyLobby] Plugin disabled.";
			noMetrics = "[MyLobby] Failed to submit the stats.";
			dbnotset = "[MyLobby] Database host not added!";
			dbconfailed = "[MyLobby] Database connection failed!";
			noPlayer = "[MyLobby] Only usable as player!";
			cmdSetspawn = "Sets server spawn";
			cmdSetwarp = "Sets a warp point";
			cmdSetitem = "Sets an item for the warp point";
			cmdSetname = "Sets the name for this warp";
			cmdEnable = "Enables the warp";
			cmdDisable = "Disables the warp";
			isSuccess = "Successful!";
			infSlot = "Use a slot! (1-9)";
		}
		// These lines depend on init having run, because replace on a null value would throw.
		// Every ampersand becomes the section sign used for colour codes. For example "&cFriends"
		// becomes "§cFriends", and a literal & in a message is converted as well.
		noPerm = cfg.getString("MyLobby.NoPermission").replace("&", "§");
		unknownCmd = cfg.getString("MyLobby.UnknownCommand").replace("&", "§");
		wait = cfg.getString("MyLobby.Wait").replace("&", "§");
		teleporter = cfg.getString("MyLobby.Teleporter").replace("&", "§");
		hiderOff = cfg.getString("MyLobby.HiderOff").replace("&", "§");
		hiderOn = cfg.getString("MyLobby.HiderOn").replace("&", "§");
		friends = cfg.getString("MyLobby.Friends").replace("&", "§");
		disconnect = cfg.getString("MyLobby.Disconnect").replace("&", "§");
		teleporterInv = cfg.getString("MyLobby.TeleporterInv").replace("&", "§");
		friendsInv = cfg.getString("MyLobby.FriendsInv").replace("&", "§");
		requests = cfg.getString("MyLobby.Requests").replace("&", "§");
		leave = cfg.getString("MyLobby.Leave").replace("&", "§");

		// Friend request texts still contain the %player% placeholder after conversion.
		alrdyReqSnt = cfg.getString("MyLobby.FriendRequestAlreadySent").replace("&", "§");
		alrdyReqRct = cfg.getString("MyLobby.FriendRequestAlreadyReceived").replace("&", "§");
		alrdyFrnds = cfg.getString("MyLobby.FriendRequestAlreadyFriends").replace("&", "§");
		reqSnt = cfg.getString("MyLobby.FriendRequestSent").replace("&", "§");
		reqRct = cfg.getString("MyLobby.FriendRequestReceived").replace("&", "§");

		friendsRequestsInv = cfg.getString("MyLobby.FriendRequestsInv").replace("&", "§");
		friendRequestInv = cfg.getString("MyLobby.FriendRequestAcceptInv").replace("&", "§");
		friendMenuInv = cfg.getString("MyLobby.FriendEditMenuInv").replace("&", "§");

		friendRemove = cfg.getString("MyLobby.FriendRemove").replace("&", "§");
		friendAccept = cfg.getString("MyLobby.FriendAccept").replace("&", "§");
		friendDeny = cfg.getString("MyLobby.FriendDeny").replace("&", "§");
		friendAccepted = cfg.getString("MyLobby.FriendAccepted").replace("&", "§");
		friendDenied = cfg.getString("MyLobby.FriendDenied").replace("&", "§");
		friendRemoved = cfg.getString("MyLobby.FriendRemoved").replace("&", "§");
	}
}
