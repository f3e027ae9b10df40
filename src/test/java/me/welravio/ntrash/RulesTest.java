/*
 * Checks the finer rules behind the jobs: row counts from permissions, the order of refusals, how
 * the truck timer reads, option errors, and when edits, messages and cleans apply. Each test runs
 * one scripted session and matches the printed lines, reusing the crafting grids from JobsTest.
 */
package me.welravio.ntrash;

import static me.welravio.ntrash.Host.count;
import static me.welravio.ntrash.Host.edit;
import static me.welravio.ntrash.Host.fresh;
import static me.welravio.ntrash.Host.has;
import static me.welravio.ntrash.Host.lacks;
import static me.welravio.ntrash.Host.start;
import static me.welravio.ntrash.JobsTest.CONTAINER_GRID;
import static me.welravio.ntrash.JobsTest.TRASH_GRID;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The rules that the jobs rest on, typed into the stand-in server. */
class RulesTest {
	@Test
	void trashRowsComeFromTheHighestRowPermissionWithSixByDefault() throws Exception {
		// Rows come from the highest ntrash.trash.N held, at 9 slots each. Alice's 4 gives 36,
		// Carol's 1 gives 9, and Bob, with none, gets 6 rows, which is 54.
		has(fresh("join Alice world ntrash.trash ntrash.trash.own ntrash.trash.2 ntrash.trash.4", "join Bob world ntrash.trash ntrash.trash.own",
				"join Carol world ntrash.trash ntrash.trash.own ntrash.trash.1", "Alice /trash", "Bob /trash", "Carol /trash"),
				"Trash of Alice\", 36 slots", "Trash of Bob\", 54 slots", "Trash of Carol\", 9 slots");
	}

	@Test
	void trashRefusalsWithTheBlockedWorldBeforePermission() throws Exception {
		// Bob in nether lacks ntrash.trash.own yet gets the world refusal, not a permission one,
		// so the world is checked first; the surpass permission lets Carol past the block.
		String out = fresh("console /truck block trash nether false", "join Alice world ntrash.trash", "join Bob nether ntrash.trash",
				"join Carol nether ntrash.trash ntrash.trash.own ntrash.block.surpass.trash", "Alice /trash", "Alice /trash Bob", "console /trash",
				"Bob /trash", "Carol /trash", "Carol /trash a b");
		has(out, "[Alice] [nTrash] You have no permission for /trash.", "[Alice] [nTrash] You have no permission for /trash Bob.",
				"[CONSOLE] [nTrash] Only players can use /trash.", "[Bob] [nTrash] The trash is disabled in this world.",
				"* Carol opens \"Trash of Carol\"", "[Carol] [nTrash] Wrong usage: /trash a b");
		lacks(out, "[Bob] [nTrash] You have no permission");
	}

	@Test
	void containerRefusals() throws Exception {
		// Carol passes the block, but a spare argument is wrong usage; block all with true then
		// lifts both blocks for nether.
		String out = fresh("console /truck block container nether false", "join Alice nether ntrash.container", "join Bob world",
				"join Carol nether ntrash.container ntrash.block.surpass.container", "Alice /container", "Bob /container", "Carol /container x",
				"console /truck block all nether true", "Alice /container");
		has(out, "[Alice] [nTrash] The container is disabled in this world.", "[Alice] /container", "[Bob] [nTrash] You have no permission for /container.",
				"[Carol] [nTrash] Wrong usage: /container x", "Trash and container allowed in world nether.", "* Alice opens \"Container\"");
	}

	@Test
	void truckTimeInSecondsUpToSixtyAndNoTruckAtZeroOrWhenOff() throws Exception {
		// Times up to 60 s read in seconds, and 61 reads as 1 min. Set none stops the truck, and a
		// 0 s timer also means no truck, so two waited seconds bring no clean.
		String out = fresh("console /truck timer 60", "console /truck", "console /truck timer 61", "console /truck",
				"console /truck set none", "console /truck", "console /truck set all", "console /truck timer 0", "console /truck", "wait 2");
		has(out, "The truck comes in 60 s.", "The truck comes in 1 min.", "The truck no longer comes.");
		// Only the output after set none is searched, so the two "There is no truck." lines come
		// from the off case and the zero case.
		has(out.substring(out.indexOf("no longer comes")), "There is no truck.\n", "every 0 s.\n[CONSOLE] [nTrash] There is no truck.");
		lacks(out, "The truck came");
	}

