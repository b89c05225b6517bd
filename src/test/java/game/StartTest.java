/*
 * Checks the 240 by 320 screen, the logo's directory 1 after two ticks, and FIRE opening the
 * five-entry main list with selection 1.
 */
package game;

import static org.junit.Assert.assertEquals;

import bbs.framework.models.Phone;

import org.junit.Test;

public class StartTest {

	@Test
	public void logoThenMainMenuOnFire() throws Exception {
		Phone phone = new Phone("game.CrazyPirates");
		assertEquals(240, phone.game.w);
		assertEquals(320, phone.game.h);
		phone.tick(2);
		assertEquals(1, phone.game.gameState);
		assertEquals(1, phone.game.menu.directory);
		phone.press(Phone.FIRE);
		assertEquals(2, phone.game.menu.directory);
		assertEquals(5, phone.game.menu.menus[1].length);
		assertEquals(1, phone.game.menu.selection);
	}
}
