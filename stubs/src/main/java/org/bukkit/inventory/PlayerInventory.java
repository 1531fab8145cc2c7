// Stand-in for the Bukkit API: the armour slots of a player.
package org.bukkit.inventory;

public interface PlayerInventory {
	ItemStack getHelmet();

	ItemStack getChestplate();

	ItemStack getLeggings();

	ItemStack getBoots();

	void setHelmet(ItemStack item);

	void setChestplate(ItemStack item);

	void setLeggings(ItemStack item);

	void setBoots(ItemStack item);
}
