/*
 * Drives the plug-in end to end: each test may write a config.yml into a temporary folder, starts
 * a StandInServer on it and feeds console lines such as "join alice", "alice /logout" or "wait
 * 60". It then checks the messages each sender received, the records of the bAntiLeave logger, the
 * saved config text, the ground list and who is still online. The log handler is attached before
 * each test and removed after it, so log holds only that test's records.
 */
package de.telneren.bantileave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.Sender;
import standin.StandInPlayer;
import standin.StandInServer;

/** Loads the plug-in from target/classes into the stand-in server, as the start command does. */
public class BAntiLeaveTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Same name as the plug-in's logger, which JavaPlugin.getLogger looks up by the name in
	 * plugin.yml, so the plug-in's records reach handler.
	 */
	final Logger logger = Logger.getLogger("bAntiLeave");
	final List<String> log = new ArrayList<String>();
	/**
	 * Every sender met so far, by name; unlike server.players it keeps players who quit or were
	 * kicked, and it survives a server restart within one test.
	 */
	final Map<String, Sender> seen = new HashMap<String, Sender>();
	final Handler handler = new Handler() {
		public void publish(LogRecord record) {
			log.add(record.getMessage());
		}

		public void flush() {
		}

		public void close() {
		}
	};
	StandInServer server;
	Main main;

	@Before
	public void catchLog() {
		logger.setUseParentHandlers(false);
		logger.addHandler(handler);
	}

	@After
	public void releaseLog() {
		logger.removeHandler(handler);
	}

	void start(String config, String... lines) throws Exception {
		// Written before the server exists so the plug-in reads it while enabling; null leaves no
		// file, so the plug-in writes every default.
		if (config != null) {
			configFile().getParentFile().mkdirs();
			Files.write(configFile().toPath(), config.getBytes(StandardCharsets.UTF_8));
		}
		server = new StandInServer(folder.getRoot());
		main = (Main) server.load(new File("target/classes"));
		seen.put("CONSOLE", server.console);
		run(lines);
	}

	void run(String... lines) {
		for (String line : lines) {
			server.run(line);
			seen.putAll(server.players);
		}
	}

	File configFile() {
		return new File(folder.getRoot(), "plugins/bAntiLeave/config.yml");
	}

	String config() throws Exception {
		return new String(Files.readAllBytes(configFile().toPath()), StandardCharsets.UTF_8);
	}

	String said(String name) {
		return String.join("\n", seen.get(name).messages);
	}

	boolean online(String name) {
		return server.players.containsKey(name);
	}

	@Test
	public void enableWritesEveryDefaultAndLogsTheVersion() throws Exception {
		start(null);
		assertEquals("# bAntiLeave - Configuration\nsettings:\n  Disable-All-Commands-In-Fight: true\n"
				+ "  Reset-Config: false\n  leavetime: 3\n  pvptime: 3\nmessages:\n"
				+ "  LogoutInfo: Don't move for -t seconds!\n  Succes: You have been successfully logged out!\n"
				+ "  Canceled: Logout canceled!\n  InFight: You are in a fight!\n  CantUse: You can't use this yet!\n",
				config());
		assertTrue(log.contains("bAntiLeave Version 1.0 Enabled!"));
		server.stop();
		assertTrue(log.contains("bAntiLeave Disabled!"));
	}

	@Test
	public void existingConfigKeepsUserValuesAndGainsMissingKeys() throws Exception {
		// With leavetime 5 the kick lands on tick 100, after wait 99 and then wait 1.
		start("settings:\n  leavetime: 5\n", "join alice", "alice /logout", "wait 99");
		// Missing keys are added after the user's own keys in the same section.
		assertTrue(config().contains("leavetime: 5\n  Disable-All-Commands-In-Fight: true"));
		assertTrue(config().contains("CantUse: You can't use this yet!"));
		assertTrue(said("alice").contains("Don't move for 5 seconds!"));
		run("wait 1");
		assertFalse(online("alice"));
	}

	@Test
	public void completeConfigIsNotRewritten() throws Exception {
		start(null);
		// The extra header line and the changed value only come back unchanged if enabling saves
		// nothing, since a save writes its own header.
		String complete = "# mine\n" + config().replace("pvptime: 3", "pvptime: 7");
		server.stop();
		start(complete);
		assertEquals(complete, config());
	}

	@Test
	public void resetConfigSettingRebuildsTheFile() throws Exception {
		start("settings:\n  Reset-Config: true\n  leavetime: 9\n");
		assertTrue(config().startsWith("# bAntiLeave - Configuration\n"));
		assertTrue(config().contains("Reset-Config: false\n  leavetime: 3\n"));
	}

	@Test
	public void logoutKicksAfterTheCountdownWithArmourKept() throws Exception {
		// The bare "logout" line has no player name in front, so it runs as the console, which
		// must get no message.
		start(null, "join alice", "alice /logout", "logout", "wait 59");
		assertTrue(said("alice").endsWith("Don't move for 3 seconds!"));
		assertTrue(online("alice"));
		assertEquals("", said("CONSOLE"));
		run("wait 1");
		// Tick 60 runs the kick, matching leavetime 3 at 20 ticks a second; the armour is kept, so
		// ground stays empty.
		assertFalse(online("alice"));
		assertTrue(said("alice").endsWith("You have been successfully logged out!"));
		assertTrue(server.ground.isEmpty());
		assertTrue(main.players.isEmpty());
	}

	@Test
	public void brokenCountdownRefusesLogoutUntilItsTimeIsOver() throws Exception {
		// The move 30 ticks in cancels the countdown, and the next /logout is refused.
		start(null, "join alice", "alice /logout", "wait 30", "alice move", "alice /logout");
		assertTrue(said("alice").endsWith("Logout canceled!\n\u00a7c[\u00a74bAntiLeave\u00a7c] You can't use this yet!"));
		// Only after another 30 ticks, 60 since the first /logout, does a new countdown start.
		run("wait 30", "alice /logout");
		assertTrue(said("alice").endsWith("Don't move for 3 seconds!"));
	}

	@Test
	public void moveInteractTeleportAndDamageCancelTheCountdown() throws Exception {
		start(null, "join a", "join b", "join c", "join d", "a /logout", "a /logout", "b /logout", "c /logout", "d /logout",
				"a move", "b interact", "c teleport", "zombie hit d", "wait 60");
		for (String name : new String[] { "a", "b", "c", "d" }) {
			assertTrue(online(name));
			assertTrue(said(name).endsWith("Logout canceled!"));
		}
	}

	@Test
	public void fightTagBlocksCommandsForPvptime() throws Exception {
		// Attacker and victim are both tagged, whether the other side is a player or a creature;
		// each gets only the fight message, so /logout did nothing else.
		start(null, "join a", "join b", "join c", "join d", "a hit b", "c hit zombie", "zombie hit d",
				"a /logout", "b /logout", "c /logout", "d /logout");
		for (String name : new String[] { "a", "b", "c", "d" }) {
			assertEquals("\u00a7c[\u00a74bAntiLeave\u00a7c] You are in a fight!", said(name));
		}
		run("wait 60", "a /logout");
		assertTrue(said("a").endsWith("Don't move for 3 seconds!"));
	}

	@Test
	public void fightTagIsLiftedByPermissionOrSetting() throws Exception {
		// The op holds every permission in Sender, and the test expects that to let its command
		// through although it was just hit.
		start(null, "join op op", "zombie hit op", "op /bantileave");
		assertTrue(said("op").endsWith("bAntiLeave Version 1.0"));
		server.stop();
		// With the setting false, a tagged player can still start a logout.
		start("settings:\n  Disable-All-Commands-In-Fight: false\n", "join a", "zombie hit a", "a /logout");
		assertTrue(said("a").endsWith("Don't move for 3 seconds!"));
	}

	@Test
	public void quitOutsideCountdownDropsArmourUnlessKickedOrAllowed() throws Exception {
		start(null, "join a", "join b", "a hit b");
		StandInPlayer b = server.players.get("b");
		run("b quit");
		// b was tagged by a's hit, so quitting drops all four armour pieces in this order: boots,
		// chestplate, helmet, leggings.
		assertEquals("[ItemStack(313), ItemStack(311), ItemStack(310), ItemStack(312)]", server.ground.toString());
		assertEquals("ItemStack(0) ItemStack(0)", b.getHelmet() + " " + b.getBoots());
		assertFalse(main.inpvp.contains(b));
		run("join op op", "op quit", "kick a");
		// Neither the op's quit nor the kick of a, who is tagged as attacker, drops anything.
		assertEquals(4, server.ground.size());
		assertFalse(online("a"));
	}

	@Test
	public void bantileaveAnswersVersionUnknownWordAndMissingPermission() throws Exception {
		start(null, "join a", "a /bantileave", "bantileave", "a /bantileave foo", "a /bantileave resetconfig",
				"a /bantileave reload");
		// The plain bantileave line has no player in front, so it runs as the console and adds
		// nothing to a's messages; a's four lines come from version, foo, resetconfig and reload.
		String[] lines = said("a").split("\n");
		assertTrue(lines[0].endsWith("bAntiLeave Version 1.0"));
		assertTrue(log.contains("bAntiLeave Version 1.0"));
		assertTrue(lines[1].endsWith("Argument not found!"));
		assertTrue(lines[2].endsWith("You don't have permissions!") && lines[3].endsWith("You don't have permissions!"));
	}

	@Test
	public void resetconfigRestoresTheDefaults() throws Exception {
		start("settings:\n  leavetime: 5\n", "join op op", "op /bantileave resetconfig");
		assertTrue(config().contains("leavetime: 3\n") && config().contains("Reset-Config: false\n"));
		assertTrue(said("op").endsWith("Finished config reseting!"));
	}

	@Test
	public void reloadEnablesAgainWithOneListener() throws Exception {
		start(null, "join op op", "op /bantileave reload", "join a", "a /logout", "a move");
		assertTrue(said("op").contains("Reloaded in "));
		assertTrue(log.contains("bAntiLeave Disabled!"));
		// split with limit -1 gives one more part than there are matches, so 2 means the cancel
		// message came once: the reload left one listener, not two.
		assertEquals(2, said("a").split("Logout canceled!", -1).length);
	}
}
