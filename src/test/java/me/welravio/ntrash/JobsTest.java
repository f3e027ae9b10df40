/*
 * Runs one scripted server session per plug-in job and checks its printed lines and the files
 * under plugins/nTrash. fresh wipes those files first, while start keeps them, so a test can edit
 * a file between two sessions. Messages print as "[NAME] [nTrash] text", and an opened inventory
 * prints as its title, its size and its filled slots in index order.
 */
package me.welravio.ntrash;

import static me.welravio.ntrash.Host.count;
import static me.welravio.ntrash.Host.edit;
import static me.welravio.ntrash.Host.file;
import static me.welravio.ntrash.Host.fresh;
import static me.welravio.ntrash.Host.has;
import static me.welravio.ntrash.Host.lacks;
import static me.welravio.ntrash.Host.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** One test a job of ../shared/jobs.md, typed into the stand-in server. */
class JobsTest {
	/**
	 * Crafting grid of the trash item; RulesTest expects no recipe to match it once the
	 * CAULDRON_ITEM entry in config.yml is disabled.
	 */
	static final String TRASH_GRID = "IRON_INGOT AIR IRON_INGOT IRON_INGOT LAVA_BUCKET IRON_INGOT IRON_INGOT IRON_INGOT IRON_INGOT";
	static final String CONTAINER_GRID = "LOG LOG LOG LOG DIAMOND LOG LOG LOG LOG";

	@Test
	void enableWritesTheFilesAndKeepsExistingOnes() throws Exception {
		has(fresh(), "[CONSOLE] [nTrash] Enabled.");
		has(file("config.yml"), "time: 300");
		has(file("uuids.yml"), "uuids: []");
		// start keeps the files, so seeing the edited text proves messages.yml is read on enable,
		// not rewritten.
		edit("messages.yml", "Enabled.", "Up and running.");
		has(start(), "[CONSOLE] [nTrash] Up and running.");
	}

	@Test
	void disableOnStop() throws Exception {
		String out = fresh("stop", "console /truck");
		// Lines after stop never run, so the console /truck gets no answer and Disabled is the
		// last line.
		assertTrue(out.trim().endsWith("[CONSOLE] [nTrash] Disabled."), out);
		lacks(out, "The truck comes");
	}

	@Test
	void ownTrash() throws Exception {
		has(fresh("join Alice world ntrash.trash ntrash.trash.own", "Alice /trash"), "* Alice opens \"Trash of Alice\", 54 slots:");
	}

	@Test
	void othersTrashIsWrittenBackOnClose() throws Exception {
		// The forced clean comes while Bob views Alice's trash, and his close writes his view
		// back. Slots print in index order, so "slots: 4=DIRT x3" proves her STONE in slot 0 is
		// gone.
		String out = fresh("join Alice world ntrash.trash ntrash.trash.own", "join Bob world ntrash.trash.others", "Alice /trash", "put Alice 0 STONE", "close Alice",
				"Bob /trash Alice", "console /truck force trash", "put Bob 4 DIRT 3", "close Bob", "Alice /trash", "Bob /trash Carol");
		has(out, "* Bob opens \"Trash of Alice (viewing)\", 54 slots:", "* Alice opens \"Trash of Alice\", 54 slots: 4=DIRT x3",
				"[Bob] [nTrash] Carol has no trash.");
	}

	@Test
	void sharedContainer() throws Exception {
		has(fresh("join Alice world ntrash.container", "join Bob world ntrash.container", "Alice /container", "put Alice 0 STONE", "close Alice", "Bob /container"),
				"* Bob opens \"Container\", 54 slots: 0=STONE x1");
	}

	@Test
	void truckStatus() throws Exception {
		// The default 300 s reads as 5 min.
		has(fresh("join Alice world ntrash.truck", "Alice /truck"), "[Alice] [nTrash] The truck comes in 5 min.");
	}

	@Test
	void truckTimer() throws Exception {
		// 90 s reads as 1 min, rounded down, and is saved to config.yml; a non-number such as soon
		// gets the option error.
		has(fresh("console /truck timer 90", "console /truck", "console /truck timer soon"),
				"The truck now comes every 90 s.", "The truck comes in 1 min.", "That option does not exist.");
		has(file("config.yml"), "time: 90");
	}

	@Test
	void truckMessages() throws Exception {
		has(fresh("console /truck message false"), "Truck messages are off.");
		has(file("config.yml"), "message: false");
	}

	@Test
	void truckKinds() throws Exception {
		has(fresh("console /truck set container"), "empties the container only");
		has(file("config.yml"), "trash: false", "container: true");
	}

