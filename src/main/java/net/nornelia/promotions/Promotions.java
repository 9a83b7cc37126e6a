/*
 * Sets up default chat templates and console command lists in the plugin config, then handles
 * /promote and /demote by filling the player and rank placeholders into both. Each accepted
 * command broadcasts the configured message to the server and then runs each configured command
 * line as the console, in list order. The two- and three-argument forms read different config
 * keys, and the three-argument form carries both the old and the new rank.
 */
package net.nornelia.promotions;

import java.util.regex.Matcher;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Promotions extends JavaPlugin {

	/**
	 * Each default is a template whose angle-bracket placeholders onCommand fills in, and & marks
	 * the colour codes that become § before broadcasting.
	 */
	public void onEnable() {
		getLogger().info("Enabled Promotions");
		
		String[] promote = {"/pex group <rank> user add <player>"};
		// When moving between ranks, the new group is added before the old one is removed, while
		// demote2 lists the removal first.
		String[] promote2 = {"/pex group <rank to> user add <player>", "/pex group <rank from> user remove <player>"};
		
		getConfig().addDefault("promote message", "&c&lPromotion&r &4»&e <player>&6 has been promoted to &e<rank>&6!");
		getConfig().addDefault("/promote <player> <rank>", promote);
		getConfig().addDefault("/promote <player> <rank from> <rank to>", promote2);
		
		String[] demote = {"/pex group <rank> user remove <player>"};
		String[] demote2 = {"/pex group <rank from> user remove <player>", "/pex group <rank to> user add <player>"};
		
		getConfig().addDefault("demote message", "&f&lDemotion&r &e»&6 <player>&c has been demoted from &6<rank>&c!");
		getConfig().addDefault("/demote <player> <rank>", demote);
		getConfig().addDefault("/demote <player> <rank from> <rank to>", demote2);
		
		// copyDefaults makes saveConfig write any missing keys to disk and keep values already in
		// the file.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}

	public void onDisable() {
		getLogger().info("Disabled Promotions");
	}

	/**
	 * s is the label the sender typed, so routing compares it against the command names, and
	 * returning false lets Bukkit reply with the command's usage text.
	 */
	public boolean onCommand(CommandSender cs, Command c, String s, String[] args) {
		// Ranks go into replaceAll as replacements, so $ and \ in them are taken literally.
		for (int i = 1; i < args.length; i++)
			args[i] = Matcher.quoteReplacement(args[i]);
		if (s.equalsIgnoreCase("promote")) {
			// Without the permission the sender gets only the banner, and nothing is broadcast or
			// run.
			if (!cs.hasPermission("promote")) {
				cs.sendMessage("§8§m----------------------------------------------------");
				cs.sendMessage("§bPromotions v1.1 by PluginAuthor");
				cs.sendMessage("§8§m----------------------------------------------------");
				return true;
			}
			
			if (args.length == 2) {
				Player p = Bukkit.getPlayerExact(args[0]);
				// In the two-argument form, an unknown or offline target returns false, so
				// Bukkit's usage reply is the only output.
				if (p == null || !p.isOnline())
					return false;
				// Placeholders are filled before & becomes §, so an & inside a name or rank also
				// turns into a colour code; for example "/promote Steve vip" broadcasts "... Steve
				// has been promoted to vip!".
				Bukkit.broadcastMessage(getConfig()
						.getString("promote message").replaceAll("<player>", args[0])
						.replaceAll("<rank>", args[1])
						.replaceAll("&", "§"));
				
				// The lines are dispatched as the console sender, so they run without regard to
				// the caller's own permissions.
				String[] pCmds = getConfig().getStringList("/promote <player> <rank>").toArray(new String[0]);
				for (int i = 0; i < pCmds.length; i++)
					Bukkit.getServer().dispatchCommand(getServer().getConsoleSender(), pCmds[i]
							.replaceAll("<player>", args[0]).replaceAll("<rank>", args[1]));
			} else if (args.length == 3) {
				Player p = Bukkit.getPlayerExact(args[0]);
				if (p == null || !p.isOnline()) {
					cs.sendMessage("§8§m----------------------------------------------------");
					cs.sendMessage("§bPromotions v1.1 by PluginAuthor");
					cs.sendMessage("§cPlayer is not online!");
					cs.sendMessage("§8§m----------------------------------------------------");
					return true;
				}
				// In the three-argument promote message, <rank> stands for the new rank, args[2].
				Bukkit.broadcastMessage(getConfig()
						.getString("promote message").replaceAll("<player>", args[0])
						.replaceAll("<rank from>", args[1]).replaceAll("<rank to>", args[2]).replaceAll("<rank>", args[2])
						.replaceAll("&", "§"));
				
				// For example, "/promote Steve member vip" runs the add line with vip and then the
				// remove line with member.
				String[] pCmds = getConfig().getStringList("/promote <player> <rank from> <rank to>").toArray(new String[0]);
				for (int i = 0; i < pCmds.length; i++)
					Bukkit.getServer().dispatchCommand(getServer().getConsoleSender(), pCmds[i]
							.replaceAll("<player>", args[0]).replaceAll("<rank>", args[1])
							.replaceAll("<rank from>", args[1]).replaceAll("<rank to>", args[2]));
			} else {
				cs.sendMessage("§8§m----------------------------------------------------");
				cs.sendMessage("§bPromotions v1.1 by PluginAuthor");
				cs.sendMessage("§cIncorrect usage!");
				cs.sendMessage("§e/promote <player> <rank>");
				cs.sendMessage("§e/promote <player> <rank from> <rank to>");
				cs.sendMessage("§8§m----------------------------------------------------");
			}
		} else if (s.equalsIgnoreCase("demote")) {
			if (cs.hasPermission("demote")) {
				if (args.length == 2) {
					Player p = Bukkit.getPlayerExact(args[0]);
					// Here a missing target returns true with no reply, while the three-argument
					// branch prints a not-online notice.
					if (p == null || !p.isOnline())
						return true;
					Bukkit.broadcastMessage(getConfig()
							.getString("demote message").replaceAll("<player>", args[0])
							.replaceAll("<rank>", args[1])
							.replaceAll("&", "§"));
					
					String[] dCmds = getConfig().getStringList("/demote <player> <rank>").toArray(new String[0]);
					for (int i = 0; i < dCmds.length; i++)
						Bukkit.getServer().dispatchCommand(getServer().getConsoleSender(), dCmds[i]
								.replaceAll("<player>", args[0]).replaceAll("<rank>", args[1]));
				} else if (args.length == 3) {
					Player p = Bukkit.getPlayerExact(args[0]);
					if (p == null || !p.isOnline()) {
						cs.sendMessage("§8§m----------------------------------------------------");
						cs.sendMessage("§bPromotions v1.1 by PluginAuthor");
						cs.sendMessage("§cPlayer is not online!");
						cs.sendMessage("§8§m----------------------------------------------------");
						return true;
					}
					// In a demotion message, <rank> means the rank being left, args[1].
					Bukkit.broadcastMessage(getConfig()
							.getString("demote message").replaceAll("<player>", args[0])
							.replaceAll("<rank from>", args[1]).replaceAll("<rank to>", args[2]).replaceAll("<rank>", args[1])
							.replaceAll("&", "§"));
					
					// In these command lines <rank> is always filled with args[1], the same as
					// <rank from>.
					String[] dCmds = getConfig().getStringList("/demote <player> <rank from> <rank to>").toArray(new String[0]);
					for (int i = 0; i < dCmds.length; i++)
						Bukkit.getServer().dispatchCommand(getServer().getConsoleSender(), dCmds[i]
								.replaceAll("<player>", args[0]).replaceAll("<rank>", args[1])
								.replaceAll("<rank from>", args[1]).replaceAll("<rank to>", args[2]));
				} else {
					cs.sendMessage("§8§m----------------------------------------------------");
					cs.sendMessage("§bPromotions v1.1 by PluginAuthor");
					cs.sendMessage("§cIncorrect usage!");
					cs.sendMessage("§e/demote <player> <rank>");
					cs.sendMessage("§e/demote <player> <rank from> <rank to>");
					cs.sendMessage("§8§m----------------------------------------------------");
				}
			} else {
				cs.sendMessage("§8§m----------------------------------------------------");
				cs.sendMessage("§bPromotions v1.1 by PluginAuthor");
				cs.sendMessage("§cNo permission!");
				cs.sendMessage("§8§m----------------------------------------------------");
			}
		} else {
			// Labels other than promote and demote are not handled here and get Bukkit's usage
			// reply.
			return false;
		}
		// Every handled path, including the usage and permission replies, returns true so Bukkit
		// adds no usage text of its own.
		return true;
	}
}
