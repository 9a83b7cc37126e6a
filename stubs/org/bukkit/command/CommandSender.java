// Stand-in for Bukkit's CommandSender, not the real API: prints what it is sent.
package org.bukkit.command;

import java.util.List;

public class CommandSender {
	final String name;
	final List<String> permissions;

	// A null list grants every permission, as the console has.
	public CommandSender(String name, List<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return permissions == null || permissions.contains(permission);
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}
