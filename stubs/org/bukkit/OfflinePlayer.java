// Stand-in for the Bukkit API's OfflinePlayer (no registry serves the Bukkit API).
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
	String getName();

	UUID getUniqueId();

	boolean isOnline();
}
