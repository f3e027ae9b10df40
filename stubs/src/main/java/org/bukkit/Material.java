// Stand-in of the Minecraft server API (Bukkit): only what the plug-in calls.
package org.bukkit;

/** AIR, the standing sign, and the 1.12 names that config.yml and the sample lines use. */
public enum Material {
	AIR, SIGN_POST, STONE, DIRT, COBBLESTONE, LOG, IRON_INGOT, LAVA_BUCKET, DIAMOND, CAULDRON_ITEM, CHEST
}
