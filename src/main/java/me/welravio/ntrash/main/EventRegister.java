/*
 * Links player actions to the trash and container features. On join it records the player's UUID
 * and name, asks Trash to add an inventory and may schedule an update check. On inventory close it
 * passes the closed inventory to Trash. Placing the configured item is cancelled, and creating or
 * breaking a matching sign is cancelled without permission. Right-clicks are routed to Utils to
 * open inventories by sign or held item.
 */
package me.welravio.ntrash.main;

import me.welravio.ntrash.commands.Trash;
import me.welravio.ntrash.methods.Updater;
import me.welravio.ntrash.methods.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class EventRegister implements Listener {
	
	//Main events
	//Loads data on join
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		//Get player
		Player player = event.getPlayer();
		//Update yaml
		Utils.updateUUID(player);
		//Add inventory if necessary
		Trash.addInventory(player);
		//Check for update
		if (player.hasPermission("ntrash.updater") && TrashCore.config.get("updater").toString().equals("true")) {
			// The update check runs off the main thread after 20 ticks, so the HTTPS request in
			// Updater does not block the server.
			Bukkit.getScheduler().runTaskLaterAsynchronously(TrashCore.getPlugin(TrashCore.class), () -> Updater.checkUpdate(player), 20L);
		}
	}
	
	//Saves data on inventory close
	@EventHandler
	public void onInvClose(InventoryCloseEvent event) {
		Trash.updateInventory(event.getPlayer().getName(), event.getInventory());
	}
	
	//Block placements
	@EventHandler
	public void onPlace(BlockPlaceEvent event) {
		// compareItem matches the main-hand item on configured material, name and lore, so plain
		// blocks of that material can still be placed.
		if (Utils.compareItem("trash", event.getPlayer())) {
			event.setCancelled(true);
		}
		else if (Utils.compareItem("container", event.getPlayer())) {
			event.setCancelled(true);
		}
	}
	
	//Block usages
	//Block sign creation
	@EventHandler
	public void onCreate(SignChangeEvent event) {
		if (Utils.shouldCancel(event.getPlayer(), event.getLines(), "trash", "create")) {
			event.setCancelled(true);
		}
		else if (Utils.shouldCancel(event.getPlayer(), event.getLines(), "container", "create")) {
			event.setCancelled(true);
		}
	}
	//Block sign deletion
	@EventHandler
	public void onDelete(BlockBreakEvent event) {
		// Only SIGN_POST blocks are checked here; any other block breaks normally.
		if (event.getBlock().getState().getType() == Material.SIGN_POST) {
			// When the player has permission, shouldCancel sends a confirmation message and
			// returns false, so the container check still runs.
			if (Utils.shouldCancel(event.getPlayer(), ((Sign) event.getBlock().getState()).getLines(), "trash", "delete")) {
				event.setCancelled(true);
			}
			else if (Utils.shouldCancel(event.getPlayer(), ((Sign) event.getBlock().getState()).getLines(), "container", "delete")) {
				event.setCancelled(true);
			}
		}
	}
	
	//Block opening
	//Open logic
	@EventHandler
	public void onClick(PlayerInteractEvent event) {
		//Get player
		Player player = event.getPlayer();
		//If clicked sign
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK && event.getClickedBlock().getState().getType() == Material.SIGN_POST) {
			// Each call acts only if its type's sign is enabled and all four lines match the
			// formatted config lines.
			Utils.signOpen(player, (Sign) event.getClickedBlock().getState(), "trash");
			Utils.signOpen(player, (Sign) event.getClickedBlock().getState(), "container");
		}
		//If clicked with item
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK || event.getAction() == Action.RIGHT_CLICK_AIR) {
			// These checks are separate from the sign checks, so one right-click can trigger both
			// sign and item opening.
			Utils.itemOpen(player, "trash");
			Utils.itemOpen(player, "container");
		}
	}
}
