package me.welravio.ntrash.methods;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Set;

import me.welravio.ntrash.main.TrashCore;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Wraps one YAML file. Every get, set and list reloads it from disk, so manual edits apply without
 * a restart.
 */
public class YAML {
	
	//Variables
	private File file; //File location
	/**
	 * Resource name inside the plugin jar, used only by extractFile.
	 */
	private final String sourcePath; //Plugin jar source file location
	private final YamlConfiguration config = new YamlConfiguration(); //Configuration resource
	
	//Initialize variables
	public YAML(String sourcePath, File file) {
		this.file = file;
		this.sourcePath = sourcePath;
	}
	
	//Initialize YAML
	public void extractFile() {
		//Set input stream reader into the jar resource file
		final Reader sourceFile = new InputStreamReader(TrashCore.getPlugin(TrashCore.class).getResource(sourcePath));
		try {
			//Load configuration resource from the plugin jar
			config.load(sourceFile);
			//If the yaml file doesn't exist, create it
			if (!file.exists()) {
				// An existing file is never overwritten, so new default keys in the jar do not
				// reach an older file.
				config.save(file);
			}
		}
		catch (InvalidConfigurationException | IOException e) {
			e.printStackTrace();
		}
	}
	
	//Return file
	public File getFile() {
		return this.file;
	}

	//Set specific item
	public void set(String path, Object content) {
		// On a load failure nothing is saved, so the change is lost.
		try {
			//Load file
			config.load(file);
			//Set content in the yaml file
			config.set(path, content);
			//Save file
			config.save(file);
		}
		catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}
	
	//Get specific item
	public Object get(String path) {
		try {
			//Load file
			config.load(file);
			//Return item
			return config.get(path);
		}
		catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
			// Callers call toString on the result, so a read error surfaces as a
			// NullPointerException there.
			return null;
		}
	}
	
	//Get all keys
	public Set<String> list(String path) {
		try {
			//Load file and return list
			config.load(file);
			// Returns top-level keys only. Throws if the path is missing or is not a section, such
			// as an empty list.
			return config.getConfigurationSection(path).getKeys(false);
		}
		catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
			return null;
		}
	}
}
