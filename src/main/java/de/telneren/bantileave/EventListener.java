/*
 * Enforces combat and logout rules through Bukkit events, working on three collections held by the
 * plugin: players (pending logout countdowns), inpvp (players currently in a fight) and failed
 * (players whose countdown was broken). Damage involving a player puts that player into inpvp and
 * schedules their removal after pvptime ticks. Moving, interacting, teleporting or taking part in
 * damage cancels a pending countdown and marks the player as failed. On a kick the player is added
 * to players before the quit event fires, so the quit handler drops no armour. A player who quits
 * while not on that list and lacks the nologout permission drops their armour on the ground.
 */
package de.telneren.bantileave;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;

public class EventListener implements Listener {

	Main p;
	/**
	 * Read once when the listener is built, so a later config change to this message only shows
	 * once a new listener is created.
	 */
	public String canceled;

	public EventListener(Main plugin) {
		p = plugin;
		canceled = p.getConfig().getString("messages.Canceled");
	}

	@EventHandler
	public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
		Player player = event.getPlayer();
		// Both checks must hold: the player is in a fight and the setting is on. The
		// bantileave.commands permission then lets them through.
		if (p.inpvp.contains(player)
				&& p.getConfig().getBoolean("settings.Disable-All-Commands-In-Fight")) {
			if (!player.hasPermission("bantileave.commands")) {
				player.sendMessage(p.info + p.getConfig().getString("messages.InFight"));
				event.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void plleave(PlayerQuitEvent event) {
		try {
			Player player = event.getPlayer();
			// Players on the pending list leave without losing their armour: they were kicked, or
			// quit during a countdown nothing interrupted. They are taken off the list here.
			if (!p.players.contains(player)) {
				if (!player.hasPermission("bantileave.nologout")) {
					// Each armour slot is dropped at the player's location and then emptied, so
					// the piece does not stay on the player as well as lie on the ground.
					if (player.getInventory().getBoots() != null) {
						player.getWorld().dropItem(player.getLocation(), player.getInventory().getBoots());
						player.getInventory().setBoots(new ItemStack(0));
					}
					if (player.getInventory().getChestplate() != null) {
						player.getWorld().dropItem(player.getLocation(), player.getInventory().getChestplate());
						player.getInventory().setChestplate(new ItemStack(0));
					}
					if (player.getInventory().getHelmet() != null) {
						player.getWorld().dropItem(player.getLocation(), player.getInventory().getHelmet());
						player.getInventory().setHelmet(new ItemStack(0));
					}
					if (player.getInventory().getLeggings() != null) {
						player.getWorld().dropItem(player.getLocation(), player.getInventory().getLeggings());
						player.getInventory().setLeggings(new ItemStack(0));
					}
				}
			} else {
				p.players.remove(player);
			}
			// Leaving always ends fight status, whichever branch ran above.
			p.inpvp.remove(player);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@EventHandler
	public void plkick(PlayerKickEvent event) {
		try {
			// Bukkit fires the kick event before the quit event, so this entry makes the quit
			// handler take its no-drop branch.
			if (!p.players.contains(event.getPlayer())) {
				p.players.add(event.getPlayer());
			}
			p.inpvp.remove(event.getPlayer());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@EventHandler
	public void plmove(PlayerMoveEvent event) {
		try {
			// Any move event while a countdown is pending cancels it. The failed entry blocks a
			// new /logout until the scheduled task clears it.
			if (p.players.contains(event.getPlayer())) {
				p.players.remove(event.getPlayer());
				p.failed.put(event.getPlayer(), true);
				event.getPlayer().sendMessage(p.info + this.canceled);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@EventHandler
	public void plinteract(PlayerInteractEvent event) {
		try {
			if (p.players.contains(event.getPlayer())) {
				p.players.remove(event.getPlayer());
				p.failed.put(event.getPlayer(), true);
				event.getPlayer().sendMessage(p.info + this.canceled);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@EventHandler
	public void pltp(PlayerTeleportEvent event) {
		try {
			if (p.players.contains(event.getPlayer())) {
				p.players.remove(event.getPlayer());
				p.failed.put(event.getPlayer(), true);
				event.getPlayer().sendMessage(p.info + this.canceled);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@EventHandler
	public void pldmg(EntityDamageByEntityEvent event) {
		try {
			// The three checks are disjoint: player hits player, player hits non-player,
			// non-player hits player. Damage between two non-players changes nothing.
			if (event.getDamager() instanceof Player && event.getEntity() instanceof Player) {
				final Player damager = (Player) event.getDamager();
				final Player entity = (Player) event.getEntity();

				p.inpvp.add(damager);
				p.inpvp.add(entity);

				if (p.players.contains(entity)) {
					p.players.remove(entity);
					p.failed.put(entity, true);
					entity.sendMessage(p.info + this.canceled);
				}
				if (p.players.contains(damager)) {
					p.players.remove(damager);
					p.failed.put(damager, true);
					damager.sendMessage(p.info + this.canceled);
				}

				// Vector allows duplicates, so each hit adds one entry and each task removes one.
				// With pvptime 200 and hits at tick 0 and tick 100, the player stays listed until
				// tick 300.
				p.getServer().getScheduler().scheduleSyncDelayedTask(p, new Runnable() {
					@Override
					public void run() {

						if (p.inpvp.contains(entity)) {
							p.inpvp.remove(entity);
						}
						if (p.inpvp.contains(damager)) {
							p.inpvp.remove(damager);
						}

					}
				}, p.pvptime);

			}
			if (event.getDamager() instanceof Player && !(event.getEntity() instanceof Player)) {
				final Player damager = (Player) event.getDamager();
				p.inpvp.add(damager);

				if (p.players.contains(damager)) {
					p.players.remove(damager);
					p.failed.put(damager, true);
					damager.sendMessage(p.info + this.canceled);
				}

				p.getServer().getScheduler().scheduleSyncDelayedTask(p, new Runnable() {
					@Override
					public void run() {

						if (p.inpvp.contains(damager)) {
							p.inpvp.remove(damager);
						}

					}
				}, p.pvptime);
			}
			if (!(event.getDamager() instanceof Player) && event.getEntity() instanceof Player) {
				final Player entity = (Player) event.getEntity();
				p.inpvp.add(entity);

				if (p.players.contains(entity)) {
					p.players.remove(entity);
					p.failed.put(entity, true);
					entity.sendMessage(p.info + this.canceled);
				}

				p.getServer().getScheduler().scheduleSyncDelayedTask(p, new Runnable() {
					@Override
					public void run() {

						if (p.inpvp.contains(entity)) {
							p.inpvp.remove(entity);
						}

					}
				}, p.pvptime);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
