// Stand-in for the Bukkit server's CommandExecutor. Not part of the plugin.
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
