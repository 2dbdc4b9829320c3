/*
 * Shared base of the tests. Before each test it deletes usercache.txt and the plugins folder,
 * sorting paths in reverse so that files go before their folders, and it sends System.out and
 * System.err into byte buffers. start makes a new Console and run feeds it lines. Both return only
 * what was printed during that call, by slicing the buffer from its earlier length, while printed
 * and errors give all output since the test began.
 */
package de.selredex.mylobby;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import server.Console;

/** Runs the server as its console does, in a fresh plugins folder and player cache, and collects what it prints. */
abstract class ServerTest {
	private final PrintStream stdout = System.out, stderr = System.err;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream(), err = new ByteArrayOutputStream();
	Console server;

	@BeforeEach
	void cleanStart() throws IOException {
		Files.deleteIfExists(Paths.get("usercache.txt"));
		Path plugins = Paths.get("plugins");
		if (Files.exists(plugins))
			try (Stream<Path> files = Files.walk(plugins)) {
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		System.setOut(new PrintStream(out, true, "UTF-8"));
		System.setErr(new PrintStream(err, true, "UTF-8"));
	}

	@AfterEach
	void restoreOutput() {
		System.setOut(stdout);
		System.setErr(stderr);
	}

	/** Starts the server, plays the lines and gives all it printed meanwhile. */
	String start(String... lines) throws Exception {
		int from = printed().length();
		server = new Console();
		run(lines);
		return printed().substring(from);
	}

	String run(String... lines) {
		int from = printed().length();
		for (String line : lines)
			server.run(line);
		return printed().substring(from);
	}

	String printed() {
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	String errors() {
		return new String(err.toByteArray(), StandardCharsets.UTF_8);
	}

	static void write(String file, String yaml) throws IOException {
		// Creates plugins/MyLobby first, since cleanStart deleted it.
		Files.createDirectories(Paths.get("plugins/MyLobby"));
		Files.write(Paths.get("plugins/MyLobby", file), yaml.getBytes(StandardCharsets.UTF_8));
	}

	static String text(String file) throws IOException {
		return new String(Files.readAllBytes(Paths.get("plugins/MyLobby", file)), StandardCharsets.UTF_8);
	}

	/** A value in mylobby.yml as the plug-in stored it. */
	static Object stored(String path) {
		return YamlConfiguration.loadConfiguration(new File("plugins/MyLobby/mylobby.yml")).get(path);
	}

	static int count(String text, String part) {
		// quote makes the part literal, since messages hold brackets and |. The limit -1 keeps
		// trailing empty pieces: "a;b;" split on ";" gives three pieces, so the count is 2.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}
}
