// Stand-in for the statistics client that Main starts: its service can't be reached, so it sends nothing.
package de.selredex.mylobby;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	public Metrics(JavaPlugin plugin) throws IOException {
	}

	public void start() {
	}
}
