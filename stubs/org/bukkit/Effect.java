// Stand-in for the Bukkit API's Effect (no registry serves the Bukkit API).
package org.bukkit;

public enum Effect {
	SMOKE
}
