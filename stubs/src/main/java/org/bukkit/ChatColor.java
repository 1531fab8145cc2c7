// Stand-in for the Bukkit API: the two chat colours the plug-in uses, as colour codes.
package org.bukkit;

public enum ChatColor {
	RED('c'), DARK_RED('4');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
