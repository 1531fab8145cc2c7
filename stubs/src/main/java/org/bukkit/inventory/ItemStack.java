// Stand-in for the Bukkit API: a stack of one item type (0 is air, an empty slot).
package org.bukkit.inventory;

public class ItemStack {
	private final int type;

	public ItemStack(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "ItemStack(" + type + ")";
	}
}
