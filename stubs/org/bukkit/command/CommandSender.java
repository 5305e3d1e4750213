// Stand-in for the Bukkit server's CommandSender: a player or the console, whose messages are
// printed. Not part of the plugin.
package org.bukkit.command;

import org.bukkit.Server;

public class CommandSender {

    private final Server server;
    private final String name;
    private boolean op;

    public CommandSender(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    public void sendMessage(String message) {
        server.print("[to " + name + "] " + message);
    }

    public String getName() {
        return name;
    }

    /** plugin.yml declares no permission, so each one belongs to operators only. */
    public boolean hasPermission(String name) {
        return op;
    }

    public void setOp(boolean value) {
        op = value;
    }
}
