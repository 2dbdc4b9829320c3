/*
 * Stops hunger by cancelling every food level change, or with oneWorld set only those of players
 * in the world named by MyLobby.Spawn.World.
 */
package de.selredex.mylobby.listeners;

import de.selredex.mylobby.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;

public class FoodLevelChangeListener implements Listener {

	private Main plugin;
	
	public FoodLevelChangeListener(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onFoodLevelChange(FoodLevelChangeEvent e) {
	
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
