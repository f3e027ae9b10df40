// Stand-in of the Minecraft server API (Bukkit): only what the plug-in calls.
package org.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

/** Names a recipe as "plugin:key". */
public final class NamespacedKey {
	private final String key;

	public NamespacedKey(JavaPlugin plugin, String key) {
		this.key = plugin.getDescription().getName().toLowerCase() + ":" + key.toLowerCase();
	}
}
