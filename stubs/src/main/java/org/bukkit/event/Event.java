// Stand-in of the Minecraft server API (Bukkit): only what the plug-in calls.
package org.bukkit.event;

import org.bukkit.entity.Player;

/** An event caused by a player; listeners may cancel it. */
public class Event {
	private final Player player;
	private boolean cancelled;

	public Event(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
