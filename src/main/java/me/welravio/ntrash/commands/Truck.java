package me.welravio.ntrash.commands;

import me.welravio.ntrash.main.TrashCore;
import me.welravio.ntrash.methods.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles "/truck". The static time field is the countdown that updateTruck lowers once per run,
 * every 20 ticks, so it counts roughly in seconds.
 */
public class Truck implements CommandExecutor {
	// Truck timer.
	private static long time = Long.parseUnsignedLong(TrashCore.config.get("truck.time").toString());
	
	@Override
	public boolean onCommand(CommandSender p, Command c, String l, String[] a) {
		String label = l + Utils.stringize(a);
		
		if(a.length == 0) { // "/truck".
			if(!p.hasPermission("ntrash.truck")) { // Check permission.
				p.sendMessage(Utils.format(TrashCore.messages.get("noperm.command")).replace("%c%", label)); // Warns that the player don't have permission for this command.
				
			} else { // Shows the truck state.
				// At or under 60 the value is shown in seconds, so exactly 60 shows "60 s".
				String truckTime = time + " s"; // Sets the time in seconds first if is less than a minute.
				// Integer division drops the remainder: 150 shows "2 min".
				if(time > 60) truckTime = (int) time / 60 + " min"; // Sets the time in minutes if the time is more than a minute.
				// The flags are compared as the text "true". A counter of 0 or both trucks off
				// reports that there is no truck.
				if(time != 0 && (TrashCore.config.get("truck.trash").toString().equals("true") || TrashCore.config.get("truck.container").toString().equals("true")))
					p.sendMessage(Utils.format(TrashCore.messages.get("truck.timer.get.time")).replaceAll("%t%", truckTime));
				else p.sendMessage(Utils.format(TrashCore.messages.get("truck.timer.get.notruck")));
			}
		
		} else if(a.length == 2) {
			// Subcommand names are matched exactly, so case matters.
			switch(a[0]) {
			case "timer": // "/truck timer".
				if(!p.hasPermission("ntrash.truck.timer")) { // Check permission.
					p.sendMessage(Utils.format(TrashCore.messages.get("noperm.command")).replace("%c%", label)); // Warns that the player don't have permission for this command.
				
				} else {
					if(Utils.isNumeric(a[1])) { // Checks if the option is a number.
						p.sendMessage(Utils.format(TrashCore.messages.get("truck.timer.set")).replaceAll("%t%", a[1])); // Sets the truck timer.
						// The config gets an int while the counter is parsed as an unsigned long;
						// the config value is what the countdown resets to after each clean.
						TrashCore.config.set("truck.time", Integer.parseInt(a[1])); // Modifies the config.yml with the new timer.
						// Applies to the running countdown at once, without waiting for the next
						// clean.
						time = Long.parseUnsignedLong(a[1]); // Updates the timer with the time number.
					} else p.sendMessage(Utils.format(TrashCore.messages.get("truck.nooption")));
				}
				break;
				
			case "message": // "/truck message".
				if(!p.hasPermission("ntrash.truck.message")) { // Check permission.
					p.sendMessage(Utils.format(TrashCore.messages.get("noperm.command")).replace("%c%", label)); // Warns that the player don't have permission for this command.
				
				} else {
					// Only the exact lowercase "true" or "false" is accepted.
					if(a[1].equals("true")) { // Enables the messages.
						p.sendMessage(Utils.format(TrashCore.messages.get("truck.message.enable")));
						TrashCore.config.set("truck.message", true); // Sets the message option in "config.yml".
					} else if(a[1].equals("false")) { // Disables the messages.
						p.sendMessage(Utils.format(TrashCore.messages.get("truck.message.disable")));
						TrashCore.config.set("truck.message", false); // Sets the message option in "config.yml".
					} else p.sendMessage(Utils.format(TrashCore.messages.get("truck.nooption")));
				}
				break;
				
			case "set": // "/truck set".
				if(!p.hasPermission("ntrash.truck.set")) { // Check permission.
					p.sendMessage(Utils.format(TrashCore.messages.get("noperm.command")).replace("%c%", label)); // Warns that the player don't have permission for this command.
					
				} else {
					// Only the flags change. updateTruck reads them on its next run, and the
					// countdown is not reset.
					if(a[1].equals("all")) { // Enables all trucks.
						p.sendMessage(Utils.format(TrashCore.messages.get("truck.timer.state.all")));
						TrashCore.config.set("truck.trash", true);
						TrashCore.config.set("truck.container", true);
						
					} else if(a[1].equals("trash")) { // Enables the trash type truck
						p.sendMessage(Utils.format(TrashCore.messages.get("truck.timer.state.trash")));
						TrashCore.config.set("truck.trash", true);
						TrashCore.config.set("truck.container", false);
						
					} else if(a[1].equals("container")) { // Enables the container type truck
						p.sendMessage(Utils.format(TrashCore.messages.get("truck.timer.state.container")));
						TrashCore.config.set("truck.trash", false);
						TrashCore.config.set("truck.container", true);
						
					} else if(a[1].equals("none")) { // Disables the trucks
						p.sendMessage(Utils.format(TrashCore.messages.get("truck.timer.state.none")));
						TrashCore.config.set("truck.trash", false);
						TrashCore.config.set("truck.container", false);
				
					} else p.sendMessage(Utils.format(TrashCore.messages.get("truck.nooption")));
				}
				break;
				
			case "force": // "/truck force".
				if(!p.hasPermission("ntrash.truck.force")) { // Check permission.
					p.sendMessage(Utils.format(TrashCore.messages.get("noperm.command")).replace("%c%", label)); // Warns that the player don't have permission for this command.
					
				} else {
					// parseBoolean treats anything other than "true" (ignoring case) as false.
					boolean message = Boolean.parseBoolean(TrashCore.config.get("truck.message").toString()); // Get the truck message option of "config.yml".
					
					if(a[1].equals("all")) { // Clears all type inventories.
						// The sender is skipped by name here because it is told directly below.
						if(message) for(Player pl : Bukkit.getOnlinePlayers()) // Send message to all online players if the option "truck.message" is enabled in the "config.yml".
							if(!pl.getName().equals(p.getName())) pl.sendMessage(Utils.format(TrashCore.messages.get("truck.force.all"))); // Truck forced.
						
						p.sendMessage(Utils.format(TrashCore.messages.get("truck.force.all"))); // Truck forced.
						// The console is always told, even when broadcasts are off.
						TrashCore.csender.sendMessage(Utils.format(TrashCore.messages.get("truck.force.all"))); // Truck forced.
						// A forced clean leaves the countdown running unchanged.
						Trash.clearInventories(); // Clears the inventories of the players.
						Container.clearInventory(); // Clears the container inventory.
						
					} else if(a[1].equals("trash")) { // Clears just the trash player inventories.
						if(message) for(Player pl : Bukkit.getOnlinePlayers()) // Send message to all online players if the option "truck.message" is enabled in the "config.yml".
							if(!pl.getName().equals(p.getName())) pl.sendMessage(Utils.format(TrashCore.messages.get("truck.force.trash"))); // Truck forced.
						
						p.sendMessage(Utils.format(TrashCore.messages.get("truck.force.trash"))); // Truck forced.
						TrashCore.csender.sendMessage(Utils.format(TrashCore.messages.get("truck.force.trash"))); // Truck forced.
						Trash.clearInventories(); // Clears the inventories of the players.
						
					} else if(a[1].equals("container")) { // Clears just the container inventory.
						if(message) for(Player pl : Bukkit.getOnlinePlayers()) // Send message to all online players if the option "truck.message" is enabled in the "config.yml".
							if(!pl.getName().equals(p.getName())) pl.sendMessage(Utils.format(TrashCore.messages.get("truck.force.container"))); // Truck forced.
						
						p.sendMessage(Utils.format(TrashCore.messages.get("truck.force.container"))); // Truck forced.
						TrashCore.csender.sendMessage(Utils.format(TrashCore.messages.get("truck.force.container"))); // Truck forced.
						Container.clearInventory(); // Clears the container inventory.
						
					} else p.sendMessage(Utils.format(TrashCore.messages.get("truck.nooption")));
				}
				break;
				
			default:
				p.sendMessage(Utils.format(TrashCore.messages.get("usage")).replace("%c%", label)); // Warns the usage of the command.
			}
			
		} else if(a.length == 4) {
			// Form: "/truck block <trash|container|all> <world> <true|false>". The world name is
			// passed on without checking it against loaded worlds.
			if(a[0].equals("block")) { // "/truck block"
				if(!p.hasPermission("ntrash.truck.block")) { // Check permission.
					p.sendMessage(Utils.format(TrashCore.messages.get("noperm.command")).replace("%c%", label)); // Warns that the player don't have permission for this command.
					
				} else {
					if(a[1].equals("trash")) { // Trash block is selected.
						if(a[3].equals("true")) { // Enables the trash block in the world.
							p.sendMessage(Utils.format(TrashCore.messages.get("truck.block.trash.enable")).replace("%w%", a[2]));
							Utils.block("trash", a[2], true);
						} else if(a[3].equals("false")) { // Disables the trash block in the world.
							p.sendMessage(Utils.format(TrashCore.messages.get("truck.block.trash.disable")).replace("%w%", a[2]));
							Utils.block("trash", a[2], false);
						} else p.sendMessage(Utils.format(TrashCore.messages.get("truck.nooption")));
						
					} else if(a[1].equals("container")) { // Container block is selected.
						if(a[3].equals("true")) { // Enables the container block in the world.
							p.sendMessage(Utils.format(TrashCore.messages.get("truck.block.container.enable")).replace("%w%", a[2]));
							Utils.block("container", a[2], true);
						} else if(a[3].equals("false")) { // Disables the container block in the world.
							p.sendMessage(Utils.format(TrashCore.messages.get("truck.block.container.disable")).replace("%w%", a[2]));
							Utils.block("container", a[2], false);
						} else p.sendMessage(Utils.format(TrashCore.messages.get("truck.nooption")));
						
					} else if(a[1].equals("all")) { // All blocks is selected.
						if(a[3].equals("true")) { // Enables all blocks in the world.
							p.sendMessage(Utils.format(TrashCore.messages.get("truck.block.all.enable")).replace("%w%", a[2]));
							Utils.block("trash", a[2], true);
							Utils.block("container", a[2], true);
						} else if(a[3].equals("false")) { // Disables all blocks in the world.
							p.sendMessage(Utils.format(TrashCore.messages.get("truck.block.all.disable")).replace("%w%", a[2]));
							Utils.block("trash", a[2], false);
							Utils.block("container", a[2], false);
						} else p.sendMessage(Utils.format(TrashCore.messages.get("truck.nooption")));
						
					} else p.sendMessage(Utils.format(TrashCore.messages.get("truck.nooption")));
				}
			} else p.sendMessage(Utils.format(TrashCore.messages.get("usage")).replace("%c%", label)); // Warns the usage of the command.
			
		} else p.sendMessage(Utils.format(TrashCore.messages.get("usage")).replace("%c%", label)); // Warns the usage of the command.
		
		return true;
	}
	
