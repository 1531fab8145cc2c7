// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
	/** Runs the task after delay ticks (20 a second) and returns its id. */
	int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);
}
