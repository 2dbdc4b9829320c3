/*
 * Checks the friends feature against a live MariaDB over JDBC, comparing what the server prints
 * with what lands in the friends table. Before each test the table is dropped, friends are
 * switched on, and MySQL.yml gets the same credentials as DATABASE. Each test then drives the
 * server with console lines. LOBBY, REQUEST and ACCEPT are scripts run in that order: the
 * assertions show REQUEST leaving a request from Alice pending for Bob, and ACCEPT making them
 * friends.
 */
package de.selredex.mylobby;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Needs the MariaDB database and user that .ci/run creates. */
class FriendsTest extends ServerTest {
	static final String DATABASE = "jdbc:mysql://localhost:3306/mylobby?user=mylobby&password=mylobby";
	static final String[] LOBBY = { "join Alice", "op Alice", "as Alice lobby setspawn", "join Bob" };
	static final String[] REQUEST = { "hold Alice 6", "hit Alice Bob" };
	/**
	 * Slot 43 is the Requests book of Friends Management, the first slot 0 is Alice's head in New
	 * Friend Requests, and the second slot 0 is Accept, as requestsAreAcceptedOrDenied asserts.
	 */
	static final String[] ACCEPT = { "hold Bob 6", "right Bob", "click Bob 43", "click Bob 0", "click Bob 0" };

	/**
	 * JUnit runs ServerTest's cleanStart before this, so the files written here survive its
	 * deletion of the plugins folder.
	 */
	@BeforeEach
	void friendsOn() throws Exception {
		try (Connection con = DriverManager.getConnection(DATABASE)) {
			con.createStatement().execute("DROP TABLE IF EXISTS friends");
		}
		write("configuration.yml", "MyLobby:\n  EnableFriends: true\n");
		write("MySQL.yml", "MyLobby:\n  MySQL:\n    Host: localhost\n    Port: 3306\n    User: mylobby\n"
				+ "    Password: mylobby\n    Database: mylobby\n");
	}

	String id(String name) {
		return server.player(name).getUniqueId().toString();
	}

	/**
	 * Gives null when the player has no row and an empty string when the row exists without
	 * entries. Each entry ends in ';', and a pending request starts with '+'.
	 */
	static String row(String id) throws SQLException {
		try (Connection con = DriverManager.getConnection(DATABASE);
				PreparedStatement select = con.prepareStatement("SELECT frienduuids FROM friends WHERE playeruuid = ?")) {
			select.setString(1, id);
			ResultSet result = select.executeQuery();
			return result.next() ? result.getString(1) : null;
		}
	}

	/**
	 * Leaves out the querying session, so subtracting a set taken before start leaves only the
	 * sessions the plug-in opened.
	 */
	static Set<Long> connections(Connection con) throws SQLException {
		Set<Long> ids = new HashSet<>();
		ResultSet result = con.createStatement().executeQuery(
				"SELECT ID FROM information_schema.PROCESSLIST WHERE USER = 'mylobby' AND ID <> CONNECTION_ID()");
		while (result.next())
			ids.add(result.getLong(1));
		return ids;
	}

	@Test
	void databaseDefaultsThenConnectionAndReconnect() throws Exception {
		java.nio.file.Files.delete(java.nio.file.Paths.get("plugins/MyLobby/MySQL.yml"));
		start("stop");
		assertTrue(errors().contains("[MyLobby] Database connection failed!"));
		assertTrue(text("MySQL.yml").contains("Host: localhost") && text("MySQL.yml").contains("User: user"));

		friendsOn();
		try (Connection con = DriverManager.getConnection(DATABASE)) {
			Set<Long> before = connections(con);
			start();
			Set<Long> plugin = connections(con);
			plugin.removeAll(before);
			// Exactly one new session is open, and the plug-in has created the dropped table on
			// connect.
			assertEquals(1, plugin.size());
			assertTrue(con.getMetaData().getTables(null, null, "friends", null).next());

			// After this wait line the first session must close. The loop polls up to 50 times, 20
			// ms apart, and then exactly one session newer than before must remain.
			run("wait 400000");
			Set<Long> after = connections(con);
			for (int tries = 0; after.containsAll(plugin) && tries < 50; tries++) {
				Thread.sleep(20);
				after = connections(con);
			}
			assertFalse(after.containsAll(plugin));
			after.removeAll(before);
			assertEquals(1, after.size());
		}
		assertTrue(run(LOBBY).contains("Alice joined") && run(REQUEST).contains("Bob has received your friend request!"));
	}

	@Test
	void nameTagHitSendsARequestOnce() throws Exception {
		String out = start(LOBBY) + run(REQUEST);
		assertEquals("+" + id("Alice") + ";", row(id("Bob")));
		assertTrue(out.contains("[Alice] §cMyLobby §7>> §aBob has received your friend request!"), out);
		assertTrue(out.contains("[Bob] §cMyLobby §7>> §aAlice has sent you a friend request!"));
		assertTrue(run("hit Alice Bob").contains("[Alice] §cMyLobby §7>> §aBob has already received a friend request!"));
		assertTrue(run("hold Bob 6", "hit Bob Alice").contains("[Bob] §cMyLobby §7>> §aYou already have a friend request by Alice!"));
		run(ACCEPT);
		assertTrue(run("hit Alice Bob").contains("[Alice] §cMyLobby §7>> §aYou are already a friend of Bob!"));
		assertEquals(id("Alice") + ";", row(id("Bob")));
	}

