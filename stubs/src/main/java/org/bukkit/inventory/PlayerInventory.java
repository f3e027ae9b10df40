// Stand-in of the Minecraft server API (Bukkit): only what the plug-in calls.
package org.bukkit.inventory;

import org.bukkit.Material;

/** A player's own inventory; only the main hand is kept, and an empty hand is AIR. */
public class PlayerInventory {
	private ItemStack hand = new ItemStack(Material.AIR);

	public ItemStack getItemInMainHand() {
		return hand;
	}

	public void setItemInMainHand(ItemStack item) {
		hand = item;
	}
}
