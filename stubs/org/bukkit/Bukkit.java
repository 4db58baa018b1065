// Stand-in for the Bukkit API, not the real one: the static door to the one stand-in Server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	/**
	 * Bukkit returns a BukkitScheduler instead.
	 */
	public static Server getScheduler() {
		return server;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}

	public static void broadcastMessage(String message) {
		for(Player player : getOnlinePlayers()) {
			player.sendMessage(message);
		}
	}
}
