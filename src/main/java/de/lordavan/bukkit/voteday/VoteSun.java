/*
 * Runs one timed sun vote. It counts yes and no votes, and after the configured seconds it
 * announces the end. If yes wins and meets the configured minimum, it runs a console command that
 * clears the weather in the world named by Settings.SunVote.WeatherWorld. startVote must be called
 * once to schedule the closing task. The add methods raise the counters that task reads.
 */
package de.lordavan.bukkit.voteday;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.scheduler.BukkitScheduler;

public class VoteSun {

    VoteDay plugin;
    BukkitScheduler scheduler;
    int yesvotes, novotes;
    long time;
    /**
     * Written only by the closing task, after the result is handled. The executor checks it on
     * each command to know when to drop this instance.
     */
    boolean ended = false;

    public VoteSun(VoteDay plugin){
        this.plugin = plugin;
        scheduler = plugin.getServer().getScheduler();
        yesvotes = 0;
        novotes = 0;
    }

    public void startVote(final VoteSun instance) {
        this.time = plugin.getConfig().getInt("Settings.SunVote.VoteTimeInSeconds");
        plugin.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.General.ChatTag")) + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.SunVote.VoteStart")));
        // VoteTimeInSeconds is turned into the scheduler delay in ticks, 20 a second. The
        // task runs on the main thread.
        scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
            public void run() {
                plugin.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.General.ChatTag")) + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.SunVote.VoteEnd")));
                // Yes must strictly beat no and also reach the minimum. Example: 2 yes, 2 no never
                // clears the weather, whatever the minimum is.
                if (yesvotes > novotes) {
                    if(yesvotes >= plugin.getConfig().getInt("Settings.SunVote.RequiredMinVotes")) {
                        plugin.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.General.ChatTag")) + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.SunVote.YesWin")));
                        // The world name is inserted into the command text as it stands. A
                        // WeatherWorld setting of world gives the console command weather world
                        // clear.
                        plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), "weather " + plugin.getConfig().getString("Settings.SunVote.WeatherWorld") + " clear");
                    }
                }
                ended = true;
            }
        }, time * 20);
    }

    public void addYesvote(CommandSender sender) {
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.General.ChatTag")) + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.SunVote.VoteRecognized")));
        yesvotes++;
    }

    public void addNovote(CommandSender sender) {
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.General.ChatTag")) + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.SunVote.VoteRecognized")));
        novotes++;
    }

}
