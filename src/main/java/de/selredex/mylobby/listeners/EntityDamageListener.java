/*
 * Cancels all damage to any entity, players included, everywhere or, with oneWorld set, only for
 * entities in the world named by MyLobby.Spawn.World.
 */
package de.selredex.mylobby.listeners;

import de.selredex.mylobby.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class EntityDamageListener implements Listener {
	
	private Main plugin;
	
	public EntityDamageListener(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onDamage(EntityDamageEvent e) {
	
		if(plugin.oneWorld){
			if(e.getEntity().getWorld().getName().equals(plugin.stg.getString("MyLobby.Spawn.World"))){
				e.setCancelled(true);
			}else{
				return;
			}
		}else{
			e.setCancelled(true);
		}
		
	}

}
