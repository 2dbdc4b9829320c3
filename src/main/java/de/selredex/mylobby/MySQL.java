/*
 * Keeps each player's friend data as one semicolon-separated text value in a friends table keyed
 * by player UUID; entries starting with "+" are pending requests, the rest are accepted friends.
 * openConnection must run first, since every other method uses con. getFriends and getRequests
 * split the value into those two kinds, addFriend rebuilds it from both plus one new entry, and
 * deleteFriend drops one exact entry. All of them share the stmt and result fields, which close()
 * releases after each query.
 */
package de.selredex.mylobby;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MySQL {
	
	private String host, user, password, database;
	private int port;
	private Connection con;
	private Statement stmt = null;
	private ResultSet result = null;
	public File databasecfg;
	public FileConfiguration db;

	public void openConnection() throws Exception {
		databasecfg = new File("plugins/MyLobby", "MySQL.yml");
		db = YamlConfiguration.loadConfiguration(databasecfg);
		
		// With no Host in MySQL.yml, defaults are written and saved and no connection is made, so
		// con stays null until openConnection runs again after the file is edited.
		if (db.getString("MyLobby.MySQL.Host") == null) {
			db.set("MyLobby.MySQL.Host", "localhost");
			db.set("MyLobby.MySQL.Port", 3306);
			db.set("MyLobby.MySQL.User", "user");
			db.set("MyLobby.MySQL.Password", "password");
			db.set("MyLobby.MySQL.Database", "database");
			db.save(databasecfg);
		} else {
			host = db.getString("MyLobby.MySQL.Host");
			port = db.getInt("MyLobby.MySQL.Port");
			user = db.getString("MyLobby.MySQL.User");
			password = db.getString("MyLobby.MySQL.Password");
			database = db.getString("MyLobby.MySQL.Database");
			Class.forName("com.mysql.jdbc.Driver");
			con = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database + "?user=" + user + "&password=" + password);
			Statement prep = con.createStatement();
			// A stored value looks like "uuidA;uuidB;+uuidC;", which getFriends reads as A and B
			// and getRequests reads as C.
			prep.execute("CREATE TABLE IF NOT EXISTS friends (playeruuid VARCHAR(128), frienduuids TEXT)");
			prep.close();
		}
	}
	
	public boolean hasConnection(){
		try{
			if(con != null && con.isValid(1)){
				return true;
			}
		}catch (SQLException e) {
			return false;
		}
		return false;
	}
	
	public void closeConnection() {
		try {
			con.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public ArrayList<UUID> getFriends(UUID player) {
		boolean newuser = false;
		ArrayList<UUID> uuids = new ArrayList<>();
		try {
			stmt = con.createStatement();
			result = stmt.executeQuery("SELECT frienduuids FROM friends WHERE playeruuid = '" + player.toString() + "'");
			// No row means the player is new; the empty row is inserted only after close() has
			// freed stmt.
			newuser = !result.next();
			if (!newuser) {
				String uuidlist = result.getString("frienduuids");
				// split drops trailing empty strings, so the final ";" adds no entry; an empty
				// column gives one empty string, which the check below skips.
				String[] array = uuidlist.split(";");
				for (String all : array) {
					if (!all.equals("") && !all.startsWith("+")) {
						uuids.add(UUID.fromString(all));
					}
				}
			} 
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close();
		}
		if (newuser) {
			try {
				stmt = con.createStatement();
				stmt.execute("INSERT INTO friends VALUES ('" + player.toString() + "', '')");
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				close();
			}
		}
		return uuids;
	}

	public ArrayList<UUID> getRequests(UUID player) {
		ArrayList<UUID> uuids = new ArrayList<>();
		try {
			stmt = con.createStatement();
			result = stmt.executeQuery("SELECT frienduuids FROM friends WHERE playeruuid = '" + player.toString() + "'");
			if(result.next()){
				String uuidlist = result.getString("frienduuids");
				if (uuidlist != null) {
					String[] array = uuidlist.split(";");
					for (String all : array) {
						// entries prefixed with '+' are pending friend requests
						if (!all.equals("") && all.startsWith("+")) {
							uuids.add(UUID.fromString(all.substring(1)));
						}
					}
				}
				return uuids;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close();
		}
		return uuids;
	}

	public void deleteFriend(UUID player, String friend) {
		ArrayList<String> uuids = new ArrayList<>();
		try {
			stmt = con.createStatement();
			result = stmt.executeQuery("SELECT frienduuids FROM friends WHERE playeruuid = '" + player.toString() + "'");
			result.next();
			String uuidlist = result.getString("frienduuids");
			for (String all : uuidlist.split(";")) {
				uuids.add(all);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			// Without the stored list, writing one back would wipe it.
			return;
		} finally {
			close();
		}
		try {
			// friend must match a stored entry exactly, "+" included for a request; only the first
			// match is removed, and with no match the unchanged list is still written back. For
			// "a;+b;" and "+b" the new value is "a;".
			uuids.remove(friend);
			String uuidlist = "";
			for (String all : uuids) {
				uuidlist = uuidlist.concat(all + ";");
			}
			stmt = con.createStatement();
			stmt.execute("UPDATE friends SET frienduuids = '" + uuidlist + "' WHERE playeruuid = '" + player.toString() + "'");
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close();
		}
	}

	/**
	 * Rebuilds the value as friends, then the new entry, then every pending request with "+"
	 * restored, so stored "a;+b;" plus "c" becomes "a;c;+b;". getFriends runs first and inserts a
	 * missing row, so the UPDATE has a row to change. Nothing checks whether the entry is already
	 * there.
	 */
	public void addFriend(UUID player, String friend) {
		String uuids = "";
		try {
			for (UUID all : getFriends(player)) {
				uuids = uuids.concat(all.toString() + ";");
			}
			uuids = uuids.concat(friend + ";");
			for (UUID all : getRequests(player)){
				uuids = uuids.concat("+" + all.toString() + ";");
			}
			stmt = con.createStatement();
			stmt.execute("UPDATE friends SET frienduuids = '" + uuids + "' WHERE playeruuid = '" + player.toString() + "'");
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			close();
		}
	}

	/**
	 * Closes the result before its statement, ignores errors from either, and nulls both so a
	 * repeated call does nothing.
	 */
	private void close() {
		if (result != null) {
			try {
				result.close();
			} catch (SQLException e) {
			}
			result = null;
		}
		if (stmt != null) {
			try {
				stmt.close();
			} catch (SQLException e) {
			}
			stmt = null;
		}
	}

}
