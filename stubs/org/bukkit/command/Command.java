// Stand-in for the Bukkit server's Command: only what the plugin uses. Not part of the plugin.
package org.bukkit.command;

public class Command {
}
