// Stand-in of the Minecraft server API (Bukkit): only what the plug-in calls.
package org.bukkit.inventory;

import java.util.Arrays;

import net.md_5.bungee.api.ChatColor;

/** A titled row of slots; an empty slot is null. */
public class Inventory {
	private final String title;
	private final ItemStack[] slots;

	public Inventory(int size, String title) {
		this.title = title;
		this.slots = new ItemStack[size];
	}

	public int getSize() {
		return slots.length;
	}

	public ItemStack[] getContents() {
		return slots.clone();
	}

	/** Copies each item in. */
	public void setContents(ItemStack[] items) {
		for (int i = 0; i < slots.length; i++) slots[i] = i < items.length && items[i] != null ? new ItemStack(items[i]) : null;
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item;
	}

	public void clear() {
		Arrays.fill(slots, null);
	}

	/** Title, size and the filled slots, as the stand-in server prints an inventory that opens. */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder("\"" + ChatColor.stripColor(title) + "\", " + slots.length + " slots:");
		for (int i = 0; i < slots.length; i++) if (slots[i] != null) text.append(" ").append(i).append("=").append(slots[i]);
		return text.toString();
	}
}
