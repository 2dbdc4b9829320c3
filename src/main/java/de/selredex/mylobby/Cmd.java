/*
 * Handles the player-only /lobby subcommands. help lists the commands, setspawn stores the
 * player's position as the spawn, and setwarp, setitem, setname, enable and disable write per-slot
 * entries under MyLobby.Warp.<slot> in plugin.stg. Each branch checks its own permission, sets its
 * values, calls plugin.save(1) and replies with a message string held on the plugin. Slot and
 * numeric arguments go through number(), which turns a missing or bad argument into -1, so it
 * fails the slot 1 to 9 check.
 */
package de.selredex.mylobby;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Cmd implements CommandExecutor {
	/**
	 * Supplies the config object stg, the save call and every reply text. It is set once in the
	 * constructor.
	 */
	private Main plugin;
	public Cmd(Main plugin) {
		this.plugin = plugin;
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// setspawn and setwarp read the sender's world and location, which only a Player has. Any
		// other sender just gets a line on standard error.
		if (sender instanceof Player) {
			Player p = (Player) sender;			
			if (args.length == 0) {
				p.sendMessage(plugin.prefix+plugin.unknownCmd);
			//HELP
			} else if (args[0].equalsIgnoreCase("help")) {
				if (p.hasPermission("lobby.cmd.help")) {
					p.sendMessage("\u00a7a===== "+plugin.prefix+"\u00a7a=====");
					p.sendMessage("\u00a7a/lobby setspawn: \u00a77"+plugin.cmdSetspawn);
					p.sendMessage("\u00a7a/lobby setwarp <slot>: \u00a77"+plugin.cmdSetwarp);
					p.sendMessage("\u00a7a/lobby setitem <slot> <itemID> <itemMeta>: \u00a77"+plugin.cmdSetitem);
					p.sendMessage("\u00a7a/lobby setname <slot> <name>: \u00a77"+plugin.cmdSetname);
					p.sendMessage("\u00a7a/lobby enable <slot>: \u00a77"+plugin.cmdEnable);
					p.sendMessage("\u00a7a/lobby disable <slot>: \u00a77"+plugin.cmdDisable);
				} else {
					p.sendMessage(plugin.noPerm);
				}
			//SETSPAWN
			} else if (args[0].equalsIgnoreCase("setspawn")) {
				if (p.hasPermission("lobby.cmd.setspawn")) {
					plugin.stg.set("MyLobby.Spawn.World", p.getWorld().getName());
					plugin.stg.set("MyLobby.Spawn.X", p.getLocation().getX());
					plugin.stg.set("MyLobby.Spawn.Y", p.getLocation().getY());
					plugin.stg.set("MyLobby.Spawn.Z", p.getLocation().getZ());
					// Location yaw and pitch are floats. They are widened so they are stored as
					// doubles like X, Y and Z.
					plugin.stg.set("MyLobby.Spawn.Yaw", (double) p.getLocation().getYaw());
					plugin.stg.set("MyLobby.Spawn.Pitch", (double) p.getLocation().getPitch());
					plugin.save(1);
					p.sendMessage(plugin.prefix+plugin.isSuccess);
				} else {
					p.sendMessage(plugin.noPerm);
				}
			//SETWARP
			} else if (args[0].equalsIgnoreCase("setwarp")) {
				if (p.hasPermission("lobby.cmd.setwarp")) {
					// For example, "/lobby setwarp 3" gives slot 3, while "/lobby setwarp x" gives
					// -1 and the infSlot reply.
					int slot = number(args, 1);
					// Only slots 1 to 9 are accepted; any other or no number gets the infSlot
					// message and nothing is written.
					if (slot == 1 || slot == 2 || slot == 3 || slot == 4 || slot == 5 || slot == 6 || slot == 7 || slot == 8 || slot == 9) {
						plugin.stg.set("MyLobby.Warp." + slot + ".World", p.getWorld().getName());
						plugin.stg.set("MyLobby.Warp." + slot + ".X", p.getLocation().getX());
						plugin.stg.set("MyLobby.Warp." + slot + ".Y", p.getLocation().getY());
						plugin.stg.set("MyLobby.Warp." + slot + ".Z", p.getLocation().getZ());
						plugin.stg.set("MyLobby.Warp." + slot + ".Yaw", (double) p.getLocation().getYaw());
						plugin.stg.set("MyLobby.Warp." + slot + ".Pitch", (double) p.getLocation().getPitch());
						// Writing a warp also enables it, so a slot that was disabled becomes
						// enabled again.
						plugin.stg.set("MyLobby.Warp." + slot + ".Enable", true);
						plugin.save(1);
						p.sendMessage(plugin.prefix+plugin.isSuccess);
					} else {
						p.sendMessage(plugin.prefix+plugin.infSlot);
					}
				} else {
					p.sendMessage(plugin.noPerm);
				}
			//SETITEM
			} else if (args[0].equalsIgnoreCase("setitem")) {
				if (p.hasPermission("lobby.cmd.setitem")) {
					int slot = number(args, 1);
					// Meta is optional. "/lobby setitem 2 35" has three args, so meta is -1, the
					// check below passes and only ItemID is written. "/lobby setitem 2 35 x" is
					// rejected. With more than four args, meta is neither checked nor written.
					int item = number(args, 2);
					int meta = number(args, 3);
					// A missing or non-numeric item ID or meta reads as -1.
					if (item == -1 || args.length == 4 && meta == -1) {
						p.sendMessage(plugin.prefix+plugin.unknownCmd);
					} else if (slot == 1 || slot == 2 || slot == 3 || slot == 4 || slot == 5 || slot == 6 || slot == 7 || slot == 8 || slot == 9) {
						plugin.stg.set("MyLobby.Warp." + slot + ".ItemID", item);
						if (args.length == 4) {
							plugin.stg.set("MyLobby.Warp." + slot + ".Meta", meta);
						}
						plugin.save(1);
						p.sendMessage(plugin.prefix+plugin.isSuccess);
					} else {
						p.sendMessage(plugin.prefix+plugin.infSlot);
					}
				} else {
					p.sendMessage(plugin.noPerm);
				}
			//SETNAME
			} else if (args[0].equalsIgnoreCase("setname")) {
				if (p.hasPermission("lobby.cmd.setname")) {
					int slot = number(args, 1);
					int count = 0;
					String name = "";
					// joins everything after the subcommand and slot into the name
					for (String s : args) {
						count++;
						// Count 1 and 2 are the subcommand and the slot. "/lobby setname 4 Main
						// Hall" gives "Main Hall " with a trailing space. With no words after the
						// slot, an empty name is stored.
						if (count != 1 && count != 2) {
							name = name + s + " ";
						}
					}
					if (slot == 1 || slot == 2 || slot == 3 || slot == 4 || slot == 5 || slot == 6 || slot == 7 || slot == 8 || slot == 9) {
						plugin.stg.set("MyLobby.Warp." + slot + ".Name", name);
						plugin.save(1);
						p.sendMessage(plugin.prefix+plugin.isSuccess);
					} else {
						p.sendMessage(plugin.prefix+plugin.infSlot);
					}
				} else {
					p.sendMessage(plugin.noPerm);
				}
			//ENABLE
			} else if (args[0].equalsIgnoreCase("enable")) {
				if (p.hasPermission("lobby.cmd.enable")) {
					int slot = number(args, 1);
					if (slot == 1 || slot == 2 || slot == 3 || slot == 4 || slot == 5 || slot == 6 || slot == 7 || slot == 8 || slot == 9) {
						// Only the Enable flag changes. This also works on a slot where no warp
						// position has been written yet.
						plugin.stg.set("MyLobby.Warp." + slot + ".Enable", true);
						plugin.save(1);
						p.sendMessage(plugin.prefix+plugin.isSuccess);
					} else {
						p.sendMessage(plugin.prefix+plugin.infSlot);
					}
				} else {
					p.sendMessage(plugin.noPerm);
				}
			//DISABLE
			} else if (args[0].equalsIgnoreCase("disable")) {
				if (p.hasPermission("lobby.cmd.disable")) {
					int slot = number(args, 1);
					if (slot == 1 || slot == 2 || slot == 3 || slot == 4 || slot == 5 || slot == 6 || slot == 7 || slot == 8 || slot == 9) {
						plugin.stg.set("MyLobby.Warp." + slot + ".Enable", false);
						plugin.save(1);
						p.sendMessage(plugin.prefix+plugin.isSuccess);
					} else {
						p.sendMessage(plugin.prefix+plugin.infSlot);
					}
				} else {
					p.sendMessage(plugin.noPerm);
				}
			} else {
				p.sendMessage(plugin.prefix+plugin.unknownCmd);
			}
		} else {
			// The console gets the noPlayer text on standard error instead of a chat reply.
			System.err.println(plugin.noPlayer);
		}
		// Returning true always means Bukkit never prints the command's usage line, so every error
		// is reported by the replies above.
		return true;
	}
	
	/**
	 * Reads args[index] as a whole number. A missing or non-numeric argument gives -1, which is
	 * no slot, item ID or meta.
	 */
	private int number(String[] args, int index) {
		try {
			// The bounds test avoids reading past the array. A typed "-1" is indistinguishable
			// from a missing argument.
			return index < args.length ? Integer.parseInt(args[index]) : -1;
		} catch (NumberFormatException e) {
			return -1;
		}
	}

}
