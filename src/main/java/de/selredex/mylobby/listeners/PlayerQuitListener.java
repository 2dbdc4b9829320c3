/*
 * Removes a quitting player from the static isHidden and hideCooldown sets, so after rejoining
 * they are neither hiding nor on cooldown.
 */
package de.selredex.mylobby.listeners;

import de.selredex.mylobby.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitListener implements Listener {

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Main.isHidden.remove(e.getPlayer());
		Main.hideCooldown.remove(e.getPlayer());
	}
}
