// Stand-in of the Minecraft server API (Bukkit): only what the plug-in calls.
package org.bukkit.command;

/** The server console: it holds every permission. */
public class ConsoleCommandSender extends CommandSender {
	public ConsoleCommandSender() {
		super("CONSOLE", null);
	}

	@Override
	public boolean hasPermission(String permission) {
		return true;
	}
}
