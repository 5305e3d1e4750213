/*
 * Enables the plugin. On first run, when the data folder does not exist yet, it writes the default
 * config. It then binds the voteday and votesun commands, each only when its vote type is enabled
 * in the config.
 */
package de.lordavan.bukkit.voteday;

import org.bukkit.plugin.java.JavaPlugin;

public class VoteDay extends JavaPlugin {

    public void onEnable() {
        if(!getDataFolder().exists()) {
            getConfig().options().copyDefaults(true);
            saveConfig();
        }

        VoteDayCommandExecutor voteDay = new VoteDayCommandExecutor(this);
        VoteSunCommandExecutor voteSun = new VoteSunCommandExecutor(this);


        if(getConfig().getBoolean("Settings.DayVote.Enabled")) {
            getCommand("voteday").setExecutor(voteDay);
        }

        if(getConfig().getBoolean("Settings.SunVote.Enabled")) {
            getCommand("votesun").setExecutor(voteSun);
        }

    }
}
