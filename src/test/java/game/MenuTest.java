/*
 * Drives the main menu through a Phone and checks the menu's selection, directory and labels, the
 * sound and music flags, or the platform calls the proxy recorded. Each test starts on the main
 * list, reached by one tick and a FIRE. Progress tests write the game's record store first and
 * then reopen the menu with callMenu(2), so the saved values show in it.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bbs.framework.helper.BBSRecStore;
import bbs.framework.models.BBSMenu;
import bbs.framework.models.Phone;

import org.junit.Before;
import org.junit.Test;

/*
 * The menu as the game opens it
 */
public class MenuTest {

	private Phone phone;

	@Before
	public void mainMenu() throws Exception {
		phone = new Phone("game.CrazyPirates");
		phone.tick(1);
		// FIRE on the logo's directory 1 opens directory 2, the main list, with selection 1.
		phone.press(Phone.FIRE);
	}

	private BBSMenu menu() {
		return phone.game.menu;
	}

	/*
	 * Saves progress as a won stage does, then opens the menu afresh as the game does in play
	 */
	private void saveProgress(String stage, String lastGame) {
		// The same store name the game uses; it is closed before callMenu(2) rebuilds the list.
		BBSRecStore store = new BBSRecStore("CrazyPirates");
		store.write("Stage", stage);
		store.write("LastGame", lastGame);
		store.write("Score", "120");
		store.close();
		phone.game.callMenu(2);
		phone.tick(1);
	}

	@Test
	public void upDownMoveTheSelectionWithinTheList() {
		// Selection is 1-based and stays at 1 on UP from the top; seven DOWNs stop at 5, the last
		// of the five entries, so the list does not wrap.
		phone.press(Phone.UP);
		assertEquals(1, menu().selection);
		for (int cnt = 0; cnt < 7; cnt++)
			phone.press(Phone.DOWN);
		assertEquals(5, menu().selection);
		phone.press(Phone.UP);
		assertEquals(4, menu().selection);
	}

	@Test
	public void optionsToggleTheirLabelsAndMusicThenBack() {
		// Entry 2 opens directory 3, whose four rows are sounds, music, vibra and a last row back
		// to directory 2; the spaced first label turns plain once toggled.
		phone.press(Phone.DOWN);
		phone.press(Phone.FIRE);
		assertEquals(3, menu().directory);
		assertEquals("S O U N D S  O F F", menu().menus[2][0]);
		phone.press(Phone.FIRE);
		assertTrue(phone.game.soundfx);
		assertEquals("SOUNDS ON", menu().menus[2][0]);
		phone.press(Phone.DOWN);
		phone.press(Phone.FIRE);
		assertEquals("MUSIC ON", menu().menus[2][1]);
		// Music ON starts the player named _menu and OFF stops it, as isPlaying reads its state.
		assertTrue(phone.isPlaying("_menu"));
		phone.press(Phone.FIRE);
		assertEquals("MUSIC OFF", menu().menus[2][1]);
		assertFalse(phone.isPlaying("_menu"));
		phone.press(Phone.DOWN);
		phone.press(Phone.FIRE);
		phone.press(Phone.FIRE);
		assertEquals("VIBRA OFF", menu().menus[2][2]);
		phone.press(Phone.DOWN);
		phone.press(Phone.FIRE);
		assertEquals(2, menu().directory);
	}

	@Test
	public void helpShowsAndFireReturns() {
		phone.press(Phone.DOWN);
		phone.press(Phone.DOWN);
		phone.press(Phone.FIRE);
		assertEquals(5, menu().directory);
		phone.press(Phone.FIRE);
		assertEquals(2, menu().directory);
	}

	@Test
	public void moreGamesHandsItsAddressToThePhone() {
		for (int cnt = 0; cnt < 3; cnt++)
			phone.press(Phone.DOWN);
		phone.press(Phone.FIRE);
		// Entry 4 sends a fixed address through platformRequest, which Phone's proxy records
		// together with its argument.
		assertTrue(phone.calls.contains("platformRequest http://www.games.example/?partner=R22"));
	}

	@Test
	public void quitEndsTheMidletWithThePortalAddress() {
		for (int cnt = 0; cnt < 4; cnt++)
			phone.press(Phone.DOWN);
		phone.press(Phone.FIRE);
		// Entry 5 requests the MIDlet's own URL and then calls notifyDestroyed, both seen as
		// recorded calls.
		assertTrue(phone.calls.contains("platformRequest " + phone.midlet.getUrl()));
		assertTrue(phone.calls.contains("notifyDestroyed"));
	}

	@Test
	public void savedProgressAddsResumeWhichLoadsTheLastGame() throws Exception {
		saveProgress("4", "5");
		// With progress saved the list has six entries, RESUME added first; RESUME loads LastGame
		// (5), not Stage (4).
		assertEquals(6, menu().menus[1].length);
		assertEquals("R E S U M E", menu().menus[1][0]);
		phone.press(Phone.FIRE);
		assertEquals(5, phone.game.stage);
		assertTrue(phone.tickUntil(4, 2000));
	}

	@Test
	public void stagePickerKeepsToTheProgressMade() throws Exception {
		saveProgress("5", "5");
		phone.press(Phone.DOWN);
		phone.press(Phone.FIRE);
		// With RESUME first, entry 2 opens the stage picker, directory 6. The moves go further
		// than stage 5 needs, and the pick stays at the saved Stage 5.
		assertEquals(6, menu().directory);
		for (int cnt = 0; cnt < 3; cnt++)
			phone.press(Phone.RIGHT);
		phone.press(Phone.DOWN);
		for (int cnt = 0; cnt < 3; cnt++)
			phone.press(Phone.RIGHT);
		phone.press(Phone.FIRE);
		assertEquals(5, phone.game.stage);
		assertTrue(phone.tickUntil(4, 2000));
	}
}
