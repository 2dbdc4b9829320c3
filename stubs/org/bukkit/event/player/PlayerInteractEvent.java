// Stand-in for the Bukkit API's PlayerInteractEvent: a player clicks with the item in hand.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent extends PlayerEvent {
	private final Action action;
	private Event.Result useItemInHand = Event.Result.DEFAULT, useInteractedBlock = Event.Result.DEFAULT;

	public PlayerInteractEvent(Player player, Action action) {
		super(player);
		this.action = action;
	}

	public Action getAction() {
		return action;
	}

	public void setUseItemInHand(Event.Result useItemInHand) {
		this.useItemInHand = useItemInHand;
	}

	/**
	 * Unlike Bukkit, denying the interacted block does not make isCancelled true here.
	 */
	public void setUseInteractedBlock(Event.Result useInteractedBlock) {
		this.useInteractedBlock = useInteractedBlock;
	}
}