	@Test
	void friendsMenuShowsFriendsOnlineAndOffline() throws Exception {
		start(LOBBY);
		run(REQUEST);
		run(ACCEPT);
		String online = run("right Bob");
		// A friend who is online shows as SKULL_ITEM:3 with a green name; one who is offline shows
		// as SKULL_ITEM with a gray name.
		assertTrue(online.contains("Bob opens §cFriends Management | 0: SKULL_ITEM:3 \"§aAlice\" | 43: BOOK \"§cRequests\" | 44: IRON_DOOR \"§cLeave\""), online);
		assertTrue(run("quit Alice", "right Bob").contains("| 0: SKULL_ITEM \"§7Alice\" | 43"));
		assertTrue(run("click Bob 44").contains("Bob closes §cFriends Management"));

		// After stop, the new start still shows Alice as a friend and Carol's request, so both are
		// read from the database.
		run("join Carol", "hold Carol 6", "hit Carol Bob", "stop");
		assertTrue(start("join Bob", "hold Bob 6", "right Bob").contains("| 0: SKULL_ITEM \"§7Alice\" | 43"));
		assertTrue(run("click Bob 43").contains("| 0: SKULL_ITEM:3 \"§7Carol\""));
		run("click Bob 0", "click Bob 0");
		assertEquals(id("Alice") + ";" + id("Carol") + ";", row(id("Bob")));
		assertEquals(id("Bob") + ";", row(id("Carol")));
		assertTrue(run("join Alice", "right Bob").contains("| 0: SKULL_ITEM:3 \"§aAlice\""));
	}

	@Test
	void requestsAreAcceptedOrDenied() throws Exception {
		start(LOBBY);
		run(REQUEST);
		String accepted = run(ACCEPT);
		assertTrue(accepted.contains("Bob opens §cNew Friend Requests | 0: SKULL_ITEM:3 \"§7Alice\" | 26: IRON_DOOR \"§cLeave\""), accepted);
		assertTrue(accepted.contains("Bob opens §cAccept or Deny | 0: WOOL:13 \"§cAccept\" | 7: WOOL:14 \"§cDeny\" | 8: IRON_DOOR \"§cLeave\""));
		assertTrue(accepted.contains("[Bob] §cMyLobby §7>> §aYou have accepted the request!"));
		assertEquals(id("Alice") + ";", row(id("Bob")));
		assertEquals(id("Bob") + ";", row(id("Alice")));

		run("join Carol", "hold Carol 6", "hit Carol Bob", "right Bob", "click Bob 43", "click Bob 0");
		assertTrue(run("click Bob 8").contains("Bob opens §cNew Friend Requests | 0: SKULL_ITEM:3 \"§7Carol\""));
		assertTrue(run("click Bob 26").contains("Bob opens §cFriends Management"));
		String denied = run("click Bob 43", "click Bob 0", "click Bob 7");
		assertTrue(denied.contains("[Bob] §cMyLobby §7>> §aYou have denied the request!"), denied);
		assertEquals(id("Alice") + ";", row(id("Bob")));
		// Denying leaves Carol's row empty but present, and Bob's list unchanged.
		assertEquals("", row(id("Carol")));
	}

	@Test
	void removingAFriendDropsBothSides() throws Exception {
		start(LOBBY);
		run(REQUEST);
		run(ACCEPT);
		String edit = run("right Bob", "click Bob 0");
		assertTrue(edit.contains("Bob opens §cEdit Friend | 7: WOOL:14 \"§cRemove friend\" | 8: IRON_DOOR \"§cLeave\""), edit);
		assertTrue(run("click Bob 8").contains("Bob opens §cFriends Management | 0: SKULL_ITEM:3 \"§aAlice\""));
		String removed = run("click Bob 0", "click Bob 7");
		assertTrue(removed.contains("[Bob] §cMyLobby §7>> §aYou have removed a friend!"), removed);
		// Removal empties both rows instead of deleting them, so row gives an empty string, not
		// null.
		assertEquals("", row(id("Bob")));
		assertEquals("", row(id("Alice")));
	}

	@Test
	void friendListKeepsFriendsBeforeRequests() throws Exception {
		start();
		MySQL mysql = ((Main) server.plugin).mysql;
		UUID player = UUID.randomUUID(), friend = UUID.randomUUID(), asking = UUID.randomUUID();
		// The request is added first, yet the friend is stored ahead of it, as
		// "<friend>;+<asking>;". getFriends gives only the plain entries, and getRequests gives
		// the '+' ones without the marker.
		mysql.addFriend(player, "+" + asking);
		mysql.addFriend(player, friend.toString());
		assertEquals(friend + ";+" + asking + ";", row(player.toString()));
		assertEquals(Collections.singletonList(friend), mysql.getFriends(player));
		assertEquals(Collections.singletonList(asking), mysql.getRequests(player));

		// deleteFriend matches the entry as stored: the bare id removes nothing, while the '+'
		// form removes the request.
		mysql.deleteFriend(player, asking.toString());
		assertEquals(friend + ";+" + asking + ";", row(player.toString()));
		mysql.deleteFriend(player, "+" + asking);
		assertEquals(friend + ";", row(player.toString()));

		UUID stranger = UUID.randomUUID();
		assertTrue(mysql.getRequests(stranger).isEmpty());
		assertNull(row(stranger.toString()));
		// All thirty requests come back. A player with no row has no requests, and reading does
		// not create a row for them.
		for (int i = 0; i < 30; i++)
			mysql.addFriend(stranger, "+" + UUID.randomUUID());
		assertEquals(30, mysql.getRequests(stranger).size());
	}
}
