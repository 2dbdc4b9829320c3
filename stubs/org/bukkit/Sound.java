// Stand-in for the Bukkit API's Sound (no registry serves the Bukkit API).
package org.bukkit;

public enum Sound {
	ENDERMAN_TELEPORT, CHEST_OPEN, LEVEL_UP
}
