// Stand-in for the Bukkit API's Wool: dyed wool, white until coloured.
package org.bukkit.material;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Wool {
	private DyeColor color = DyeColor.WHITE;

	public void setColor(DyeColor color) {
		this.color = color;
	}

	public ItemStack toItemStack(int amount) {
		return new ItemStack(Material.WOOL, amount, (short) 0, color.getWoolData());
	}
}
