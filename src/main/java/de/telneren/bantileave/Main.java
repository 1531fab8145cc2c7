/*
 * Plugin entry point holding the state shared by the listener and the commands: prefixed message
 * strings, the two delays in ticks, and the players, inpvp and failed collections. onEnable starts
 * metrics, builds the configuration, registers the listener and then reads the messages and times.
 * Both times are stored in ticks because the scheduler counts ticks.
 */
package de.telneren.bantileave;

import de.telneren.bantileave.commands.CommandAntiLeave;
import de.telneren.bantileave.commands.CommandLogout;
import de.telneren.bantileave.configuration.MainConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	public Logger log;
	public PluginDescriptionFile pdf;
	public String info;
	public String succes;
	public String noperms;
	public String logoutinfo;

	public long leavetime;
	public long pvptime;

	/**
	 * Players with a pending /logout countdown. Vector methods are synchronized.
	 */
	public Vector<Player> players = new Vector<Player>();
	public Vector<Player> inpvp = new Vector<Player>();
	/**
	 * A player is present while a broken countdown's task is still scheduled.
	 */
	public Map<Player, Boolean> failed = new HashMap<Player, Boolean>();

	public EventListener events;

	public MainConfig config;

	public void onEnable() {
		try {
			// An IOException from metrics is ignored so the plugin still enables.
			Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (IOException e) {
		}

		// Registering first means the listener reads messages.Canceled before the values below are
		// loaded.
		registerEvents();
		commands();
		this.log = getLogger();
		this.pdf = getDescription();
		this.succes = getConfig().getString("messages.Succes");
		this.info = ChatColor.RED + "[" + ChatColor.DARK_RED + "bAntiLeave" + ChatColor.RED + "] ";
		this.noperms = info + "You don't have permissions!";
		this.logoutinfo = getConfig().getString("messages.LogoutInfo");
		// With settings.leavetime 10, every "-t" in the message becomes "10", which is the value
		// in seconds, before the tick conversion below.
		this.logoutinfo = logoutinfo.replace("-t", getConfig().getLong("settings.leavetime") + "");
		log.info("bAntiLeave Version " + pdf.getVersion() + " Enabled!");
		// config values are in seconds, the scheduler counts ticks
		this.leavetime = getConfig().getLong("settings.leavetime") * 20L;
		this.pvptime = getConfig().getLong("settings.pvptime") * 20L;
	}

	public void onDisable() {
		log.info("bAntiLeave Disabled!");
	}

	public void registerEvents() {
		config = new MainConfig(this);
		config = new MainConfig(this);
		config = new MainConfig(this);
		getServer().getPluginManager().registerEvents(new EventListener(this), this);
	}

	/**
	 * Players get the coloured prefix; the console gets a plain-text one.
	 */
	public void message(CommandSender sender, String message) {
		if (sender instanceof Player) {
			sender.sendMessage(info + message);
		} else {
			sender.sendMessage("[bAntiLeave] " + message);
		}
	}

	public void commands() {
		this.getCommand("bantileave").setExecutor(new CommandAntiLeave(this));
		this.getCommand("logout").setExecutor(new CommandLogout(this));
	}

}
