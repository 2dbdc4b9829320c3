/*
 * Resets each joining player to a clean lobby state and hands out the hotbar items that
 * PlayerInteractListener reacts to by material. Health, hunger, experience, flight, potion
 * effects, inventory and armour are reset first. Then slots 2, 4 and 6 get the hider, the compass,
 * and either the friends name tag or a disconnect barrier, and the player is teleported to the
 * configured spawn.
 */
package de.selredex.mylobby.listeners;

import de.selredex.mylobby.Main;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;

public class PlayerJoinListener implements Listener {

	private Main plugin;

	public PlayerJoinListener(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		p.setHealth(20.0D);
		p.setFoodLevel(20);
		// The experience bar is shown full while the level number reads 0.
		p.setExp(1.0F);
		p.setLevel(0);
		p.setAllowFlight(false);
		p.setFlying(false);
		if (this.plugin.enableAdventure)
			p.setGameMode(GameMode.ADVENTURE);
		for (PotionEffect all : p.getActivePotionEffects()) {
			p.removePotionEffect(all.getType());
		}
		p.getInventory().clear();
		p.getInventory().setHelmet(null);
		p.getInventory().setChestplate(null);
		p.getInventory().setLeggings(null);
		p.getInventory().setBoots(null);

		ItemStack teleporter = new ItemStack(Material.COMPASS);
		ItemMeta teleporterm = teleporter.getItemMeta();
		teleporterm.setDisplayName(this.plugin.teleporter);
		teleporter.setItemMeta(teleporterm);

		// The hider starts as a blaze rod named hiderOff, which matches the visible state
		// PlayerInteractListener assumes for anyone not in isHidden.
		ItemStack hider = new ItemStack(Material.BLAZE_ROD);
		ItemMeta hiderm = hider.getItemMeta();
		hiderm.setDisplayName(this.plugin.hiderOff);
		hider.setItemMeta(hiderm);

		// Slot 6 depends on enableFriends, while slots 2 and 4 are the same in both branches.
		if (this.plugin.enableFriends) {
			ItemStack friends = new ItemStack(Material.NAME_TAG);
			ItemMeta friendsm = friends.getItemMeta();
			friendsm.setDisplayName(this.plugin.friends);
			friends.setItemMeta(friendsm);

			p.getInventory().setItem(2, hider);
			p.getInventory().setItem(4, teleporter);
			p.getInventory().setItem(6, friends);
		} else {
			ItemStack disconnect = new ItemStack(Material.BARRIER);
			ItemMeta disconnectm = disconnect.getItemMeta();
			disconnectm.setDisplayName(this.plugin.disconnect);
			disconnect.setItemMeta(disconnectm);

			p.getInventory().setItem(2, hider);
			p.getInventory().setItem(4, teleporter);
			p.getInventory().setItem(6, disconnect);
		}
		// Teleporting happens only once a spawn world name is stored; coordinates, yaw and pitch
		// that are missing from the config read as 0.
		if (this.plugin.stg.getString("MyLobby.Spawn.World") != null) {
			Location loc = new Location(Bukkit.getWorld(this.plugin.stg
					.getString("MyLobby.Spawn.World")), this.plugin.stg
					.getDouble("MyLobby.Spawn.X"), this.plugin.stg
					.getDouble("MyLobby.Spawn.Y"), this.plugin.stg
					.getDouble("MyLobby.Spawn.Z"));
			loc.setYaw((float) this.plugin.stg.getDouble("MyLobby.Spawn.Yaw"));
			loc.setPitch((float) this.plugin.stg.getDouble("MyLobby.Spawn.Pitch"));
			p.teleport(loc);
		}
		if (this.plugin.enableFX)
			p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 20, 20);
	}
}
