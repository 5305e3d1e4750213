/*
 * Handles the voteday command. With no argument it shows usage, and with one argument it votes yes
 * or no or starts a day vote. With more arguments it reports too many. It owns at most one Vote at
 * a time and the names of senders who voted in it. Both are cleared on the next command after the
 * Vote reports that it has ended, not when its timer fires.
 */
package de.lordavan.bukkit.voteday;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class VoteDayCommandExecutor implements CommandExecutor{

    private VoteDay plugin;
    private Vote vote;
    /**
     * Names of senders who voted in the current vote. Names are matched exactly, so each name
     * counts once per vote, whichever way it voted.
     */
    private ArrayList<String> voters = new ArrayList<String>();

    public VoteDayCommandExecutor(VoteDay plugin){
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if(args.length == 0) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.General.ChatTag")) + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.DayVote.Commands")));
            // Returning false makes Bukkit also print the command's usage text from the plugin
            // description.
            return false;
        }

        else if(args.length == 1) {
            // An ended vote is discarded first. After the timer fires, yes or no then gets NoVote,
            // and start may open a new vote with an empty voter list.
            if(vote != null) {
                if(vote.ended == true) {
                    vote = null;
                    voters = new ArrayList<String>();
                }
            }
            // Any other single argument matches no case, sends nothing and still returns true.
            switch (args[0]) {
                case "yes":
                    if (vote != null) {
                        if(!(voters.contains(sender.getName()))) {
                            vote.addYesvote(sender);
                            voters.add(sender.getName());
                        }
                        else {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.General.ChatTag")) + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.DayVote.AlreadyVoted")));
                        }
                    }
                    else {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.General.ChatTag")) + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.DayVote.NoVote")));
                    }
                    break;
                case "no":
                    if (vote != null) {
                        if(!(voters.contains(sender.getName()))) {
                            vote.addNovote(sender);
                            voters.add(sender.getName());
                        }
                        else {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.General.ChatTag")) + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.DayVote.AlreadyVoted")));
                        }
                    }
                    else {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.General.ChatTag")) + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.DayVote.NoVote")));
                    }
                    break;
                case "start":
                    if(sender.hasPermission("voteday.day.start")) {
                        if (vote == null) {
                            // The starter is counted as a yes vote and recorded as a voter. With
                            // RequiredMinVotes 1, a vote that nobody else joins passes at 1 to 0,
                            // but one no vote makes it a 1 to 1 tie and it fails.
                            vote = new Vote(plugin);
                            vote.startVote(vote);
                            vote.addYesvote(sender);
                            voters.add(sender.getName());
                        } else {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.General.ChatTag")) + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.DayVote.VoteAlreadyStarted")));
                        }
                    }
                    else {
                        // This message is sent without the chat tag prefix, unlike the other
                        // replies.
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.DayVote.NoPermission")));
                    }
                    break;
            }
        }
        else {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.General.ChatTag")) + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.General.ToMuchArguments")));
        }
        return true;
    }
}
