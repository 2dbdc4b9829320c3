// Stand-in for the Bukkit API's ItemStack: an item by numeric id, with its data kept as damage value.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
	private final int id;
	private final int amount;
	private final short durability;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1, (short) 0, null);
	}

	public ItemStack(Material type, int amount, short damage, Byte data) {
		this(type.getId(), amount, damage, data);
	}

	public ItemStack(int type, int amount, short damage, Byte data) {
		id = type;
		this.amount = amount;
		durability = data != null ? data : damage;
	}

	public Material getType() {
		return Material.getMaterial(id);
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	/** A copy: skulls get a SkullMeta. */
	public ItemMeta getItemMeta() {
		return meta != null ? meta.clone() : getType() == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
	}

	/**
	 * Always true here, while Bukkit returns false for meta that does not suit the material.
	 */
	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
		return true;
	}

	@Override
	public String toString() {
		return (getType() != null ? getType().name() : "item " + id) + (durability != 0 ? ":" + durability : "")
				+ (amount != 1 ? " x" + amount : "") + (meta != null && meta.hasDisplayName() ? " \"" + meta.getDisplayName() + "\"" : "");
	}
}
