// Stand-in of the Minecraft server API (Bukkit): only what the plug-in calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;
import java.util.TreeMap;

import org.bukkit.plugin.java.JavaPlugin;

import standin.Server;

/** Runs tasks on server time, 20 ticks a second; time passes only when the stand-in server lets it. */
public class BukkitScheduler {
	private final TreeMap<Long, List<Runnable>> due = new TreeMap<>();
	private long tick;

	/** Runs the task on the server's thread after the delay. */
	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		due.computeIfAbsent(tick + Math.max(1, delay), at -> new ArrayList<>()).add(task);
	}

	/** On the real server the task runs on another thread; here it runs in turn, like the others. */
	public void runTaskLaterAsynchronously(JavaPlugin plugin, Runnable task, long delay) {
		runTaskLater(plugin, task, delay);
	}

	/** Lets the ticks pass, running each task that falls due in order of time, then of scheduling. */
	public void passTicks(long ticks) {
		long end = tick + ticks;
		while (!due.isEmpty() && due.firstKey() <= end) {
			Entry<Long, List<Runnable>> next = due.pollFirstEntry();
			tick = next.getKey();
			for (Runnable task : next.getValue()) Server.guard(task::run);
		}
		tick = end;
	}
}