	// Updates the truck and gets the time back to the set time.
	public static void updateTruck() {
		boolean trash = TrashCore.config.get("truck.trash").toString().equals("true");
		boolean container = TrashCore.config.get("truck.container").toString().equals("true");
		
		// With the counter at 0 or both trucks off nothing counts down, but the task is still
		// rescheduled below. A counter of 0 stays stopped until "/truck timer" sets a value.
		if(time != 0 && (trash || container)) {
			// One step per run: a timer of 300 fires after about 300 runs of 20 ticks each.
			time--; // Decrements the time in one.
			if(time == 0) { // The time has run out.
				boolean message = Boolean.parseBoolean(TrashCore.config.get("truck.message").toString()); // Gets the "truck.message" option from "config.yml".
				
				if(trash && container) { // If the truck is set to all.
					if(message) for(Player p : Bukkit.getOnlinePlayers()) // Shows a message to all players if the truck messages are enabled.
						p.sendMessage(Utils.format(TrashCore.messages.get("truck.clean.all")));
					
					TrashCore.csender.sendMessage(Utils.format(TrashCore.messages.get("truck.clean.all"))); // Sends task complete message to the console.
					Trash.clearInventories(); // Clears player inventories.
					Container.clearInventory(); // Clears the container inventory.
					// Resets from "truck.time" in the config, the value "/truck timer" writes.
					time = Long.parseUnsignedLong(TrashCore.config.get("truck.time").toString()); // Reset the time.
				
				} else if(trash) { // If the truck is set to trash.
					if(message) for(Player p : Bukkit.getOnlinePlayers()) // Shows a message to all players if the truck messages are enabled.
						p.sendMessage(Utils.format(TrashCore.messages.get("truck.clean.trash")));
					
					TrashCore.csender.sendMessage(Utils.format(TrashCore.messages.get("truck.clean.trash"))); // Sends task complete message to the console.
					Trash.clearInventories(); // Clears player inventories.
					time = Long.parseUnsignedLong(TrashCore.config.get("truck.time").toString()); // Reset the time.
					
				} else { // If the truck is set to container (else is checked in other if block).
					if(message) for(Player p : Bukkit.getOnlinePlayers()) // Shows a message to all players if the truck messages are enabled.
						p.sendMessage(Utils.format(TrashCore.messages.get("truck.clean.container")));
					
					TrashCore.csender.sendMessage(Utils.format(TrashCore.messages.get("truck.clean.container"))); // Sends task complete message to the console.
					Container.clearInventory(); // Clears the container inventory.
					time = Long.parseUnsignedLong(TrashCore.config.get("truck.time").toString()); // Reset the time.
				}
			}
		}
		
		// Each call schedules exactly one follow-up 20 ticks later, on the main server thread.
		// Calling updateTruck from elsewhere would start a second chain and make the countdown run
		// twice as fast.
		Bukkit.getScheduler().runTaskLater(TrashCore.getPlugin(TrashCore.class), () -> updateTruck(), 20); // Run the task again.
	}
}
