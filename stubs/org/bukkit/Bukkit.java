// Stand-in for Bukkit's Bukkit class, not the real API: static access to the stand-in Server.
package org.bukkit;

import org.bukkit.entity.Player;

public class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static Player getPlayerExact(String name) {
		return server.players.get(name);
	}

	public static int broadcastMessage(String message) {
		System.out.println(message);
		return server.players.size();
	}
}