	@Test
	void forcedClean() throws Exception {
		// Bob, with no permissions, and the console are told too; only the trashes are emptied, so
		// the DIRT stays in the container.
		String out = fresh("join Alice world ntrash.trash ntrash.trash.own ntrash.container ntrash.truck.force", "join Bob world",
				"Alice /trash", "put Alice 0 STONE", "Alice /container", "put Alice 0 DIRT", "Alice /truck force trash", "Alice /trash", "Alice /container");
		has(out, "[Alice] [nTrash] The truck was sent: trashes emptied.", "[Bob] [nTrash] The truck was sent", "[CONSOLE] [nTrash] The truck was sent",
				"opens \"Container\", 54 slots: 0=DIRT x1");
		lacks(out, "0=STONE");
	}

	@Test
	void worldBlocking() throws Exception {
		// The refused command returns false, so the usage text follows; false adds nether to the
		// blocked list.
		String out = fresh("join Alice nether ntrash.trash ntrash.trash.own", "console /truck block trash nether false", "Alice /trash");
		has(out, "Trash blocked in world nether.", "[Alice] [nTrash] The trash is disabled in this world.", "[Alice] /trash [player]");
		has(file("config.yml"), "- nether");
	}

	@Test
	void timedClean() throws Exception {
		// After the truck came, the next /truck again reads 2 s, so the countdown restarts.
		String out = fresh("join Alice world ntrash.trash ntrash.trash.own ntrash.truck", "console /truck timer 2",
				"Alice /trash", "put Alice 0 STONE", "wait 2", "Alice /truck", "Alice /trash");
		has(out, "[Alice] [nTrash] The truck came: trashes and container emptied.", "[CONSOLE] [nTrash] The truck came", "The truck comes in 2 s.");
		lacks(out, "0=STONE");
	}

	@Test
	void joinRecordsTheNameAndMakesATrash() throws Exception {
		// Bob holds ntrash.trash.own but not ntrash.trash and is told he has no trash; both names
		// still go to uuids.yml.
		String out = fresh("join Alice world ntrash.trash ntrash.trash.own", "join Bob world ntrash.trash.own", "Alice /trash", "Bob /trash");
		has(out, "* Alice opens \"Trash of Alice\"", "[Bob] [nTrash] You have no trash.");
		has(file("uuids.yml"), ": Alice", ": Bob");
	}

	@Test
	void itemsCannotBePlaced() throws Exception {
		// The trash item is never placed while plain STONE is; after protect on, STONE is
		// cancelled too, which makes two cancellations.
		String out = fresh("join Alice world", "craft Alice " + TRASH_GRID, "place Alice", "hold Alice STONE", "place Alice", "protect on", "place Alice");
		has(out, "* BlockPlaceEvent cancelled", "* Alice places STONE x1");
		assertEquals(2, count(out, "* BlockPlaceEvent cancelled"), out);
	}

	@Test
	void signGuard() throws Exception {
		// Alice may neither create nor break trash signs; after protect on, Bob's plain sign can
		// be neither broken nor put up.
		String out = fresh("join Alice world", "join Bob world ntrash.sign.trash.create", "sign Alice s1 [Trash]", "sign Bob s2 [Trash]", "break Alice s2",
				"sign Bob s3 plain", "protect on", "break Bob s3", "sign Bob s4 plain");
		has(out, "[Alice] [nTrash] You may not create trash signs.", "* SignChangeEvent cancelled", "[Bob] [nTrash] Trash sign created.",
				"* a sign stands at s2", "[Alice] [nTrash] You may not break trash signs.", "* BlockBreakEvent cancelled");
		lacks(out, "stands at s1", "s3 is broken", "stands at s4");
	}

	@Test
	void signOpens() throws Exception {
		// The sign lines are split at |; the use permission opens Alice's trash without
		// ntrash.trash.own.
		has(fresh("join Alice world ntrash.trash ntrash.sign.trash.create ntrash.sign.trash.use", "sign Alice s1 [Trash]|||", "click Alice s1"),
				"* Alice opens \"Trash of Alice\"");
	}

	@Test
	void itemOpens() throws Exception {
		has(fresh("join Alice world ntrash.item.container", "craft Alice " + CONTAINER_GRID, "click Alice"), "* Alice opens \"Container\"");
	}

	@Test
	void recipes() throws Exception {
		// Crafting needs no permission.
		has(fresh("join Alice world", "craft Alice " + CONTAINER_GRID), "* Alice crafts CHEST x1 \"Container\" [Right-click to open the container]");
	}
}
