/*
 * Cancels every block placement by a player; with oneWorld set, only placements in the world named
 * by MyLobby.Spawn.World are cancelled and others go ahead.
 */
package de.selredex.mylobby.listeners;

import de.selredex.mylobby.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockPlaceListener implements Listener {

	private Main plugin;
	
	public BlockPlaceListener(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onPlace(BlockPlaceEvent e){
		
		if(plugin.oneWorld){
			if(e.getPlayer().getWorld().getName().equals(plugin.stg.getString("MyLobby.Spawn.World"))){
				e.setCancelled(true);
			}else{
				return;
			}
		}else{
			e.setCancelled(true);
		}
		
	}
}
