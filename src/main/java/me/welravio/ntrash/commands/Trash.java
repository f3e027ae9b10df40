package me.welravio.ntrash.commands;

import java.util.HashMap;
import java.util.Objects;

import me.welravio.ntrash.main.TrashCore;
import me.welravio.ntrash.methods.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Handles "/trash" and "/trash <name>". Trash inventories are keyed by the player's UUID string.
 */
public class Trash implements CommandExecutor {
	// Main trash inventories declaration.
	public static final HashMap<String, Inventory> inventories = new HashMap<String, Inventory>(); // All players inventories saved for their.
	/**
	 * Key is the viewer's name, value the target name as typed; updateInventory reads the entry
	 * when the viewer closes the view.
	 */
	public static final HashMap<String, String> othersopened = new HashMap<String, String>(); // Contains the all players that opened other players trash inventory.
	/**
	 * Key is the viewer's name, value a copy of the items the viewer's copy opened with, so that
	 * updateInventory writes back only the slots the viewer changed.
	 */
	public static final HashMap<String, Inventory> othersseen = new HashMap<String, Inventory>();
	
	@Override
	public boolean onCommand(CommandSender p, Command c, String l, String[] a) {
		String label = l + Utils.stringize(a);
		
		if(!(p instanceof Player)) { // Console, command blocks and other senders
			p.sendMessage(Utils.format(TrashCore.messages.get("plugin.onlyusers")).replace("%c%", label)); // Reminds the Console that only players can do this command.
		} else {
			
			// Disables the command if the world isn't enabled in "config.yml".
			if(!p.hasPermission("ntrash.block.surpass.trash")) { // Check if the player have not permission to surpass the block.
				if(Utils.isBlocked("trash", ((Player) p).getLocation().getWorld().getName())) {
					p.sendMessage(Utils.format(TrashCore.messages.get("trash.disabled"))); // Sends the message that this command is disabled in this world.
					return false;
				}
			}
			
			if(a.length == 0) { // "/trash".
				if(!p.hasPermission("ntrash.trash.own")) { // Check permission.
					p.sendMessage(Utils.format(TrashCore.messages.get("noperm.command")).replace("%c%", label)); // Warns that the player don't have permission for this command.
					
				} else {
					Player player = (Player) p;
					// An entry exists only once addInventory has run for a player holding
					// "ntrash.trash".
					if(!inventories.containsKey(player.getUniqueId().toString())) { // Warns that doesn't have an inventory.
						p.sendMessage(Utils.format(TrashCore.messages.get("trash.noown")));
						
					} else player.openInventory(inventories.get(player.getUniqueId().toString())); // Open own inventory.
				}
				
			} else if(a.length == 1) { // "/trash (name)".
				if(!p.hasPermission("ntrash.trash.others")) { // Check permission.
					p.sendMessage(Utils.format(TrashCore.messages.get("noperm.command")).replace("%c%", label)); // Warns that the player don't have permission for this command.
					
				} else {
					Player player = (Player) p;
					// With no trash inventories at all, the reply comes before the name is
					// resolved.
					if(inventories.isEmpty()) {
						p.sendMessage(Utils.format(TrashCore.messages.get("trash.noothers")).replace("%u%", a[0]));
						
					} else {
						if(!inventories.containsKey(Utils.getUUID(a[0]))) { // Warns that the player or the target don't have an inventory.
							p.sendMessage(Utils.format(TrashCore.messages.get("trash.noothers")).replace("%u%", a[0]));
							
						} else {
							// The viewer gets a copy of the target's inventory, with the same size
							// and a title where %u% is the name as typed, not the stored inventory
							// itself.
							Inventory inventory = Bukkit.createInventory(null, inventories.get(Utils.getUUID(a[0])).getSize(), Utils.format(TrashCore.config.get("trash.invname.others")).replace("%u%", a[0])); // Sets others inventory.
							inventory.setContents(inventories.get(Utils.getUUID(a[0])).getContents());
							Inventory seen = Bukkit.createInventory(null, inventory.getSize());
							seen.setContents(inventory.getContents());
							
							player.openInventory(inventory); // Open others inventory.
							// Recorded after opening so the viewer's changes can be written back on
							// close. A second open by the same viewer replaces the earlier entry.
							othersopened.put(p.getName(), a[0]); // Save that player opened other targets inventory.
							othersseen.put(p.getName(), seen);
						}
					}
				}
				
			} else p.sendMessage(Utils.format(TrashCore.messages.get("usage")).replace("%c%", label)); // Warns the usage of the command.
		}
		
		return true;
	}
	
	// Adds a new inventory for a player if it has permission "ntrash.trash".
	public static void addInventory(Player p) {
		if(!p.hasPermission("ntrash.trash")) return; // Checks if the player has permission to have a trash.
			
		else { // Gets the rows the player has permission.
			int rows = 6; // Defaults 6 rows.
			// Scans from 6 down, so the highest row permission wins: with "ntrash.trash.2" and
			// "ntrash.trash.4" the result is 4 rows, 36 slots. With no row permission the 6-row
			// default (54 slots) stays.
			for(int i = 6; i > 0; i--) if(p.hasPermission("ntrash.trash." + i)) {
				rows = i;
				break;
			}
			
			// Builds the inventory.
			Inventory inv = Bukkit.createInventory(null, rows * 9, Utils.format(TrashCore.config.get("trash.invname.own")).replaceAll("%u%", p.getName()));
			// Both branches only add a missing entry. An existing inventory is never replaced, so
			// its items stay and it is not resized if the row permission changes.
			if(inventories.isEmpty()) inventories.put(p.getUniqueId().toString(), inv); // Creates the new player inventory if not have one yet.
			else if(!inventories.containsKey(p.getUniqueId().toString())) inventories.put(p.getUniqueId().toString(), inv); // Creates the new player inventory if not have one yet.
		}
	}
	
	// Updates the others inventories the players have seen. If this called giving it a player that not have opened any inventory, it does nothing.
	public static void updateInventory(String p, Inventory inv) {
		// p is the viewer's name, the same key used in othersopened.
		if(othersopened.isEmpty()) return; // If nobody have opened other player trash inventories.
		else if(!othersopened.containsKey(p)) return; // If this player haven't opened a other player trash inventory.
		
		else {
			// Updates the inventory the player have seen.
			Inventory newInv = inventories.get(Utils.getUUID(othersopened.get(p))); // Gets the target inventory.
			// Copies the slots the viewer changed back into the target's stored inventory, so items
			// the owner or the truck took out meanwhile are not brought back; the put below stores
			// the same object again.
			ItemStack[] seen = othersseen.remove(p).getContents(), items = inv.getContents();
			for(int i = 0; i < items.length; i++) if(!Objects.equals(items[i], seen[i])) newInv.setItem(i, items[i]); // Sets the changed items of the inventory of the target.
			inventories.put(Utils.getUUID(othersopened.get(p)), newInv);
			
			// Removing the entry means a later close without a new "/trash <name>" changes
			// nothing.
			othersopened.remove(p); // Removes the player that have closed an inventory of other player from the HashMap.
		}
	}
		
	// Clears the player inventories. This is called when the truck cleans the trashes.
	public static void clearInventories() {
		// Clears contents only; entries stay, so players keep their inventory and size.
		for(String key : inventories.keySet()) inventories.get(key).clear();
	}
}
