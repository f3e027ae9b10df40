// Stand-in of the Minecraft server API (Bukkit): only what the plug-in calls.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private PluginDescriptionFile description;
	private JarFile jar;

	/** Called by the stand-in server once it has created the plug-in from its jar. */
	public final void init(PluginDescriptionFile description, JarFile jar) {
		this.description = description;
		this.jar = jar;
		description.getCommands().forEach((name, entry) -> commands.put(name, new PluginCommand((String) entry.get("usage"))));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
		for (JavaPlugin plugin : Bukkit.server.plugins) if (type.isInstance(plugin)) return type.cast(plugin);
		throw new IllegalArgumentException(type.getName() + " is not loaded");
	}

	/** A file of the plug-in's jar, or null. */
	public InputStream getResource(String name) {
		JarEntry entry = jar.getJarEntry(name);
		try {
			return entry == null ? null : jar.getInputStream(entry);
		}
		catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}
}
