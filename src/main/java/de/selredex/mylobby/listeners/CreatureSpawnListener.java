/*
 * Cancels creature spawns everywhere, or with oneWorld set only in the world named by
 * MyLobby.Spawn.World; in that mode, spawns with reason CUSTOM, which plugin code starts, still go
 * ahead there.
 */
package de.selredex.mylobby.listeners;

import de.selredex.mylobby.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class CreatureSpawnListener implements Listener {

	private Main plugin;
	
	public CreatureSpawnListener(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onSpawn(CreatureSpawnEvent e){
		
		if(plugin.oneWorld){
			if(e.getEntity().getWorld().getName().equals(plugin.stg.getString("MyLobby.Spawn.World"))){
				if(e.getSpawnReason() == CreatureSpawnEvent.SpawnReason.CUSTOM){  } else {
				e.setCancelled(true); }
			}else{
				return;
			}
		}else{
			e.setCancelled(true);
		}
		
	}
}
