// Stand-in of the Minecraft server API (Bukkit): only what the plug-in calls.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe {
	private final ItemStack result;
	private final Map<Character, Material> ingredients = new HashMap<>();
	private String[] shape;

	public ShapedRecipe(NamespacedKey key, ItemStack result) {
		this.result = new ItemStack(result);
	}

	public ShapedRecipe shape(String... shape) {
		this.shape = shape;
		return this;
	}

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		ingredients.put(key, ingredient);
		return this;
	}

	public ItemStack getResult() {
		return new ItemStack(result);
	}

	/** Whether a 3x3 grid, row by row, is this shape, a missing or AIR ingredient being an empty slot (the stand-in server crafts through it). */
	public boolean matches(Material[] grid) {
		for (int i = 0; i < 9; i++) {
			String row = shape[i / 3];
			if (grid[i] != (i % 3 < row.length() ? ingredients.getOrDefault(row.charAt(i % 3), Material.AIR) : Material.AIR)) return false;
		}
		return true;
	}
}
