// Stand-in for the Bukkit API's Inventory: a titled row of slots.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {
	private final String name;
	private final ItemStack[] items;

	public Inventory(String name, int size) {
		this.name = name;
		items = new ItemStack[size];
	}

	public String getName() {
		return name;
	}

	public ItemStack getItem(int slot) {
		return slot >= 0 && slot < items.length ? items[slot] : null;
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	public void clear() {
		java.util.Arrays.fill(items, null);
	}

	/** The filled slots below the given one, each with its number. */
	public String contents(int slots) {
		StringBuilder text = new StringBuilder();
		for (int slot = 0; slot < slots; slot++)
			if (items[slot] != null && items[slot].getType() != Material.AIR)
				text.append(" | ").append(slot).append(": ").append(items[slot]);
		return text.toString();
	}

	@Override
	public String toString() {
		return name + contents(items.length);
	}
}
