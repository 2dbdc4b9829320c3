// Stand-in for the Bukkit API's Player: a player of the stand-in server, online or not, who prints
// what the person playing would see.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends Entity implements CommandSender, OfflinePlayer {
	private final String name;
	private final UUID id;
	private boolean online, op, allowFlight, flying;
	private double health = 20;
	private int foodLevel = 20, level;
	private float exp;
	private GameMode gameMode = GameMode.SURVIVAL;
	private final List<PotionEffect> effects = new ArrayList<>();
	private final PlayerInventory inventory = new PlayerInventory();
	private Inventory open;

	public Player(String name, UUID id, Location location) {
		super(location);
		this.name = name;
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	@Override
	public UUID getUniqueId() {
		return id;
	}

	@Override
	public boolean isOnline() {
		return online;
	}

	/** The server marks joins and quits; a quit drops the open menu. */
	public void setOnline(boolean online) {
		this.online = online;
		open = null;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	@Override
	public boolean hasPermission(String permission) {
		// Any permission is granted exactly when op is set, ignoring its name, unlike Bukkit,
		// which checks the named permission.
		return op;
	}

	@Override
	public void sendMessage(String message) {
		// Prints to standard output prefixed with the player's name instead of sending to a
		// client; the tests read chat from there.
		System.out.println("[" + name + "] " + message);
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		this.health = health;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setAllowFlight(boolean allowFlight) {
		this.allowFlight = allowFlight;
	}

	public void setFlying(boolean flying) {
		this.flying = flying;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(effects);
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.removeIf(effect -> effect.getType() == type);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** An empty hand holds air. */
	public ItemStack getItemInHand() {
		ItemStack item = inventory.getItem(inventory.getHeldItemSlot());
		return item != null ? item : new ItemStack(Material.AIR);
	}

	public Inventory getOpenInventory() {
		return open;
	}

	public void openInventory(Inventory inventory) {
		open = inventory;
		System.out.println(name + " opens " + inventory);
	}

	public void closeInventory() {
		if (open != null)
			System.out.println(name + " closes " + open.getName());
		open = null;
	}

	/** Fails when the location's world doesn't exist. */
	public boolean teleport(Location location) {
		if (location.getWorld() == null)
			return false;
		this.location = location.clone();
		System.out.println(name + " teleports to " + location);
		return true;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		// Location, volume and pitch are ignored and only the sound is printed, unlike Bukkit,
		// which plays it at that location.
		System.out.println(name + " hears " + sound);
	}

	public void playEffect(Location location, Effect effect, int data) {
		System.out.println(name + " sees " + effect);
	}

	public void hidePlayer(Player player) {
		if (player != this)
			System.out.println(name + " no longer sees " + player.name);
	}

	public void showPlayer(Player player) {
		if (player != this)
			System.out.println(name + " sees " + player.name + " again");
	}

	/** What the server's inv line shows besides the items. */
	public String state() {
		return "health " + health + ", food " + foodLevel + ", level " + level + ", exp " + exp + ", flight "
				+ allowFlight + ", flying " + flying + ", " + gameMode + ", effects " + effects.size() + ", at " + location;
	}
}
