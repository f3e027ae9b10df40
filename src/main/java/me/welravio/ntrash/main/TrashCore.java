package me.welravio.ntrash.main;

import java.io.File;

import me.welravio.ntrash.commands.Container;
import me.welravio.ntrash.commands.Trash;
import me.welravio.ntrash.commands.Truck;
import me.welravio.ntrash.methods.Updater;
import me.welravio.ntrash.methods.Utils;
import me.welravio.ntrash.methods.YAML;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The static YAML fields are created when the class loads, before onEnable, so they only hold
 * paths until extractFile runs.
 */
public class TrashCore extends JavaPlugin {
	
	//Folder path variable
	private static final File pluginFolder = new File("plugins" + File.separator + "nTrash");
	
	//Console sender
	public static final ConsoleCommandSender csender = Bukkit.getConsoleSender();
	
	//YAML files
	public static final YAML config = new YAML("config.yml", new File(pluginFolder + File.separator + "config.yml"));
	public static final YAML messages = new YAML("messages.yml", new File(pluginFolder + File.separator + "messages.yml"));
	public static final YAML uuids = new YAML("uuids.yml", new File(pluginFolder + File.separator + "uuids.yml"));
	
	//On plugin enable
	@Override
	public void onEnable() {
		//Create folder if necessary
		pluginFolder.mkdirs();
		
		//Extract files
		config.extractFile();
		// Messages must be extracted before the prefix and enable message below read them. Files
		// already on disk are left unchanged.
		messages.extractFile();
		uuids.extractFile();
		
		//Set plugin prefix
		Utils.prefix = ChatColor.translateAlternateColorCodes('&', TrashCore.messages.get("plugin.prefix").toString());
		
		//Message console
		csender.sendMessage(Utils.format(TrashCore.messages.get("plugin.enable")));
		
		//Register commands
		this.getCommand("trash").setExecutor(new Trash());
		this.getCommand("container").setExecutor(new Container());
		this.getCommand("truck").setExecutor(new Truck());
		//Initialize recipes
		// Recipes are built from config values, so config must be extracted first. A recipe is
		// registered only when its item is enabled.
		Utils.initializeRecipe("trash");
		Utils.initializeRecipe("container");
		
		//Register events
		Bukkit.getPluginManager().registerEvents(new EventRegister(), this);
		
		//Start truck update task
		Bukkit.getScheduler().runTaskLater(this, () -> Truck.updateTruck(), 20L);
		//Check for new updates
		Bukkit.getScheduler().runTaskLaterAsynchronously(this, () -> Updater.checkUpdate(), 20L);
	}
	
	//On plugin disable
	@Override
	public void onDisable() {
		// YAML.get reads the file from disk on every call, so the disable message is only sent
		// while messages.yml still exists.
		if (messages.getFile().exists()) {
			//Message console
			csender.sendMessage(Utils.format(messages.get("plugin.disable")));
		}
	}
}
