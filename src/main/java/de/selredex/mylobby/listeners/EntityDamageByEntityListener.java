/*
 * Turns hitting another player while holding a name tag into a friend request, when enableFriends
 * is on and, with oneWorld set, only inside the MyLobby.Spawn.World world. Three states are
 * checked in order through plugin.mysql: already friends, a request from the hitter already
 * pending with the target, or one from the target pending with the hitter. Each of these sends its
 * own message and stops. Otherwise the request is stored on the target's row and both players are
 * told; the two branches differ only in the world check.
 */
package de.selredex.mylobby.listeners;

import de.selredex.mylobby.Main;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class EntityDamageByEntityListener implements Listener {
	
	private Main plugin;
	
	public EntityDamageByEntityListener(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onDamageDealt(EntityDamageByEntityEvent e) {

		if (plugin.enableFriends) {

			if (plugin.oneWorld) {

				if (e.getEntity().getWorld().getName().equals(plugin.stg.getString("MyLobby.Spawn.World"))) {

					if (e.getEntity() instanceof Player && e.getDamager() instanceof Player) {

						final Player p1 = (Player) e.getDamager();
						final Player p2 = (Player) e.getEntity();

						if (p1.getItemInHand().getType() == Material.NAME_TAG) {

							// getFriends also inserts an empty row for p1 if it has none. Requests
							// live on the receiver's row, so the next check looks in p2's list for
							// p1 and the one after looks in p1's list for p2.
							if (plugin.mysql.getFriends(p1.getUniqueId()).contains(p2.getUniqueId())) {
								p1.sendMessage(plugin.alrdyFrnds.replace("%player%", p2.getDisplayName()));
								return;
							} else if (plugin.mysql.getRequests(p2.getUniqueId()).contains(p1.getUniqueId())) {
								p1.sendMessage(plugin.alrdyReqSnt.replace("%player%", p2.getDisplayName()));
								return;
							} else if (plugin.mysql.getRequests(p1.getUniqueId()).contains(p2.getUniqueId())) {
								p1.sendMessage(plugin.alrdyReqRct.replace("%player%", p2.getDisplayName()));
								return;
							} else {
								// The "+" prefix makes this entry count as a pending request
								// rather than a friend until p2 accepts it in the request menu.
								plugin.mysql.addFriend(p2.getUniqueId(), "+" + p1.getUniqueId().toString());
								p1.sendMessage(plugin.reqSnt.replace("%player%", p2.getDisplayName()));
								p2.sendMessage(plugin.reqRct.replace("%player%", p1.getDisplayName()));
							}

						}

					}

				} else {
					return;
				}

			} else {
				if (e.getEntity() instanceof Player && e.getDamager() instanceof Player) {

					final Player p1 = (Player) e.getDamager();
					final Player p2 = (Player) e.getEntity();

					if (p1.getItemInHand().getType() == Material.NAME_TAG) {

						if (plugin.mysql.getFriends(p1.getUniqueId()).contains(p2.getUniqueId())) {
							p1.sendMessage(plugin.alrdyFrnds.replace("%player%", p2.getDisplayName()));
							return;
						} else if (plugin.mysql.getRequests(p2.getUniqueId()).contains(p1.getUniqueId())) {
							p1.sendMessage(plugin.alrdyReqSnt.replace("%player%", p2.getDisplayName()));
							return;
						} else if (plugin.mysql.getRequests(p1.getUniqueId()).contains(p2.getUniqueId())) {
							p1.sendMessage(plugin.alrdyReqRct.replace("%player%", p2.getDisplayName()));
							return;
						} else {
							plugin.mysql.addFriend(p2.getUniqueId(), "+" + p1.getUniqueId().toString());
							p1.sendMessage(plugin.reqSnt.replace("%player%", p2.getDisplayName()));
							p2.sendMessage(plugin.reqRct.replace("%player%", p1.getDisplayName()));
						}

					}

				}
			}

		}
	}

}
