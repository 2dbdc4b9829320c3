// Stand-in for the Bukkit API's Bukkit: the static entry to the stand-in server (server.Console).
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

import server.Console;

public final class Bukkit {
	/** The running server, set when it starts. */
	public static Console server;

	private Bukkit() {
	}

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}

	public static World getWorld(String name) {
		return server.worlds.get(name);
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.online.values();
	}

	/** A player who never joined has no name. */
	public static OfflinePlayer getOfflinePlayer(UUID id) {
		Player player = server.known.get(id);
		return player != null ? player : new Player(null, id, null);
	}

	public static OfflinePlayer getOfflinePlayer(String name) {
		return server.player(name);
	}

	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new Inventory(title, size);
	}
}
