// Stand-in for the Bukkit API's DyeColor (no registry serves the Bukkit API).
package org.bukkit;

public enum DyeColor {
	WHITE(0), GREEN(13), RED(14);

	private final byte woolData;

	DyeColor(int woolData) {
		this.woolData = (byte) woolData;
	}

	public byte getWoolData() {
		return woolData;
	}
}
