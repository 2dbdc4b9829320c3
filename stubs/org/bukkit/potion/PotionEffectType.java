// Stand-in for the Bukkit API's PotionEffectType (no registry serves the Bukkit API).
package org.bukkit.potion;

public class PotionEffectType {
}
