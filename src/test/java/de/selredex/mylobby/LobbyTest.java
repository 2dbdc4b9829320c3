/*
 * Drives the lobby plug-in through console lines without friends or a database, and checks what it
 * prints, the files it writes under plugins/MyLobby, and the values it stores in mylobby.yml. Each
 * test begins with start on an empty plugins folder. Some end with a stop line and start again to
 * see what a restart keeps. LOBBY is the common opening for tests that need an operator named
 * Steve who has run lobby setspawn.
 */
package de.selredex.mylobby;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LobbyTest extends ServerTest {
	static final String[] LOBBY = { "join Steve", "op Steve", "as Steve lobby setspawn" };

	@Test
	void startWritesDefaultsAndStopSaysDisabled() throws Exception {
		assertTrue(start().contains("[MyLobby] Plugin enabled. v1.0"));
		String config = text("configuration.yml");
		assertTrue(config.contains("Language: EN") && config.contains("EnableFriends: false")
				&& config.contains("UnknownCommand: '&cMyLobby &7>> Unknown Command'"), config);
		// Runs stop directly on the server to check its boolean result, which run discards; the
		// disabled message then shows in printed.
		assertFalse(server.run("stop"));
		assertTrue(printed().contains("[MyLobby] Plugin disabled."));
	}

	@Test
	void storedSettingsAreKeptAndPickTheLanguage() throws Exception {
		// Only Language and Teleporter are given. The German messages and the compass named Warps
		// show that stored values win over defaults, and the file keeps DE.
		write("configuration.yml", "MyLobby:\n  Language: DE\n  Teleporter: '&aWarps'\n");
		String out = start("join Steve", "inv Steve", "stop");
		assertTrue(out.contains("[MyLobby] Plugin wurde aktiviert. v1.0") && out.contains("[MyLobby] Plugin wurde deaktiviert."));
		assertTrue(out.contains("4: COMPASS \"§aWarps\""), out);
		assertTrue(text("configuration.yml").contains("Language: DE"));

		// A language the plug-in doesn't offer, here fr, falls back to the English messages.
		write("configuration.yml", "MyLobby:\n  Language: fr\n");
		assertTrue(start().contains("[MyLobby] Plugin enabled. v1.0"));
	}

	@Test
	void helpListsTheSubcommandsForOperatorsOnly() throws Exception {
		String refused = start("join Steve", "as Steve lobby help");
		assertTrue(refused.contains("[Steve] §cMyLobby §7>> §aYou are not allowed to use this command"));
		String help = run("op Steve", "as Steve lobby help");
		// Once he is op, seven lines go to Steve; before that he only gets the refusal.
		assertEquals(7, count(help, "[Steve] "));
		assertTrue(help.contains("/lobby setspawn: §7Sets server spawn") && help.contains("/lobby disable <slot>: §7Disables the warp"));
	}

	@Test
	void setspawnStoresTheLocationWhereJoiningPlayersLand() throws Exception {
		start("join Steve", "op Steve", "tp Steve world 10.5 70 -3.5 90 15", "as Steve lobby setspawn", "stop");
		assertEquals("world", stored("MyLobby.Spawn.World"));
		assertEquals(10.5, stored("MyLobby.Spawn.X"));
		assertEquals(90.0, stored("MyLobby.Spawn.Yaw"));
		assertEquals(15.0, stored("MyLobby.Spawn.Pitch"));
		// Alex joins after a restart and lands on the stored spot, with Y printed as 70.0 and yaw
		// and pitch kept.
		assertTrue(start("join Alex").contains("Alex teleports to world 10.5 70.0 -3.5 yaw 90.0 pitch 15.0"));
	}

	@Test
	void setwarpStoresAndEnablesSlotsOneToNineOnly() throws Exception {
		String out = start("join Steve", "op Steve", "tp Steve world 1 65 2 45 0", "as Steve lobby setwarp 3",
				"as Steve lobby setwarp 0", "as Steve lobby setwarp 12");
		assertEquals(true, stored("MyLobby.Warp.3.Enable"));
		assertEquals(65.0, stored("MyLobby.Warp.3.Y"));
		assertEquals(45.0, stored("MyLobby.Warp.3.Yaw"));
		// Both 0 and 12 are outside 1 to 9, so the message appears twice and neither slot gets a
		// section.
		assertEquals(2, count(out, "[Steve] §7[§cMyLobby§7] Use a slot! (1-9)"));
		assertNull(stored("MyLobby.Warp.0"));
		assertNull(stored("MyLobby.Warp.12"));
	}

	@Test
	void setitemStoresTheMetaOnlyWhenGiven() throws Exception {
		start("join Steve", "op Steve", "as Steve lobby setitem 3 35 14", "as Steve lobby setitem 3 1");
		// The second setitem gives no meta, so ItemID becomes 1 while Meta keeps 14 from the
		// first.
		assertEquals(1, stored("MyLobby.Warp.3.ItemID"));
		assertEquals(14, stored("MyLobby.Warp.3.Meta"));
	}

	@Test
	void setnameJoinsTheWords() throws Exception {
		start("join Steve", "op Steve", "as Steve lobby setname 3 &bMain Hall");
		// Each word is followed by a space, so "&bMain Hall" is stored with a trailing space; the
		// compass menu later shows "§bHub " the same way.
		assertEquals("&bMain Hall ", stored("MyLobby.Warp.3.Name"));
	}

	@Test
	void enableAndDisableFlipTheWarp() throws Exception {
		start("join Steve", "op Steve", "as Steve lobby disable 4");
		assertEquals(false, stored("MyLobby.Warp.4.Enable"));
		run("as Steve lobby enable 4");
		assertEquals(true, stored("MyLobby.Warp.4.Enable"));
	}

	@Test
	void commandRefusals() throws Exception {
		String out = start("join Steve", "op Steve", "as Steve lobby", "as Steve lobby fly", "lobby help");
		// The bare lobby and the unknown fly each give one Unknown Command; lobby help from the
		// console is refused on the error stream.
		assertEquals(2, count(out, "[Steve] §7[§cMyLobby§7] §cMyLobby §7>> Unknown Command"));
		assertTrue(errors().contains("[MyLobby] Only usable as player!"));
		String missing = run("as Steve lobby setwarp", "as Steve lobby enable x", "as Steve lobby setitem 3", "as Steve lobby setitem 3 35 red");
		// The four malformed lines split evenly: two slot messages and two Unknown Command.
		assertEquals(2, count(missing, "Use a slot! (1-9)"), missing);
		assertEquals(2, count(missing, "Unknown Command"));
		assertTrue(run("deop Steve", "as Steve lobby setwarp 3").contains("You are not allowed"));
		assertNull(stored("MyLobby.Warp.3"));
	}

	@Test
	void joinResetsThePlayerAndHandsOutTheItems() throws Exception {
		start(LOBBY);
		run("tp Steve nether 0 64 0", "damage Steve", "hunger Steve", "quit Steve");
		String out = run("join Steve", "inv Steve");
		// Joining again brings Steve from nether back to the spawn that LOBBY stored, and resets
		// his health, food, level, flight and game mode.
		assertTrue(out.contains("Steve teleports to world 0.5 64.0 0.5 yaw 0.0 pitch 0.0"), out);
		assertTrue(out.contains("Steve hears ENDERMAN_TELEPORT"));
		assertTrue(out.contains("health 20.0, food 20, level 0, exp 1.0, flight false, flying false, ADVENTURE"), out);
		assertTrue(out.contains(
				"hotbar | 2: BLAZE_ROD \"§cHide Players\" | 4: COMPASS \"§cTeleporter\" | 6: BARRIER \"§cDisconnect\" |"), out);
	}

	@Test
	void quitForgetsTheHiderState() throws Exception {
		start(LOBBY);
		run("join Alex", "hold Steve 2", "right Steve", "quit Steve", "join Steve");
		String out = run("right Steve");
		// After quit and join, the blaze rod hides Alex again without a wait, so quitting cleared
		// both the hidden state and the wait.
		assertTrue(out.contains("Steve no longer sees Alex"), out);
		assertFalse(out.contains("Wait a moment"));
	}

	@Test
	void compassOpensTheEnabledWarpsAndTeleports() throws Exception {
		start(LOBBY);
		run("tp Steve world 100 70 100 180 0", "as Steve lobby setwarp 1", "as Steve lobby setitem 1 57",
				"as Steve lobby setname 1 &bHub", "tp Steve world -50 60 20", "as Steve lobby setwarp 3",
				"as Steve lobby setitem 3 35 14", "as Steve lobby setname 3 Arena", "as Steve lobby setwarp 5",
				"as Steve lobby setitem 5 1", "as Steve lobby setname 5 Closed", "as Steve lobby disable 5",
				"tp Steve world 0 64 0");
		String menu = run("hold Steve 4", "right Steve");
		// Warp n appears in slot n minus one: warp 1 (item 57, DIAMOND_BLOCK) is in slot 0 and
		// warp 3 (WOOL with meta 14) is in slot 2. Disabled warp 5 is left out, and clicking slot
		// 2 goes to warp 3.
		assertTrue(menu.contains("Steve opens §cAll Warps | 0: DIAMOND_BLOCK \"§bHub \" | 2: WOOL:14 \"Arena \""), menu);
		assertFalse(menu.contains("Closed"));
		String click = run("click Steve 2");
		assertTrue(click.contains("Steve teleports to world -50.0 60.0 20.0 yaw 0.0 pitch 0.0"), click);
		assertTrue(click.contains("Steve hears ENDERMAN_TELEPORT") && click.contains("Steve closes §cAll Warps"));
	}

	@Test
	void hiderHidesAndShowsWithAWait() throws Exception {
		start(LOBBY);
		String hide = run("join Alex", "hold Steve 2", "right Steve", "inv Steve");
		assertTrue(hide.contains("Steve no longer sees Alex") && hide.contains("2: STICK \"§cShow Players\""), hide);
		// A second use right after the first is refused. After the wait 30 line, using it shows
		// Alex again and the stick becomes the blaze rod.
		assertTrue(run("right Steve").contains("[Steve] §cMyLobby §7>> §aWait a moment!"));
		String show = run("wait 30", "right Steve", "inv Steve");
		assertTrue(show.contains("Steve sees Alex again") && show.contains("2: BLAZE_ROD \"§cHide Players\""), show);
	}

	static final String[] ACTS = { "break Steve", "place Steve", "damage Steve", "hunger Steve", "pickup Steve",
			"left Steve", "click Steve 0" };

	@Test
	void onlyTheLobbyWorldIsProtected() throws Exception {
		start(LOBBY);
		String lobby = run(ACTS) + run("spawn world NATURAL", "spawn world CUSTOM");
		// Eight is the seven ACTS lines plus the natural spawn; the custom spawn is let through.
		// In the world mine nothing is cancelled.
		assertEquals(8, count(lobby, "Event cancelled"), lobby);
		assertTrue(lobby.contains("CreatureSpawnEvent not cancelled"));
		String other = run("tp Steve mine 0 64 0") + run(ACTS) + run("spawn mine NATURAL");
		assertEquals(0, count(other, "Event cancelled"), other);
	}

	@Test
	void everyWorldIsProtectedWithoutOnlyOneWorld() throws Exception {
		write("configuration.yml", "MyLobby:\n  OnlyOneWorld: false\n");
		start("join Steve", "tp Steve mine 0 64 0");
		String out = run(ACTS) + run("spawn mine NATURAL");
		// With OnlyOneWorld false, the same eight events are cancelled in mine, a world where no
		// spawn was set.
		assertEquals(8, count(out, "Event cancelled"), out);
	}
}
