package me.welravio.ntrash.methods;

import java.util.ArrayList;
import java.util.Arrays;

import me.welravio.ntrash.commands.Container;
import me.welravio.ntrash.commands.Trash;
import me.welravio.ntrash.main.TrashCore;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Every config lookup in these helpers rereads the YAML file from disk.
 */
public class Utils {
	
	/**
	 * Set in onEnable. format() must not run before then, because replaceAll throws on a null
	 * replacement.
	 */
	public static String prefix;

	//Format text
	public static String format(Object content) {
		// Translates & colour codes, then replaces %p% with the prefix. content must be non-null.
		// The prefix is a regex replacement string, so a $ or \ in it is treated specially.
		return ChatColor.translateAlternateColorCodes('&', content.toString()).replaceAll("%p%", prefix);
	}
	
	//Stringize array
	public static String stringize(String[] strings) {
		//Create variable
		String stringize = "";
		//Cycle strings
		for (String arg : strings) {
			// Each element gets a leading space, e.g. {"a","b"} gives " a b". An empty array gives
			// "".
			stringize = stringize + " " + arg;
		}
		//Return stringized array
		return stringize;
	}

	//Update UUID yaml
	public static void updateUUID(Player player) {
		//Get player info
		String uuid = player.getUniqueId().toString();
		String newName = player.getName();
		//If structure is empty, initialize it
		if (TrashCore.uuids.get("uuids").toString().equals("[]")) {
			// Writing "uuids.<uuid>" replaces the empty list with a section that maps each UUID to
			// its last known name.
			TrashCore.uuids.set("uuids." + uuid, newName);
		}
		//Else check for the UUIDs
		else {
			//If UUID doesn't exist, add it
			if (!TrashCore.uuids.list("uuids").contains(uuid)) {
				TrashCore.uuids.set("uuids." + uuid, newName);
			}
			//If UUID exists, check if name matches
			else if (!TrashCore.uuids.get("uuids." + uuid).toString().equals(newName)) {
				TrashCore.uuids.set("uuids." + uuid, newName);
			}
		}
	}
	
	//Get player UUID by name
	public static String getUUID(String playername) {
		//If structure is empty, return null
		if (TrashCore.uuids.get("uuids").toString().equals("[]")) {
			// null is also returned below when no name matches. Matching is exact and
			// case-sensitive, and the first UUID in section order wins.
			return null;
		}
		//Else find the name
		else {
			//Create final UUID variable
			String finalUUID = null;
			//Cycle UUID list
			for (String uuid : TrashCore.uuids.list("uuids")) {
				//If a name matches, get its uuid and break
				if (TrashCore.uuids.get("uuids." + uuid).toString().equals(playername)) {
					finalUUID = uuid;
					break;
				}
			}
			//Return UUID
			return finalUUID;
		}
	}
	
	//Checks if the text is a valid number
	public static boolean isNumeric(String input){
		// Optional minus sign and optional decimal part: "-3" and "2.5" pass, while "+3", ".5" and
		// "1e3" fail.
		return input.matches("-?\\d+(\\.\\d+)?");
	}
	
	//Checks if the lines are from that block sign
	public static boolean checkSign(String type, String[] lines) {
		//Check if all the lines match
		if (
				format(TrashCore.config.get(type + ".sign.line1")).equals(lines[0])
				&&
				format(TrashCore.config.get(type + ".sign.line2")).equals(lines[1])
				&&
				format(TrashCore.config.get(type + ".sign.line3")).equals(lines[2])
				&&
				format(TrashCore.config.get(type + ".sign.line4")).equals(lines[3])
				)
		{
			//Sign matches
			return true;
		}
		else {
			//Sign doesn't match
			return false;
		}
	}

	//Compares an item in the player's hand with a preset configuration item
	public static boolean compareItem(String type, Player player) {
		//Create variables
		ItemStack hand = player.getInventory().getItemInMainHand(), config;
		// The reference item is rebuilt from config on every call. isSimilar compares material,
		// name and the single lore line but ignores stack size. An unknown material name makes
		// valueOf throw.
		ItemMeta configMeta;
		//Initialize config item material
		config = new ItemStack(Material.valueOf(TrashCore.config.get(type + ".item.material").toString()));
		//Get meta
		configMeta = config.getItemMeta();
		//Set name
		configMeta.setDisplayName(format(TrashCore.config.get(type + ".item.name")));
		//Set lore
		configMeta.setLore(Arrays.asList(format(TrashCore.config.get(type + ".item.lore"))));
		//Set item meta
		config.setItemMeta(configMeta);
		//Return if the items match
		return hand.isSimilar(config);
	}

	//Check if a sign action should cancel
	public static boolean shouldCancel(Player player, String[] lines, String type, String event) {
		//Check if feature is enabled and the sign matches
		if (TrashCore.config.get(type + ".sign.enabled").toString().equals("true") && Utils.checkSign(type, lines)) {
			//Check for permission
			if (!player.hasPermission("ntrash.sign." + type + "." + event)) {
				//Cancel if no permission
				player.sendMessage(Utils.format(TrashCore.messages.get("noperm.sign." + type + "." + event)));
				// Returning true cancels the event. With permission, the action proceeds and the
				// message key gets a "d" suffix, e.g. "create" becomes "sign.trash.created".
				return true;
			}
			else {
				//Inform if has permission
				player.sendMessage(Utils.format(TrashCore.messages.get("sign." + type + "." + event + "d")));
			}
		}
		// Also false when the feature is off or the lines don't match, so unrelated signs are
		// never cancelled.
		return false;
	}
	
