// Stand-in of the Minecraft server API (Bukkit): only what the plug-in calls.
package org.bukkit.command;

public class Command {
}
