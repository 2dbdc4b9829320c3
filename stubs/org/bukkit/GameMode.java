// Stand-in for the Bukkit API's GameMode (no registry serves the Bukkit API).
package org.bukkit;

public enum GameMode {
	SURVIVAL, ADVENTURE
}
