/*
 * Each test enables the plugin on a fresh Server, feeds it player lines through handle, and
 * advances its scheduler one tick at a time. enable must run first, since said reads the plugin's
 * configuration. Results are checked in two ways: said looks for a printed line ending in a
 * configured message, and direct lookups in server.log find console commands or exact replies. In
 * these tests, starting a vote also counts as the starter's yes, as the AlreadyVoted check and the
 * tie case show.
 */
package de.lordavan.bukkit.voteday;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Loads the plugin as the stand-in console does and types players' lines into it. */
class VoteDayTest {

    /**
     * JUnit gives each test a new empty folder, so a config.yml written by one test never reaches
     * another.
     */
    @TempDir
    File plugins;
    /**
     * JUnit makes a new test instance per method by default, so the log, the operators and the
     * scheduler's tick count start fresh in each test.
     */
    Server server = new Server();
    JavaPlugin plugin;

    void enable() throws Exception {
        plugin = server.load(plugins);
    }

    void type(String... lines) {
        for (String line : lines) {
            server.handle(line);
        }
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.getScheduler().tick();
        }
    }

    /** Whether a printed line since the log was last cleared ends with the message under key. */
    boolean said(String key) {
        // The key must exist in the file or the jar's defaults, or getString gives null. The text
        // is translated before matching, and endsWith ignores prefixes such as "[to bob] " or
        // "[broadcast] ".
        String message = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString(key));
        return server.log.stream().anyMatch(line -> line.endsWith(message));
    }

    @Test
    void enableWritesTheDefaultsAndHandlesBothCommands() throws Exception {
        enable();
        // The file holds a default key, so enable saved the jar's defaults into a data folder that
        // had no config yet.
        assertTrue(Files.readString(new File(plugins, "VoteDay/config.yml").toPath()).contains("WeatherWorld: world"));
        type("bob voteday", "bob votesun");
        assertTrue(said("Messages.DayVote.Commands"));
        assertTrue(said("Messages.SunVote.Commands"));
    }

    @Test
    void enableLeavesAnExistingConfigAndBindsNoDisabledCommand() throws Exception {
        File config = new File(plugins, "VoteDay/config.yml");
        config.getParentFile().mkdirs();
        // Every other key is absent from this file, so messages such as SunVote.Commands still
        // come from the jar's defaults.
        Files.writeString(config.toPath(), "Settings:\n  DayVote:\n    Enabled: false\n");
        enable();
        assertEquals("Settings:\n  DayVote:\n    Enabled: false\n", Files.readString(config.toPath()));
        type("bob voteday", "bob votesun");
        // The Server prints this when /voteday has no executor, and it is the first printed line.
        assertEquals("[to bob] Unknown command: /voteday", server.log.get(0));
        assertTrue(said("Messages.SunVote.Commands"));
    }

    @Test
    void aDayVoteThatPassesMakesItDayWhenItsTimeIsUp() throws Exception {
        enable();
        // Alice becomes an operator because starting needs a permission, which the Server grants
        // only to operators. Counting her start, the vote stands at 3 yes to 1 no.
        type("op alice", "alice voteday start", "bob voteday yes", "carol voteday no", "dave voteday yes");
        assertTrue(said("Messages.DayVote.VoteStart"));
        // 599 ticks is one short of 30 seconds at 20 ticks a second, so the end must not have
        // fired yet.
        ticks(30 * 20 - 1);
        assertFalse(said("Messages.DayVote.VoteEnd"));
        ticks(1);
        assertTrue(said("Messages.DayVote.VoteEnd"));
        assertTrue(said("Messages.DayVote.YesWin"));
        assertTrue(server.log.contains("[console runs] time set day"));
    }

    @Test
    void aSunVoteThatPassesClearsTheWeatherBesideADayVote() throws Exception {
        enable();
        // The sun vote ends 2 yes to 0 no. The day vote ends in a 1–1 tie from alice's start and
        // bob's no, so only the sun vote wins.
        type("op alice", "alice voteday start", "alice votesun start", "bob votesun yes", "bob voteday no");
        assertTrue(said("Messages.SunVote.VoteStart"));
        ticks(30 * 20 - 1);
        assertFalse(said("Messages.SunVote.VoteEnd"));
        ticks(1);
        assertTrue(said("Messages.SunVote.YesWin"));
        assertTrue(server.log.contains("[console runs] weather world clear"));
        assertFalse(said("Messages.DayVote.YesWin"));
    }

    @ParameterizedTest
    @CsvSource({"voteday, DayVote", "votesun, SunVote"})
    void aTieAndTooFewYesVotesFailAndANewVoteCanStartAfterEither(String command, String vote) throws Exception {
        enable();
        // Alice's start and bob give 2 yes, against 2 no: a tie. The second round below has only
        // alice's yes and still fails.
        type("op alice", "alice " + command + " start", "bob " + command + " yes", "carol " + command + " no", "dave " + command + " no");
        ticks(30 * 20);
        assertTrue(said("Messages." + vote + ".VoteEnd"));
        assertFalse(said("Messages." + vote + ".YesWin"));
        // Clearing the log means the checks below see only the second round.
        server.log.clear();
        type("alice " + command + " start");
        assertTrue(said("Messages." + vote + ".VoteStart"));
        ticks(30 * 20);
        assertTrue(said("Messages." + vote + ".VoteEnd"));
        assertFalse(said("Messages." + vote + ".YesWin"));
    }

    @ParameterizedTest
    @CsvSource({"voteday, DayVote", "votesun, SunVote"})
    void repliesTellPlayersWhatTheyCannotDo(String command, String vote) throws Exception {
        enable();
        type("bob " + command, "bob " + command + " yes no", "bob " + command + " yes", "bob " + command + " start");
        // Each of the four lines gives exactly one reply: help for no arguments, ToMuchArguments
        // for two, and NoVote for a yes with no vote open. The non-operator's start gets
        // NoPermission.
        assertEquals(4, server.log.size());
        assertTrue(said("Messages." + vote + ".Commands"));
        assertTrue(said("Messages.General.ToMuchArguments"));
        assertTrue(said("Messages." + vote + ".NoVote"));
        assertEquals("[to bob] " + ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages." + vote + ".NoPermission")), server.log.get(3));
        // The second start meets an open vote, and alice's "no" comes after her start already
        // counted.
        type("op alice", "alice " + command + " start", "alice " + command + " start", "alice " + command + " no");
        assertTrue(said("Messages." + vote + ".VoteAlreadyStarted"));
        assertTrue(said("Messages." + vote + ".AlreadyVoted"));
    }
}
