/*
 * Checks the update message on enable and on join against a local HTTPS endpoint that reports a
 * given version.
 */
package me.welravio.ntrash;

import static me.welravio.ntrash.Host.fresh;
import static me.welravio.ntrash.Host.has;
import static me.welravio.ntrash.Host.lacks;

import com.sun.net.httpserver.HttpsServer;

import org.junit.jupiter.api.Test;

import standin.UpdateEndpoint;

/** The update check on enable and on join, against the endpoint stand-in (its key store is the trust store surefire sets). */
class UpdateCheckTest {
	/**
	 * Runs one fresh session while the endpoint serves the version, trusting the store the JVM was
	 * given; finally stops it at once, even when the session throws.
	 */
	static String withEndpoint(String version, String... lines) throws Exception {
		HttpsServer endpoint = UpdateEndpoint.start(version, System.getProperty("javax.net.ssl.trustStore"));
		try {
			return fresh(lines);
		}
		finally {
			endpoint.stop(0);
		}
	}

	@Test
	void updateCheckOnEnableAndJoin() throws Exception {
		has(withEndpoint("2.0", "join Alice world ntrash.updater", "wait 1"),
				"[CONSOLE] [nTrash] Update available: version 2.0.", "[Alice] [nTrash] Update available: version 2.0.");
	}

	@Test
	void sameVersionIsUpToDate() throws Exception {
		has(withEndpoint("1.0", "join Alice world ntrash.updater", "wait 1"),
				"[CONSOLE] [nTrash] The plug-in is up to date.", "[Alice] [nTrash] The plug-in is up to date.");
	}

	@Test
	void noEndpointCouldNotCheckAndNoPermissionGetsNothing() throws Exception {
		// With no endpoint running, both the console and Alice hear that the check failed; Bob,
		// without ntrash.updater, gets no line at all.
		String out = fresh("join Alice world ntrash.updater", "join Bob world", "wait 1");
		has(out, "[CONSOLE] [nTrash] Could not check for updates.", "[Alice] [nTrash] Could not check for updates.");
		lacks(out, "[Bob]");
	}
}
