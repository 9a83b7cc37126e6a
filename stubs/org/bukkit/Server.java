// Stand-in for Bukkit's Server and the Minecraft server, not the real API: loads the plugin named by
// plugin.yml and runs commands typed on standard input. Players are online for the whole run.
package org.bukkit;

import java.io.File;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final Map<String, Player> players = new HashMap<>();
	final Map<String, Map<String, String>> commands;
	final CommandSender console = new CommandSender("CONSOLE", null);
	final JavaPlugin plugin;

	// Each player is "Name" or "Name=perm1,perm2".
	public Server(File plugins, String... online) throws Exception {
		Bukkit.server = this;
		for (String arg : online) {
			String[] p = arg.split("=", 2);
			players.put(p[0], new Player(p[0], p.length > 1 ? List.of(p[1].split(",")) : List.of()));
		}
		Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Map<String, String>>) yml.get("commands");
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
		plugin.init(new File(plugins, (String) yml.get("name")));
		plugin.onEnable();
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public boolean dispatchCommand(CommandSender sender, String line) {
		System.out.println(sender.getName() + " issued server command: " + line);
		String[] words = line.replaceFirst("^/", "").split(" ");
		Map<String, String> c = commands.get(words[0].toLowerCase());
		if (c != null && !plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length)))
			sender.sendMessage(c.get("usage").replace("<command>", words[0]));
		return c != null;
	}

	// Each line is a console command, or "Name /command args" for one an online player types.
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"), args);
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String line = in.nextLine(), name = line.split(" /", 2)[0];
			Player p = server.players.get(name);
			if (p != null && !name.equals(line))
				server.dispatchCommand(p, line.substring(name.length() + 1));
			else
				server.dispatchCommand(server.console, line);
		}
		server.plugin.onDisable();
	}
}
