// Stand-in for the Bukkit API's BukkitScheduler: runs delayed tasks on the server's thread as the
// server's ticks pass.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private long tick;
	private int lastId;
	private final List<Task> tasks = new ArrayList<>();

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(new Task(tick + Math.max(1, delay), task));
		return ++lastId;
	}

	/** Lets the ticks pass, running each task when its tick comes, in the order they were scheduled. */
	public void advance(long ticks) {
		long end = tick + ticks;
		for (Task next = next(end); next != null; next = next(end)) {
			tasks.remove(next);
			tick = next.due;
			next.task.run();
		}
		tick = end;
	}

	private Task next(long end) {
		Task first = null;
		for (Task task : tasks)
			if (task.due <= end && (first == null || task.due < first.due))
				first = task;
		return first;
	}

	private static final class Task {
		final long due;
		final Runnable task;

		Task(long due, Runnable task) {
			this.due = due;
			this.task = task;
		}
	}
}
