// Stand-in of the Minecraft server API (Bukkit): only what the plug-in calls.
package org.bukkit.command;

import java.util.Set;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;

/** Someone who types commands: has a name and exactly the permissions given, and sees messages as "[NAME] text". */
public class CommandSender {
	private final String name;
	private final Set<String> permissions;

	public CommandSender(String name, Set<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		Bukkit.server.out.println("[" + name + "] " + ChatColor.stripColor(message));
	}
}
