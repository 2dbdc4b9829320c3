// Stand-in for the Bukkit API's ItemMeta: an item's display name.
package org.bukkit.inventory.meta;

/**
 * Here this is a class, while in Bukkit ItemMeta is an interface.
 */
public class ItemMeta implements Cloneable {
	private String displayName;

	public boolean hasDisplayName() {
		return displayName != null;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	@Override
	public ItemMeta clone() {
		try {
			return (ItemMeta) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
