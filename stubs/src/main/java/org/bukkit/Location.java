// Stand-in of the Minecraft server API (Bukkit): only what the plug-in calls.
package org.bukkit;

public class Location {
	private final World world;

	public Location(World world) {
		this.world = world;
	}

	public World getWorld() {
		return world;
	}
}
