// Stand-in for a Bukkit server: a player who joined wearing four armour pieces.
package standin;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer extends Sender implements Player, PlayerInventory {
	private ItemStack helmet = new ItemStack(310), chestplate = new ItemStack(311);
	private ItemStack leggings = new ItemStack(312), boots = new ItemStack(313);

	StandInPlayer(StandInServer server, String name, boolean op) {
		super(server, name, op);
	}

	public Location getLocation() {
		// Every player stands at spawn; Bukkit reports each player's own position.
		return server.spawn;
	}

	public World getWorld() {
		return server;
	}

	public PlayerInventory getInventory() {
		return this;
	}

	public void kickPlayer(String message) {
		// The kick always goes ahead; Bukkit lets a listener cancel PlayerKickEvent.
		server.callEvent(new PlayerKickEvent(this));
		sendMessage("kicked: " + message);
		quit();
	}

	void quit() {
		server.callEvent(new PlayerQuitEvent(this));
		server.players.remove(name);
	}

	public ItemStack getHelmet() {
		return helmet;
	}

	public ItemStack getChestplate() {
		return chestplate;
	}

	public ItemStack getLeggings() {
		return leggings;
	}

	public ItemStack getBoots() {
		return boots;
	}

	public void setHelmet(ItemStack item) {
		helmet = item;
	}

	public void setChestplate(ItemStack item) {
		chestplate = item;
	}

	public void setLeggings(ItemStack item) {
		leggings = item;
	}

	public void setBoots(ItemStack item) {
		boots = item;
	}
}
