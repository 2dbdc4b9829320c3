/*
 * Drives the plugin's chest menus: each click, in the spawn world when oneWorld is set and
 * anywhere otherwise, is cancelled and then dispatched by the open inventory's title. The
 * teleporter menu warps to configured points, the friends menu opens a per-friend menu or the
 * request list, and the request list opens an accept and deny menu for one sender. The target map
 * carries the name picked in one menu into the next, and buttons are told apart only by display
 * name.
 */
package de.selredex.mylobby.listeners;

import de.selredex.mylobby.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.material.Wool;

public class InventoryClickListener implements Listener {

	private Main plugin;

	public InventoryClickListener(Main plugin) {
		this.plugin = plugin;
	}

	/**
	 * Holds, per player, the name picked in the friends list or request list with its
	 * two-character colour code stripped; later buttons turn it into a UUID through
	 * Bukkit.getOfflinePlayer. The remove, accept and deny buttons and the leave button of the
	 * per-player menus clear it.
	 */
	private HashMap<Player, String> target = new HashMap<Player, String>();

	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {

		Player p = (Player) e.getWhoClicked();

		if (plugin.oneWorld) {
			if(p.getWorld().getName().equals(plugin.stg.getString("MyLobby.Spawn.World"))){
				handleClick(p, e);
			}else{
				return;
			}
		}else{
			handleClick(p, e);
		}
	}

