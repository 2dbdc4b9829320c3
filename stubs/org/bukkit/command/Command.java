// Stand-in for the Bukkit API's Command (no registry serves the Bukkit API).
package org.bukkit.command;

public class Command {
}
