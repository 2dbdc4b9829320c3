// Stand-in for the Bukkit API's Material: the items the plug-in names, a few blocks for warp icons,
// and their numeric ids (no registry serves the Bukkit API).
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), WOOL(35), DIAMOND_BLOCK(57), BARRIER(166), STICK(280), IRON_DOOR(330),
	BOOK(340), COMPASS(345), BLAZE_ROD(369), SKULL_ITEM(397), NAME_TAG(421);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	/** Gives the material with that id, or null when the stand-in doesn't know it. */
	public static Material getMaterial(int id) {
		for (Material material : values())
			if (material.id == id)
				return material;
		return null;
	}
}
