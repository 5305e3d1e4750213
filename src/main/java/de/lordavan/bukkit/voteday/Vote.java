/*
 * Runs one timed day vote. It counts yes and no votes, and after the configured number of seconds
 * it announces the end. If yes wins and meets the configured minimum, it sets the time to day
 * through the console. startVote must be called once to schedule the closing task. addYesvote and
 * addNovote then raise the counters that this task reads when it runs.
 */
package de.lordavan.bukkit.voteday;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.scheduler.BukkitScheduler;

public class Vote {

    VoteDay plugin;
    BukkitScheduler scheduler;
    int yesvotes, novotes;
    long time;
    /**
     * Set only by the closing task, after the result is handled. The executor checks it to decide
     * when this instance may be dropped.
     */
    boolean ended = false;

    public Vote(VoteDay plugin){
        this.plugin = plugin;
        scheduler = plugin.getServer().getScheduler();
        yesvotes = 0;
        novotes = 0;
    }

    public void startVote(final Vote instance) {
        this.time = plugin.getConfig().getInt("Settings.DayVote.VoteTimeInSeconds");
        plugin.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.General.ChatTag")) + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.DayVote.VoteStart")));
        // VoteTimeInSeconds is turned into the scheduler delay in ticks, 20 a second. The
        // task runs on the main thread, so the counters need no locking.
        scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
            public void run() {
                plugin.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.General.ChatTag")) + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.DayVote.VoteEnd")));
                // A tie or a no majority ends the vote with no change. Example: 3 yes, 2 no and
                // RequiredMinVotes 4 passes the first test but fails the second, so the time stays
                // as it is.
                if (yesvotes > novotes) {
                    if(yesvotes >= plugin.getConfig().getInt("Settings.DayVote.RequiredMinVotes")) {
                        plugin.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.General.ChatTag")) + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.DayVote.YesWin")));
                        plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), "time set day");
                    }
                }
                ended = true;
            }
        }, time * 20);
    }

    public void addYesvote(CommandSender sender) {
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.General.ChatTag")) + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.DayVote.VoteRecognized")));
        yesvotes++;
    }

    public void addNovote(CommandSender sender) {
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.General.ChatTag")) + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.DayVote.VoteRecognized")));
        novotes++;
    }

}
