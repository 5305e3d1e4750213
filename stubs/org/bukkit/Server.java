// Stand-in for the Bukkit server: a console that loads the plugin as plugin.yml describes it and
// runs lines typed on standard input as players' commands. No Minecraft server is rebuilt: the
// vanilla commands it is asked to run are only printed. Not part of the plugin.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    /** Every line printed, in order. */
    public final List<String> log = new ArrayList<>();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, CommandSender> players = new HashMap<>();
    private final CommandSender console = new CommandSender(this, "CONSOLE");

    /** Reads standard input until "stop" or its end, 20 ticks a second, all on this thread. */
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.load(new File("plugins"));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            for (String line; (line = lines.poll()) != null; ) {
                if (line.trim().equals("stop")) {
                    return;
                }
                server.handle(line);
            }
            server.scheduler.tick();
            Thread.sleep(50);
        }
    }

    /** Creates the main class that plugin.yml names, with its data folder in pluginsFolder. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(File pluginsFolder) throws Exception {
        Map<String, Object> description;
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
            commands.put(name, new PluginCommand());
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
        plugin.onEnable();
        return plugin;
    }

    /** "op NAME" makes NAME an operator; "NAME COMMAND [ARGS...]" runs /COMMAND as player NAME. */
    public void handle(String line) {
        String[] words = line.trim().split(" +", 2);
        if (words.length < 2) {
            return;
        }
        String name = words[0].equals("op") ? words[1] : words[0];
        CommandSender player = players.computeIfAbsent(name, key -> new CommandSender(this, key));
        if (words[0].equals("op")) {
            player.setOp(true);
        } else {
            dispatchCommand(player, words[1]);
        }
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /**
     * Prints one line and returns nothing, while Bukkit returns the number of recipients.
     */
    public void broadcastMessage(String message) {
        print("[broadcast] " + message);
    }

    /** Runs a plugin's command; the console's other lines are printed, a player's are refused. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" +");
        PluginCommand command = commands.get(words[0]);
        if (command != null && command.getExecutor() != null) {
            // A false result is returned without sending plugin.yml's usage text, which Bukkit
            // would send.
            return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
        print(sender == console ? "[console runs] " + commandLine : "[to " + sender.getName() + "] Unknown command: /" + words[0]);
        return sender == console;
    }

    public void print(String line) {
        log.add(line);
        System.out.println(line);
    }
}
