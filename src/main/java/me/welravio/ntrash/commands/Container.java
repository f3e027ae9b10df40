package me.welravio.ntrash.commands;

import me.welravio.ntrash.main.TrashCore;
import me.welravio.ntrash.methods.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * Handles "/container": one inventory shared by every player, so all viewers see and edit the same
 * items.
 */
public class Container implements CommandExecutor {
	// Main container inventory declaration.
	public static final Inventory inventory = Bukkit.createInventory(null, Integer.parseInt(TrashCore.config.get("container.inv.size").toString()), Utils.format(TrashCore.config.get("container.inv.name")));
	
	// "/container" command. Opens the inventory in the player if he or she have permission to that. If the player is console it sends messages.
	@Override
	public boolean onCommand(CommandSender p, Command c, String l, String[] a) {
		// Command name plus the joined arguments; it fills %c% in the replies below.
		String label = l + Utils.stringize(a);
		
		// Every sender that is not a player is turned away here, so the casts below hold.
		if(!(p instanceof Player)) { // Console, command blocks and other senders
			p.sendMessage(Utils.format(TrashCore.messages.get("plugin.onlyusers")).replace("%c%", label)); // Reminds the Console that only players can do this command.
		} else {
			
			// Disables the command if the world isn't enabled in "config.yml".
			if(!p.hasPermission("ntrash.block.surpass.container")) { // Check if the player have not permission to surpass the block.
				// The world check comes before the argument check, so in a blocked world even
				// wrong usage gets the "disabled" reply.
				if(Utils.isBlocked("container", ((Player) p).getLocation().getWorld().getName())) {
					p.sendMessage(Utils.format(TrashCore.messages.get("container.disabled"))); // Sends the message that this command is disabled in this world.
					// Returning false also makes Bukkit send the command's usage text from
					// plugin.yml.
					return false;
				}
			}
			
			// Only the bare command opens the inventory; any argument counts as wrong usage.
			if(a.length == 0) { // "/container".
				if(p.hasPermission("ntrash.container")) {
					((Player) p).openInventory(inventory); // Open the "container.inv.name" inventory.
					
				} else p.sendMessage(Utils.format(TrashCore.messages.get("noperm.command")).replace("%c%", label)); // Warns the player that doesn't have permission for this command.
				
			} else {
				p.sendMessage(Utils.format(TrashCore.messages.get("usage")).replace("%c%", label)); // Warns the usage of the command.
			}
		}
		
		// True on every other path, so Bukkit adds no usage text of its own.
		return true;
	}
	
	// Clears the container inventory.
	public static final void clearInventory() {
		// Empties the shared inventory in place; anyone who has it open sees it cleared.
		inventory.clear(); // Clears the entire inventory.
	}
}
