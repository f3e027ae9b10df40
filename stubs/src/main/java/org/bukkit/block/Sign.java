// Stand-in of the Minecraft server API (Bukkit): only what the plug-in calls.
package org.bukkit.block;

import org.bukkit.Material;

/** A standing sign (SIGN_POST) with its four lines. */
public class Sign extends BlockState {
	private final String[] lines;

	public Sign(String[] lines) {
		super(Material.SIGN_POST);
		this.lines = lines;
	}

	public String[] getLines() {
		return lines.clone();
	}
}