	@Test
	void wrongArgumentsGetUsageOrNoOption() throws Exception {
		// Unknown subcommands and too many arguments get the usage line; the five bad values that
		// follow each give the option error.
		String out = fresh("join Alice world", "Alice /truck", "console /truck foo bar", "console /truck a b c", "console /truck blok a b c",
				"console /truck set foo", "console /truck message yes", "console /truck force x", "console /truck block x w true", "console /truck block trash w maybe");
		has(out, "[Alice] [nTrash] You have no permission for /truck.", "Wrong usage: /truck foo bar", "Wrong usage: /truck a b c", "Wrong usage: /truck blok a b c");
		assertEquals(5, count(out, "[CONSOLE] [nTrash] That option does not exist."), out);
	}

	@Test
	void anEditOfAnothersTrashIsWrittenBackOnlyOnce() throws Exception {
		// The line ending at "slots:" shows no filled slot, so closing the container later does
		// not write Bob's earlier view back into Alice's trash.
		has(fresh("join Alice world ntrash.trash ntrash.trash.own", "join Bob world ntrash.trash.others ntrash.container", "Bob /trash Alice", "close Bob",
				"Bob /container", "put Bob 1 DIRT", "close Bob", "Alice /trash"), "* Alice opens \"Trash of Alice\", 54 slots:\n");
	}

	@Test
	void truckTellsOthersOnlyWithMessagesOn() throws Exception {
		// With messages off, only the sender and the console hear of the forced clean, and Bob's
		// container is empty afterwards.
		String out = fresh("join Alice world ntrash.truck.force ntrash.truck.message", "join Bob world ntrash.container",
				"Bob /container", "put Bob 0 DIRT", "close Bob", "Alice /truck message false", "Alice /truck force container", "Bob /container");
		has(out, "[Alice] [nTrash] The truck was sent: container emptied.", "[CONSOLE] [nTrash] The truck was sent", "* Bob opens \"Container\", 54 slots:\n");
		lacks(out, "[Bob] [nTrash] The truck");
	}

	@Test
	void timedCleanOfTheTrashOnlyKeepsTheContainerAndStartsAgain() throws Exception {
		// A 1 s timer with two waits cleans twice, so it restarts; set trash spares the container,
		// which still holds DIRT.
		String out = fresh("join Alice world ntrash.container ntrash.truck.set ntrash.truck.timer", "Alice /truck set trash", "Alice /truck timer 1",
				"Alice /container", "put Alice 0 DIRT", "wait 1", "wait 1", "Alice /container");
		has(out, "* Alice opens \"Container\", 54 slots: 0=DIRT x1");
		assertEquals(2, count(out, "[CONSOLE] [nTrash] The truck came: trashes emptied."), out);
	}

	@Test
	void itemsAndSignsOfBothKinds() throws Exception {
		// In nether, where the container is blocked, the container item is neither placed nor
		// opened. Bob's trash item and Alice's container sign refuse him, but his plain Hello sign
		// stands without a check.
		String out = fresh("console /truck block container nether false", "join Alice nether ntrash.sign.container.create ntrash.item.container",
				"join Bob world", "craft Alice " + CONTAINER_GRID, "place Alice", "click Alice", "craft Bob " + TRASH_GRID, "click Bob",
				"sign Bob s1 Hello", "sign Alice s2 [Container]", "click Bob s2");
		has(out, "* BlockPlaceEvent cancelled", "[Alice] [nTrash] The container is disabled in this world.", "[Bob] [nTrash] You may not use the trash item.",
				"* a sign stands at s1", "[Alice] [nTrash] Container sign created.", "[Bob] [nTrash] You may not use container signs.");
		lacks(out, "Alice places", "[Bob] [nTrash] You may not create");
	}

	@Test
	void aDisabledItemHasNoRecipe() throws Exception {
		// fresh writes the default files, so the edit has text to replace; start then keeps the
		// edited config.yml.
		fresh();
		edit("config.yml", "enabled: true\n    material: CAULDRON_ITEM", "enabled: false\n    material: CAULDRON_ITEM");
		has(start("join Alice world", "craft Alice " + TRASH_GRID, "craft Alice " + CONTAINER_GRID), "* no recipe matches", "* Alice crafts CHEST");
	}
}
