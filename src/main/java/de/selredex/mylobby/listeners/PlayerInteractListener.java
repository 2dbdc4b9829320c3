/*
 * Handles right-clicks with the lobby hotbar items. A compass opens a nine-slot warp menu built
 * from the MyLobby.Warp config entries, a name tag opens a friends menu filled from the database,
 * and a blaze rod or stick toggles whether the player sees others. With plugin.oneWorld set, all
 * of this applies only in the configured spawn world; otherwise it applies in every world. Hide
 * state and a short cooldown live in plugin.isHidden and plugin.hideCooldown, which
 * PlayerQuitListener clears on quit.
 */
package de.selredex.mylobby.listeners;

import de.selredex.mylobby.Main;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class PlayerInteractListener implements Listener {

	private Main plugin;

	public PlayerInteractListener(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		// With oneWorld set, players outside the spawn world get no handling at all: their
		// interactions are neither processed nor cancelled.
		if (this.plugin.oneWorld) {
			if (p.getWorld().getName()
					.equals(this.plugin.stg.getString("MyLobby.Spawn.World"))) {
				if (e.getAction() == Action.RIGHT_CLICK_AIR
						|| e.getAction() == Action.RIGHT_CLICK_BLOCK) {
					if (p.getItemInHand().getType() == Material.COMPASS) {
						Inventory inv = Bukkit.createInventory(null, 9,
								this.plugin.teleporterInv);
						// Warp n goes into slot n-1, so warps 1 to 9 fill the nine slots from left
						// to right, and a disabled warp leaves its slot empty.
						for (int i = 0; i < 10; i++) {
							if (this.plugin.stg.getBoolean("MyLobby.Warp." + i
									+ ".Enable")) {
								int itemID = this.plugin.stg
										.getInt("MyLobby.Warp." + i + ".ItemID");
								// Meta is read as a double and truncated to the item's data byte,
								// so 3.0 becomes 3.
								byte data = (byte) this.plugin.stg
										.getDouble("MyLobby.Warp." + i + ".Meta");
								// Colour codes written with & in the config become the §
								// formatting prefix, so &a turns into §a.
								String name = this.plugin.stg
										.getString("MyLobby.Warp." + i + ".Name")
										.replace("&", "§");

								ItemStack is = new ItemStack(itemID, 1,
										(short) 0, data);
								ItemMeta ism = is.getItemMeta();
								ism.setDisplayName(name);
								is.setItemMeta(ism);

								inv.setItem(i - 1, is);
							}
						}
						p.openInventory(inv);
						p.playSound(p.getLocation(), Sound.CHEST_OPEN, 20, 20);
						// Cancelling and denying item use keep the click from also acting on the
						// clicked block or the held compass.
						e.setCancelled(true);
						e.setUseItemInHand(Event.Result.DENY);
					} else if (p.getItemInHand().getType() == Material.NAME_TAG) {
						// Both the tag and the clicked block are denied, so the click does nothing
						// but open the friends menu.
						e.setUseItemInHand(Event.Result.DENY);
						e.setUseInteractedBlock(Event.Result.DENY);
						e.setCancelled(true);
						openFriendInv(this.plugin, p);
					} else if (p.getItemInHand().getType() == Material.BLAZE_ROD
							|| p.getItemInHand().getType() == Material.STICK) {
						// While the player is in hideCooldown, toggling is refused until the delayed
						// task below removes them.
						if (!this.plugin.hideCooldown.contains(p)) {
							// The toggle direction comes from isHidden, not from which of the two
							// items is held, so either item flips the current state.
							if (!this.plugin.isHidden.contains(p)) {
								this.plugin.isHidden.add(p);
								// Each online player gets a smoke effect at their position that
								// only p sees, then is hidden from p; players who join later are
								// not covered by this loop.
								for (Player all : Bukkit.getOnlinePlayers()) {
									p.playEffect(all.getLocation(),
											Effect.SMOKE, 2);
									p.hidePlayer(all);
								}
								// Slot 2 is where PlayerJoinListener puts the hider. A stick named
								// hiderOn marks the hidden state, and a blaze rod named hiderOff
								// marks the visible state.
								ItemStack hider = new ItemStack(
										Material.STICK);
								ItemMeta hiderm = hider.getItemMeta();
								hiderm.setDisplayName(this.plugin.hiderOn);
								hider.setItemMeta(hiderm);
								p.getInventory().setItem(2, hider);
								p.playSound(p.getLocation(), Sound.LEVEL_UP,
										20, 20);
								// A sync task removes the cooldown entry after 30 ticks, about 1.5
								// seconds at the normal 20 ticks per second.
								this.plugin.hideCooldown.add(p);
								Bukkit.getScheduler().scheduleSyncDelayedTask(
										this.plugin, new Runnable() {
											public void run() {
												plugin.hideCooldown.remove(p);
											}
										}, 30L);
							} else {
								this.plugin.isHidden.remove(p);
								for (Player all : Bukkit.getOnlinePlayers()) {
									p.showPlayer(all);
								}
								ItemStack hider = new ItemStack(
										Material.BLAZE_ROD);
								ItemMeta hiderm = hider.getItemMeta();
								hiderm.setDisplayName(this.plugin.hiderOff);
								hider.setItemMeta(hiderm);
								p.getInventory().setItem(2, hider);
								p.playSound(p.getLocation(), Sound.LEVEL_UP,
										20, 20);
								this.plugin.hideCooldown.add(p);
								Bukkit.getScheduler().scheduleSyncDelayedTask(
										this.plugin, new Runnable() {
											public void run() {
												plugin.hideCooldown.remove(p);
											}
										}, 30L);
							}
						} else {
							// During the cooldown the click only sends the wait message and
							// changes nothing.
							p.sendMessage(this.plugin.wait);
						}
					}
				} else {
					// Non-right-click actions in the spawn world, such as left clicks and physical
					// triggers, are cancelled.
					e.setCancelled(true);
				}
			}
		} else if (e.getAction() == Action.RIGHT_CLICK_AIR
				|| e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if (p.getItemInHand().getType() == Material.COMPASS) {
				Inventory inv = Bukkit.createInventory(null, 9,
						this.plugin.teleporterInv);
				for (int i = 0; i < 10; i++) {
					if (this.plugin.stg
							.getBoolean("MyLobby.Warp." + i + ".Enable")) {
						int itemID = this.plugin.stg.getInt("MyLobby.Warp." + i
								+ ".ItemID");
						byte data = (byte) this.plugin.stg.getDouble("MyLobby.Warp."
								+ i + ".Meta");
						String name = this.plugin.stg.getString("MyLobby.Warp."
								+ i + ".Name").replace("&", "§");

						ItemStack is = new ItemStack(itemID, 1, (short) 0, data);
						ItemMeta ism = is.getItemMeta();
						ism.setDisplayName(name);
						is.setItemMeta(ism);

						inv.setItem(i - 1, is);
					}
				}
				p.openInventory(inv);
				p.playSound(p.getLocation(), Sound.CHEST_OPEN, 20, 20);
				e.setCancelled(true);
				e.setUseItemInHand(Event.Result.DENY);
			} else if (p.getItemInHand().getType() == Material.NAME_TAG) {
				e.setUseItemInHand(Event.Result.DENY);
				e.setUseInteractedBlock(Event.Result.DENY);
				e.setCancelled(true);
				openFriendInv(this.plugin, p);
			} else if (p.getItemInHand().getType() == Material.BLAZE_ROD
					|| p.getItemInHand().getType() == Material.STICK) {
				if (!this.plugin.hideCooldown.contains(p)) {
					if (!this.plugin.isHidden.contains(p)) {
						this.plugin.isHidden.add(p);
						for (Player all : Bukkit.getOnlinePlayers()) {
							p.playEffect(all.getLocation(), Effect.SMOKE, 2);
							p.hidePlayer(all);
						}
						ItemStack hider = new ItemStack(Material.STICK);
						ItemMeta hiderm = hider.getItemMeta();
						hiderm.setDisplayName(this.plugin.hiderOn);
						hider.setItemMeta(hiderm);
						p.getInventory().setItem(2, hider);
						p.playSound(p.getLocation(), Sound.LEVEL_UP, 20, 20);
						this.plugin.hideCooldown.add(p);
						Bukkit.getScheduler().scheduleSyncDelayedTask(this.plugin,
								new Runnable() {
									public void run() {
										plugin.hideCooldown.remove(p);
									}
								}, 30L);
					} else {
						this.plugin.isHidden.remove(p);
						for (Player all : Bukkit.getOnlinePlayers()) {
							p.showPlayer(all);
						}
						ItemStack hider = new ItemStack(Material.BLAZE_ROD);
						ItemMeta hiderm = hider.getItemMeta();
						hiderm.setDisplayName(this.plugin.hiderOff);
						hider.setItemMeta(hiderm);
						p.getInventory().setItem(2, hider);
						p.playSound(p.getLocation(), Sound.LEVEL_UP, 20, 20);
						this.plugin.hideCooldown.add(p);
						Bukkit.getScheduler().scheduleSyncDelayedTask(this.plugin,
								new Runnable() {
									public void run() {
										plugin.hideCooldown.remove(p);
									}
								}, 30L);
					}
				} else {
					p.sendMessage(this.plugin.wait);
				}
			}
		} else {
			// Without oneWorld, every non-right-click interaction is cancelled in all worlds.
			e.setCancelled(true);
		}
	}

	/**
	 * Builds a 45-slot friends menu for p and opens it. Being protected static, it can be called
	 * from other classes in this package with just the plugin and the player.
	 */
	protected static void openFriendInv(Main plugin, Player p) {
		Inventory inv = Bukkit.createInventory(null, 45, plugin.friendsInv);
		p.playSound(p.getLocation(), Sound.CHEST_OPEN, 20, 20);

		ItemStack request = new ItemStack(Material.BOOK);
		ItemMeta requestm = request.getItemMeta();
		requestm.setDisplayName(plugin.requests);
		request.setItemMeta(requestm);
		// Slots 43 and 44 hold the requests and close buttons; friend heads fill slots 0 to 42.
		inv.setItem(43, request);

		ItemStack close = new ItemStack(Material.IRON_DOOR);
		ItemMeta closem = close.getItemMeta();
		closem.setDisplayName(plugin.leave);
		close.setItemMeta(closem);
		inv.setItem(44, close);

		// Friend UUIDs come from plugin.mysql; an empty list leaves only the two buttons.
		ArrayList<UUID> friends = plugin.mysql.getFriends(p.getUniqueId());
		if (!friends.isEmpty()) {
			// The a < 43 bound stops before the button slots, so with 50 friends only the first 43
			// appear.
			for (int a = 0; a < friends.size() && a < 43; a++) {
				OfflinePlayer friend = Bukkit.getOfflinePlayer(friends.get(a));
				ItemStack stack;
				// Online friends get a data-3 skull whose owner is set to the friend, with a green
				// name. Offline friends get a data-0 skull with a grey name.
				if (friend.isOnline()) {
					stack = new ItemStack(Material.SKULL_ITEM, 1, (short) 0,
							(byte) 3);
					SkullMeta meta = (SkullMeta) stack.getItemMeta();
					meta.setOwner(friend.getName());
					meta.setDisplayName("§a" + friend.getName());
					stack.setItemMeta(meta);
				} else {
					stack = new ItemStack(Material.SKULL_ITEM, 1, (short) 0,
							(byte) 0);
					ItemMeta meta = stack.getItemMeta();
					meta.setDisplayName("§7" + friend.getName());
					stack.setItemMeta(meta);
				}
				inv.setItem(a, stack);
			}
		}
		p.openInventory(inv);
	}
}
