// Stand-in of the Minecraft server API (Bukkit): only what the plug-in calls.
package org.bukkit.command;

/** A command that plugin.yml declares, with its usage text and the executor the plug-in sets. */
public class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String usage) {
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** Runs the executor; when it returns false the sender gets the usage text, as on the real server. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		boolean done = executor.onCommand(sender, this, label, args);
		if (!done && usage != null) sender.sendMessage(usage.replace("<command>", label));
		return done;
	}
}
