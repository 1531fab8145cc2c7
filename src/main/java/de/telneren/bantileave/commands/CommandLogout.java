/*
 * Handles /logout. It puts the player on the pending list and, after leavetime ticks, kicks them
 * if nothing took them off the list. Console senders get no reply.
 */
package de.telneren.bantileave.commands;

import de.telneren.bantileave.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandLogout implements CommandExecutor {

	Main p;

	public CommandLogout(Main p) {
		this.p = p;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		Player player;
		if (sender instanceof Player) {
			player = (Player) sender;
		} else {
			player = null;
		}
		if (cmd.getName().equalsIgnoreCase("logout")) {
			if (player != null) {
				if (player.hasPermission("bantileave.logout")) {
					// A failed entry means an earlier countdown was broken and its task has not
					// run yet, so a new one is refused until then.
					if (p.failed.get(player) == null) {
						if (!p.players.contains(player)) {
							p.players.add(player);
						}
						player.sendMessage(p.info + p.logoutinfo);

						p.getServer().getScheduler().scheduleSyncDelayedTask(p, new Runnable() {
							@Override
							public void run() {
								// Still listed means no move, interact, teleport or damage event
								// intervened. The kick then runs the listener's kick and quit
								// handlers.
								if (p.players.contains(player)) {
									p.log.info(player.getName() + " left the game.");
									player.kickPlayer(p.info + p.succes);
								}
								// Cleared on both outcomes, so the player can use /logout again
								// once this delay has passed.
								p.failed.remove(player);
							}
						}, p.leavetime);

					} else {
						p.message(sender, p.getConfig().getString("messages.CantUse"));
					}
				} else {
					p.message(sender, p.noperms);
				}
			}
			return true;
		}
		return false;
	}
}