	//Direct open logic
	//Open by item
	public static void itemOpen(Player player, String type) {
		//If feature enabled and item is correct
		if (TrashCore.config.get(type + ".item.enabled").toString().equals("true") && Utils.compareItem(type, player)) {
			//Check if world is blocked
			if (!player.hasPermission("ntrash.block.surpass." + type) && isBlocked(type, player.getLocation().getWorld().getName())) {
				//Inform player and return
				player.sendMessage(Utils.format(TrashCore.messages.get(type + ".disabled")));
				// The blocked-world check runs before the permission check, so a player without
				// the bypass sees the disabled message, not the no-permission one.
				return;
			}
			//Check for permission
			if (player.hasPermission("ntrash.item." + type)) {
				//Choose which inventory to open
				if (type.equals("trash")) {
					//Check if trash exists
					if (Trash.inventories.containsKey(player.getUniqueId().toString())) {
						player.openInventory(Trash.inventories.get(player.getUniqueId().toString()));
					}
					else {
						player.sendMessage(Utils.format(TrashCore.messages.get("trash.noown")));
					}
				}
				else {
					// Container.inventory is a single static inventory opened for every player,
					// while trash inventories are looked up per player by UUID string.
					player.openInventory(Container.inventory);
				}
			}
			else {
				player.sendMessage(Utils.format(TrashCore.messages.get("noperm.item." + type)));
			}
		}
	}
	
	//Open by sign
	public static void signOpen(Player player, Sign sign, String type) {
		//If feature enabled and sign is correct
		if (TrashCore.config.get(type + ".sign.enabled").toString().equals("true") && Utils.checkSign(type, sign.getLines())) {
			//Check if world is blocked
			if (!player.hasPermission("ntrash.block.surpass." + type) && isBlocked(type, player.getLocation().getWorld().getName())) {
				//Inform player and return
				player.sendMessage(Utils.format(TrashCore.messages.get(type + ".disabled")));
				return;
			}
			//Check for permission
			if (player.hasPermission("ntrash.sign." + type + ".use")) {
				//Choose which inventory to open
				if (type.equals("trash")) {
					//Check if trash exists
					if (Trash.inventories.containsKey(player.getUniqueId().toString())) {
						player.openInventory(Trash.inventories.get(player.getUniqueId().toString()));
					}
					else {
						player.sendMessage(Utils.format(TrashCore.messages.get("trash.noown")));
					}
				}
				else {
					player.openInventory(Container.inventory);
				}
			}
			else {
				player.sendMessage(Utils.format(TrashCore.messages.get("noperm.sign." + type + ".use")));
			}
		}
	}

	//Initialize recipe
	public static void initializeRecipe(String type) {
		//Create variables
		ShapedRecipe recipe;
		ItemStack item;
		ItemMeta meta;
		//Initialize item material
		item = new ItemStack(Material.valueOf(TrashCore.config.get(type + ".item.material").toString()));
		//Get meta
		meta = item.getItemMeta();
		//Set name
		meta.setDisplayName(format(TrashCore.config.get(type + ".item.name")));
		//Set lore
		meta.setLore(Arrays.asList(format(TrashCore.config.get(type + ".item.lore"))));
		//Set item meta
		item.setItemMeta(meta);
		//Initialize recipe
		recipe = new ShapedRecipe(new NamespacedKey(TrashCore.getPlugin(TrashCore.class), "nTrash" + type), item);
		//Set shape
		recipe.shape("abc","def","ghi");
		//Set ingredients
		for (int i = 0; i < "abcdefghi".toCharArray().length; i++) {
			// slot1..slot9 map to a..i row by row, left to right, so slot5 is the centre. The
			// recipe is built even when disabled but is added only when enabled.
			recipe.setIngredient("abcdefghi".toCharArray()[i], Material.valueOf(TrashCore.config.get(type + ".item.crafting.slot" + (i + 1)).toString()));
		}
		//If the item is enabled, register recipe
		if (TrashCore.config.get(type + ".item.enabled").toString().equals("true")) Bukkit.addRecipe(recipe);
	}
	
	//Check if specific world is blocked
	public static boolean isBlocked(String type, String world) {
		//Check if list is empty
		if (TrashCore.config.get("blocked." + type).toString().equals("[]")) return false;
		//Return if world is blocked
		return ((ArrayList<String>) TrashCore.config.get("blocked."  + type)).contains(world);
	}
	
	//Block feature on world
	public static void block(String type, String world, boolean delete) {
		//Create array
		ArrayList<String> worlds;
		//Fetch existing list/create new one
		if (TrashCore.config.get("blocked." + type).toString().equals("[]")) {
			// An empty stored list reads back as "[]", so a new list is used. Otherwise the stored
			// list is changed and written back.
			worlds = new ArrayList<String>();
		} else {
			worlds = ((ArrayList<String>) TrashCore.config.get("blocked." + type));
		}
		//Add/remove and update yaml
		if (delete) {
			// Removes only the first occurrence. A world added twice stays blocked after one
			// removal.
			worlds.remove(world);
			TrashCore.config.set("blocked." + type, worlds);
		} else {
			worlds.add(world);
			TrashCore.config.set("blocked." + type, worlds);
		}
	}
}
