// Stand-in for Bukkit's EventPriority, not the real one.
package org.bukkit.event;

public enum EventPriority {
	/**
	 * Only HIGH exists here, while Bukkit has LOWEST to MONITOR.
	 */
	HIGH
}
