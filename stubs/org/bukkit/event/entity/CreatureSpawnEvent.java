// Stand-in for the Bukkit API's CreatureSpawnEvent: a creature spawns for a reason.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class CreatureSpawnEvent extends EntityEvent {
	private final SpawnReason reason;

	public CreatureSpawnEvent(Entity entity, SpawnReason reason) {
		super(entity);
		this.reason = reason;
	}

	public SpawnReason getSpawnReason() {
		return reason;
	}

	public enum SpawnReason {
		NATURAL, CUSTOM
	}
}
