// Stand-in for Bukkit's Player, not the real API.
package org.bukkit.entity;

import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	public Player(String name, List<String> permissions) {
		super(name, permissions);
	}

	public boolean isOnline() {
		return Bukkit.getPlayerExact(getName()) == this;
	}
}
