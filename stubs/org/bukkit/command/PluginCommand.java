// Stand-in for the Bukkit server's PluginCommand: a command that plugin.yml declares. Not part of
// the plugin.
package org.bukkit.command;

public class PluginCommand extends Command {

    /**
     * Null until set, unlike Bukkit, where an unset or null executor means the owning plugin.
     */
    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }
}
