package me.welravio.ntrash;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import standin.Server;

/**
 * Starts the stand-in server on the packaged plug-in as a server owner does, in the tests' working
 * folder (target/server): typed lines in, printed lines and plugins/nTrash files out.
 */
final class Host {
	private static final Path FOLDER = Paths.get("plugins", "nTrash");

	/** A start on new plugins/nTrash files. */
	static String fresh(String... lines) throws Exception {
		if (Files.exists(FOLDER)) for (String name : FOLDER.toFile().list()) Files.delete(FOLDER.resolve(name));
		return start(lines);
	}

	/** A start on the files that are there. */
	static String start(String... lines) throws Exception {
		Files.createDirectories(FOLDER);
		Files.copy(Paths.get("..", "nTrash.jar"), Paths.get("plugins", "nTrash.jar"), StandardCopyOption.REPLACE_EXISTING);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new Server(new PrintStream(out, true, "UTF-8")).run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString("UTF-8");
	}

	static String file(String name) throws IOException {
		return new String(Files.readAllBytes(FOLDER.resolve(name)), UTF_8);
	}

	static void edit(String name, String from, String to) throws IOException {
		Files.write(FOLDER.resolve(name), file(name).replace(from, to).getBytes(UTF_8));
	}

	static int count(String out, String part) {
		return out.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	static void has(String out, String... parts) {
		for (String part : parts) assertTrue(out.contains(part), () -> "no \"" + part + "\" in:\n" + out);
	}

	static void lacks(String out, String... parts) {
		for (String part : parts) assertFalse(out.contains(part), () -> "\"" + part + "\" in:\n" + out);
	}
}
