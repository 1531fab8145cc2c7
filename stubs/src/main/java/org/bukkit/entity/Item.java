// Stand-in for the Bukkit API: an item stack lying on the ground.
package org.bukkit.entity;

public interface Item extends Entity {
}
