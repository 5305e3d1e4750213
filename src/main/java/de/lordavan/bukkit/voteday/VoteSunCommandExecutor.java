/*
 * Handles the votesun command. No argument shows usage, one argument votes yes or no or starts a
 * sun vote, and more arguments get a too-many-arguments reply. It keeps at most one VoteSun and
 * the list of names that voted in it. Both are reset lazily, when a command arrives after the
 * VoteSun has marked itself ended.
 */
package de.lordavan.bukkit.voteday;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class VoteSunCommandExecutor implements CommandExecutor{

    private VoteDay plugin;
    private VoteSun vote;
    /**
     * Sender names that voted in the current sun vote. The list is checked before counting, so a
     * name is counted once per vote, yes or no.
     */
    private ArrayList<String> voters = new ArrayList<String>();

    public VoteSunCommandExecutor(VoteDay plugin){
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if(args.length == 0) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.General.ChatTag")) + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.SunVote.Commands")));
            // A false return also has Bukkit show the usage text declared for the command.
            return false;
        }

        else if(args.length == 1) {
            // Dropping an ended vote here means yes and no after the timer reply NoVote. It also
            // means start can begin a fresh vote with a new voter list.
            if(vote != null) {
                if(vote.ended == true) {
                    vote = null;
                    voters = new ArrayList<String>();
                }
            }
            // An unknown single argument hits no case, so nothing is sent and true is returned.
            switch (args[0]) {
                case "yes":
                    if (vote != null) {
                        if(!(voters.contains(sender.getName()))) {
                            vote.addYesvote(sender);
                            voters.add(sender.getName());
                        }
                        else {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.General.ChatTag")) + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.SunVote.AlreadyVoted")));
                        }
                    }
                    else {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.General.ChatTag")) + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.SunVote.NoVote")));
                    }
                    break;
                case "no":
                    if (vote != null) {
                        if(!(voters.contains(sender.getName()))) {
                            vote.addNovote(sender);
                            voters.add(sender.getName());
                        }
                        else {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.General.ChatTag")) + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.SunVote.AlreadyVoted")));
                        }
                    }
                    else {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.General.ChatTag")) + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.SunVote.NoVote")));
                    }
                    break;
                case "start":
                    // Starting needs the voteday.sun.start permission. Voting yes or no needs no
                    // permission check here.
                    if(sender.hasPermission("voteday.sun.start")) {
                        if (vote == null) {
                            vote = new VoteSun(plugin);
                            // The starter counts as a yes vote and is recorded as a voter, so they
                            // cannot vote again in this round. Example: the starter plus one other
                            // yes against one no gives 2 to 1.
                            vote.startVote(vote);
                            vote.addYesvote(sender);
                            voters.add(sender.getName());
                        } else {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.General.ChatTag")) + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.SunVote.VoteAlreadyStarted")));
                        }
                    }
                    else {
                        // This reply has no chat tag prefix, unlike the other messages.
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.SunVote.NoPermission")));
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
