package me.welravio.ntrash.methods;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import me.welravio.ntrash.main.TrashCore;

import org.bukkit.entity.Player;

/**
 * Asks the Spigot API for the latest version string of this resource and reports the outcome to
 * the console or to a player.
 */
public class Updater {

	//Result variable
	private static String result;
	
	//Get latest version
	private static String shouldUpdate() {
		// Also writes the shared static result, which each checkUpdate reads immediately after
		// this call returns.
		try {
			//Open connection
			HttpsURLConnection con = (HttpsURLConnection) new URL("https://api.spigotmc.org/legacy/update.php?resource=24354").openConnection();
			//Set timeout
			int timeout = 1250;
			// 1250 ms for connect and for read, so an unreachable API quickly falls through to
			// FAIL_SPIGOT.
			con.setConnectTimeout(timeout);
			con.setReadTimeout(timeout);
			//Read old version
			String oldVersion = TrashCore.getPlugin(TrashCore.class).getDescription().getVersion();
			//Read new version
			String newVersion = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();
			//Close connection
			con.disconnect();
			//Compare versions
			if (newVersion.equals(oldVersion)) {
				// Exact string equality: any difference, even an older remote version, counts as
				// an available update.
				result = "NO_UPDATE";
				return oldVersion;
			}
			result = "UPDATE_AVAILABLE";
			return newVersion;
		}
		catch (Exception e) {
			// Any failure, including a timeout or an empty response (readLine returns null), is
			// reported as FAIL_SPIGOT.
			result = "FAIL_SPIGOT";
			return "error";
		}
	}
	
	//Compare old and new version (console)
	public static void checkUpdate() {
		//Fetch version, if any
		String version = shouldUpdate();
		//Notify console
		switch(result) {
			case "FAIL_SPIGOT":
				TrashCore.csender.sendMessage(Utils.format(TrashCore.messages.get("updater.error")));
				break;
			case "UPDATE_AVAILABLE":
				TrashCore.csender.sendMessage(Utils.format(TrashCore.messages.get("updater.available")).replaceAll("%v%", version));
				break;
			case "NO_UPDATE":
				TrashCore.csender.sendMessage(Utils.format(TrashCore.messages.get("updater.updated")));
				break;
		}
	}

	//Compare old and new version (player)
	public static void checkUpdate(Player player) {
		//Check permissions
		if (!player.hasPermission("ntrash.updater")) return;
		//Fetch version, if any
		String version = shouldUpdate();
		//Notify player
		switch(result) {
			case "FAIL_SPIGOT":
				player.sendMessage(Utils.format(TrashCore.messages.get("updater.error")));
				break;
			case "UPDATE_AVAILABLE":
				player.sendMessage(Utils.format(TrashCore.messages.get("updater.available")).replaceAll("%v%", version));
				break;
			case "NO_UPDATE":
				player.sendMessage(Utils.format(TrashCore.messages.get("updater.updated")));
				break;
		}
	}
}