	private void handleClick(Player p, InventoryClickEvent e) {
		
		// Cancelling before dispatch keeps items from moving in any clicked inventory, the
		// player's own included, whatever branch follows.
		e.setCancelled(true);
		
		if (e.getInventory().getName().equals(plugin.teleporterInv)) {

			// getRawSlot is zero-based and warps are numbered 1 to 9, so slot 0 reads MyLobby.Warp.1.
			// Raw slots 0 to 8 are the menu's own; the player's inventory below starts at 9.
			int slot = e.getRawSlot() + 1;

			// Clicks outside the window have a negative raw slot and fail this check too.
			if (slot == 1 || slot == 2 || slot == 3 || slot == 4 || slot == 5 || slot == 6 || slot == 7 || slot == 8 || slot == 9) {

				// A warp with Enable false or missing does nothing, and the menu stays open.
				if (plugin.stg.getBoolean("MyLobby.Warp." + slot + ".Enable") == true) { 

					// A warp without a World only closes the menu.
					if (plugin.stg.getString("MyLobby.Warp." + slot + ".World") == null) {
						p.closeInventory();
					} else {

						// Missing coordinates, yaw or pitch read as 0 from the config.
						Location loc = new Location(Bukkit.getWorld(plugin.stg.getString("MyLobby.Warp." + slot + ".World")), plugin.stg.getDouble("MyLobby.Warp." + slot + ".X"), plugin.stg.getDouble("MyLobby.Warp." + slot + ".Y"),
								plugin.stg.getDouble("MyLobby.Warp." + slot + ".Z"));

						loc.setYaw((float) plugin.stg.getDouble("MyLobby.Warp." + slot + ".Yaw"));
						loc.setPitch((float) plugin.stg.getDouble("MyLobby.Warp." + slot + ".Pitch"));

						p.teleport(loc);
						p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 20, 20);
						
						p.closeInventory();

					}
				
				}else{
					return;
				}
			}

		} else if (e.getInventory().getName().equals(plugin.friendsInv)) {

			// displayName gives "" for empty slots and unnamed items, so these comparisons never
			// meet a null.
			if (displayName(e.getCurrentItem()).equals(plugin.leave)) {

				p.closeInventory();

			} else if (displayName(e.getCurrentItem()).equals(plugin.requests)) {

				openRequestInv(plugin, p);

			} else if (displayName(e.getCurrentItem()).startsWith("§7") || displayName(e.getCurrentItem()).startsWith("§a")) {

				// Any name starting with either colour code counts as a friend head; substring(2)
				// drops the code, so "§aBuilder" stores "Builder" in target.
				target.put(p, displayName(e.getCurrentItem()).substring(2));

				// The per-friend menu has remove in slot 7 and leave in slot 8.
				Inventory inv = Bukkit.createInventory(null, 9, plugin.friendMenuInv);

				ItemStack close = new ItemStack(Material.IRON_DOOR);
				ItemMeta closem = close.getItemMeta();
				closem.setDisplayName(plugin.leave);
				close.setItemMeta(closem);

				inv.setItem(8, close);

				Wool w = new Wool();
				w.setColor(DyeColor.RED);

				ItemStack delete = w.toItemStack(1);
				ItemMeta deletem = delete.getItemMeta();
				deletem.setDisplayName(plugin.friendRemove);
				delete.setItemMeta(deletem);
				inv.setItem(7, delete);

				p.openInventory(inv);

			}

		} else if (e.getInventory().getName().equals(plugin.friendMenuInv)) {

			if (displayName(e.getCurrentItem()).equals(plugin.leave)) {

				target.remove(p);

				PlayerInteractListener.openFriendInv(plugin, p);

			} else if (displayName(e.getCurrentItem()).equals(plugin.friendRemove)) {

				// The name in target is turned back into a UUID, and each player's plain UUID
				// entry is removed from the other's row, so the friendship ends on both sides.
				plugin.mysql.deleteFriend(p.getUniqueId(), Bukkit.getOfflinePlayer(target.get(p)).getUniqueId().toString());
				plugin.mysql.deleteFriend(Bukkit.getOfflinePlayer(target.get(p)).getUniqueId(), p.getUniqueId().toString());

				p.sendMessage(plugin.friendRemoved);

				target.remove(p);

				p.closeInventory();

			}

		} else if (e.getInventory().getName().equals(plugin.friendsRequestsInv)) {

			if (displayName(e.getCurrentItem()).equals(plugin.leave)) {

				PlayerInteractListener.openFriendInv(plugin, p);

			} else if (displayName(e.getCurrentItem()).startsWith("§7")) {
				// The request menu has accept in slot 0, deny in slot 7 and leave in slot 8.
				Inventory inv = Bukkit.createInventory(null, 9, plugin.friendRequestInv);

				target.put(p, e.getCurrentItem().getItemMeta().getDisplayName().substring(2));

				ItemStack close = new ItemStack(Material.IRON_DOOR);
				ItemMeta closem = close.getItemMeta();
				closem.setDisplayName(plugin.leave);
				close.setItemMeta(closem);
				inv.setItem(8, close);

				Wool w = new Wool();
				w.setColor(DyeColor.GREEN);

				ItemStack accept = w.toItemStack(1);
				ItemMeta acceptm = accept.getItemMeta();
				acceptm.setDisplayName(plugin.friendAccept);
				accept.setItemMeta(acceptm);

				inv.setItem(0, accept);

				w = new Wool();
				w.setColor(DyeColor.RED);

				ItemStack deny = w.toItemStack(1);
				ItemMeta denym = deny.getItemMeta();
				denym.setDisplayName(plugin.friendDeny);
				deny.setItemMeta(denym);

				inv.setItem(7, deny);

				p.openInventory(inv);

			}

		} else if (e.getInventory().getName().equals(plugin.friendRequestInv)) {

			if (displayName(e.getCurrentItem()).equals(plugin.leave)) {

				target.remove(p);

				p.closeInventory();

				openRequestInv(plugin, p);

			} else if (displayName(e.getCurrentItem()).equals(plugin.friendAccept)) {

				// The pending "+" entry must go first: addFriend writes back every request
				// getRequests still finds, so adding before deleting would keep the request next
				// to the new friend. After that, each player gets the other's plain UUID.
				plugin.mysql.deleteFriend(p.getUniqueId(), "+" + Bukkit.getOfflinePlayer(target.get(p)).getUniqueId().toString());
				plugin.mysql.addFriend(p.getUniqueId(), Bukkit.getOfflinePlayer(target.get(p)).getUniqueId().toString());
				plugin.mysql.addFriend(Bukkit.getOfflinePlayer(target.get(p)).getUniqueId(), p.getUniqueId().toString());

				target.remove(p);

				p.closeInventory();

				p.sendMessage(plugin.friendAccepted);

			} else if (displayName(e.getCurrentItem()).equals(plugin.friendDeny)) {

				// Deny only drops the pending entry from p's row; the sender is not told.
				plugin.mysql.deleteFriend(p.getUniqueId(), "+" + Bukkit.getOfflinePlayer(target.get(p)).getUniqueId().toString());

				target.remove(p);

				p.closeInventory();

				p.sendMessage(plugin.friendDenied);

			}

		}

	}

	/**
	 * Returns "" for null, air, or items without a display name, so callers need no null checks.
	 */
	protected String displayName(ItemStack item) {
		if (item == null || item.getType() == Material.AIR || !item.hasItemMeta() || !item.getItemMeta().hasDisplayName()) {
			return "";
		}
		return item.getItemMeta().getDisplayName();
	}

	/**
	 * The leave door sits in slot 26. Request heads fill slots 0 to 25 and are named with "§7",
	 * which the click handler looks for.
	 */
	protected void openRequestInv(Main plugin, final Player p) {
		// Reads the pending requests afresh on each call; with 30 pending, only the first 26 get a
		// head and the rest stay hidden until earlier ones are answered.
		Inventory inv = Bukkit.createInventory(null, 27, plugin.friendsRequestsInv);

		ItemStack close = new ItemStack(Material.IRON_DOOR);
		ItemMeta closem = close.getItemMeta();
		closem.setDisplayName(plugin.leave);
		close.setItemMeta(closem);

		inv.setItem(26, close);

		ArrayList<UUID> requests = plugin.mysql.getRequests(p.getUniqueId());

		if (!requests.isEmpty()) {
			for (int a = 0; a < requests.size() && a < 26; a++) {

				OfflinePlayer friend = Bukkit.getOfflinePlayer(requests.get(a));

				ItemStack stack = new ItemStack(Material.SKULL_ITEM, 1, (short) 0, (byte) 3);
				SkullMeta meta = (SkullMeta) stack.getItemMeta();
				meta.setOwner(friend.getName());
				meta.setDisplayName("§7" + friend.getName());
				stack.setItemMeta(meta);

				inv.setItem(a, stack);
			}
		}

		p.openInventory(inv);
	}

}
