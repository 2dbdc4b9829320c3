/*
 * Cancels every block break by a player; with oneWorld set, only breaks in the world named by
 * MyLobby.Spawn.World are cancelled and those elsewhere go ahead.
 */
package de.selredex.mylobby.listeners;

import de.selredex.mylobby.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreakListener implements Listener {

	private Main plugin;
	
	public BlockBreakListener(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onBreak(BlockBreakEvent e){
		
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
