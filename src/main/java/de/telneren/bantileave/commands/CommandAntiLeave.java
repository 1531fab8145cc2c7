/*
 * Handles /bantileave. With no arguments it reports the version, in chat for players and in the
 * log for the console. "resetconfig" sets the Reset-Config flag, saves it and rebuilds MainConfig.
 * "reload" disables and re-enables the plugin, which reruns onEnable, and reports the time this
 * took. Each subcommand checks its own permission.
 */
package de.telneren.bantileave.commands;

import de.telneren.bantileave.Main;
import de.telneren.bantileave.configuration.MainConfig;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandAntiLeave implements CommandExecutor {

	Main p;

	public CommandAntiLeave(Main p) {
		this.p = p;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (cmd.getName().equalsIgnoreCase("bantileave")) {
			if (args.length == 0) {
				if (sender instanceof Player) {
					sender.sendMessage(p.info + "bAntiLeave Version " + p.pdf.getVersion());
				} else {
					p.log.info("bAntiLeave Version " + p.pdf.getVersion());
				}
			} else if (args.length > 0) {
				if (args[0].equalsIgnoreCase("resetconfig")) {
					if (sender.hasPermission("bantileave.reset")) {
						p.getConfig().set("settings.Reset-Config", true);
						p.saveConfig();
						p.config = new MainConfig(p);
						p.message(sender, "Finished config reseting!");
					} else {
						p.message(sender, p.noperms);
					}
				} else if (args[0].equalsIgnoreCase("reload")) {
					if (sender.hasPermission("bantileave.reload")) {
						p.message(sender, "Starting reload...");
						long now = System.currentTimeMillis();
						p.getServer().getPluginManager().disablePlugin(p);
						p.getServer().getPluginManager().enablePlugin(p);

						// now is the earlier reading, so the difference is negative. Its absolute
						// value is the elapsed milliseconds, for example 1500 ms, shown as 1.5
						// seconds.
						long time = Math.abs(now - System.currentTimeMillis());
						p.message(sender, "Reloaded in " + time / 1000D + " seconds.");
					} else {
						p.message(sender, p.noperms);
					}
				} else {
					p.message(sender, "Argument not found!");
				}
			}
			// Returning true for every bantileave call keeps Bukkit from printing the usage text.
			return true;
		}
		return false;
	}
}
