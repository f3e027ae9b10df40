// Stand-in of the Minecraft server API (Bukkit): only what the plug-in calls.
package org.bukkit.event;

public interface Listener {
}
