/*
 * Blocks item pickups, but with plugin.oneWorld set only inside the configured spawn world;
 * otherwise pickups are blocked in every world.
 */
package de.selredex.mylobby.listeners;

import de.selredex.mylobby.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class PlayerPickupItemListener implements Listener {

	private Main plugin;

	public PlayerPickupItemListener(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onPickup(PlayerPickupItemEvent e) {
		if (this.plugin.oneWorld) {
			if (e.getPlayer().getWorld().getName()
					.equals(this.plugin.stg.getString("MyLobby.Spawn.World")))
				e.setCancelled(true);
		} else {
			e.setCancelled(true);
		}
	}
}
