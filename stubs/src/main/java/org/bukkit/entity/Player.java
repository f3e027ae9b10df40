// Stand-in of the Minecraft server API (Bukkit): only what the plug-in calls.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

/** An online player in offline mode: the UUID comes from the name. */
public class Player extends CommandSender {
	private final Location location;
	private final PlayerInventory inventory = new PlayerInventory();
	private Inventory open;

	public Player(String name, String world, Set<String> permissions) {
		super(name, permissions);
		this.location = new Location(new World(world));
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
	}

	public Location getLocation() {
		return location;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** The inventory this player has open, or null. */
	public Inventory getOpenInventory() {
		return open;
	}

	/** Closes what was open first, then opens the inventory and prints it. */
	public void openInventory(Inventory inventory) {
		closeInventory();
		open = inventory;
		Bukkit.server.out.println("* " + getName() + " opens " + inventory);
	}

	public void closeInventory() {
		if (open == null) return;
		Inventory closed = open;
		open = null;
		Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
	}
}
