/*
 * Runs the plugin against the stub server and checks everything it prints. Before each test, start
 * sends standard output to a buffer and builds a server with Bob and Guest online; neither is
 * granted any permission. The tests dispatch command lines as the console or as Guest. expect then
 * compares the buffer with the expected echo, broadcasts and sender messages, and restore puts
 * standard output back afterwards.
 */
package net.nornelia.promotions;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.*;
import java.nio.file.*;
import java.util.Map;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

class PromotionsTest {
	static final String LINE = "§8§m----------------------------------------------------\n";
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final PrintStream stdout = System.out;
	@TempDir
	File plugins;
	Server server;
	CommandSender console;

	@BeforeEach
	void start() throws Exception {
		System.setOut(new PrintStream(out, true, UTF_8));
		// The constructor loads the plugin, calls onEnable and sets the static server that
		// Bukkit.getPlayerExact reads, so it must run before any lookup.
		server = new Server(plugins, "Bob", "Guest");
		console = server.getConsoleSender();
	}

	@AfterEach
	void restore() {
		System.setOut(stdout);
	}

	void expect(CommandSender sender, String line, String printed) {
		// Clearing the buffer first limits each check to the output of this one dispatch.
		out.reset();
		server.dispatchCommand(sender, line);
		assertEquals(sender.getName() + " issued server command: " + line + "\n" + printed, out.toString(UTF_8));
	}

	static String banner(String... lines) {
		// The lookahead prefixes only non-empty lines, as sendMessage does, so "a\nb\n" becomes
		// "[CONSOLE] a\n[CONSOLE] b\n" with nothing after the last newline.
		return (LINE + "§bPromotions v1.1 by PluginAuthor\n" + String.join("", lines) + LINE).replaceAll("(?m)^(?=.)", "[CONSOLE] ");
	}

	static String usage(String command) {
		return banner("§cIncorrect usage!\n", "§e/" + command + " <player> <rank>\n", "§e/" + command + " <player> <rank from> <rank to>\n");
	}

	@Test
	void enableWritesDefaultsAndKeepsUserKeys() throws Exception {
		Path config = plugins.toPath().resolve("Promotions/config.yml");
		// start has already enabled the plugin here, so this overwrites its config with one user
		// key.
		Files.writeString(config, "promote message: Hi <player>\n");
		// Enabling again fills in the missing defaults: six keys in all, with the user's value
		// kept.
		new Server(plugins);
		Map<String, Object> written = new Yaml().load(Files.readString(config));
		assertEquals(6, written.size());
		assertEquals("Hi <player>", written.get("promote message"));
	}

	@Test
	void promoteToRank() {
		expect(console, "promote Bob admin", "§c§lPromotion§r §4»§e Bob§6 has been promoted to §eadmin§6!\n"
				+ "CONSOLE issued server command: /pex group admin user add Bob\n");
		// Ann is offline, so the plugin returns false and the server prints the usage text from
		// plugin.yml.
		expect(console, "promote Ann admin", "[CONSOLE] /promote <player> <rank> or /promote <player> <rank from> <rank to>\n");
	}

	@Test
	void promoteFromRankToRank() {
		expect(console, "promote Bob member admin", "§c§lPromotion§r §4»§e Bob§6 has been promoted to §eadmin§6!\n"
				+ "CONSOLE issued server command: /pex group admin user add Bob\n"
				+ "CONSOLE issued server command: /pex group member user remove Bob\n");
		expect(console, "promote Ann member admin", banner("§cPlayer is not online!\n"));
	}

	@Test
	void promoteWithWrongArgsOrWithoutPermission() {
		expect(console, "promote Bob", usage("promote"));
		expect(Bukkit.getPlayerExact("Guest"), "/promote Bob admin", banner().replace("CONSOLE", "Guest"));
	}

	@Test
	void demoteFromRank() {
		expect(console, "demote Bob admin", "§f§lDemotion§r §e»§6 Bob§c has been demoted from §6admin§c!\n"
				+ "CONSOLE issued server command: /pex group admin user remove Bob\n");
		expect(console, "demote", usage("demote"));
		expect(Bukkit.getPlayerExact("Guest"), "/demote Bob admin", banner("§cNo permission!\n").replace("CONSOLE", "Guest"));
	}

	@Test
	void demoteFromRankToRank() {
		expect(console, "demote Bob admin mod", "§f§lDemotion§r §e»§6 Bob§c has been demoted from §6admin§c!\n"
				+ "CONSOLE issued server command: /pex group admin user remove Bob\n"
				+ "CONSOLE issued server command: /pex group mod user add Bob\n");
	}
}
