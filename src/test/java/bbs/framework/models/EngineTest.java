/*
 * Tests of engine behaviour the game depends on: table sine and cosine for any angle, record-store
 * values surviving a reopen, sprite frame timing, the view easing toward a point and clamping to
 * the map, and one menu action per key press. Most tests build a Phone first and pass its game
 * wherever the engine needs a BBSGame.
 */
package bbs.framework.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bbs.framework.helper.BBSFunctions;
import bbs.framework.helper.BBSRecStore;
import bbs.framework.library.BBSSprite;
import bbs.framework.library.BBSTile;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/*
 * The engine rules the game rests on
 */
public class EngineTest {

	@Test
	public void sinAndCosTakeAnyAngle() {
		assertEquals(100, BBSFunctions.sin(90));
		assertEquals(-100, BBSFunctions.sin(270));
		assertEquals(-100, BBSFunctions.sin(-90));
		// 390 wraps to 30 degrees, table entry 50; cos(45) reads sin(135), which mirrors to entry
		// 45, or 71.
		assertEquals(50, BBSFunctions.sin(390));
		assertEquals(-100, BBSFunctions.cos(180));
		assertEquals(71, BBSFunctions.cos(45));
	}

	@Test
	public void recStoreReadsEmptyForAKeyNeverWrittenAndKeepsTheLastWrite() throws Exception {
		new Phone("game.CrazyPirates");
		BBSRecStore store = new BBSRecStore("EngineTest");
		assertEquals("", store.read("Stage"));
		store.write("Stage", "3");
		store.write("Score", "40");
		// The second write of Stage finds its record and overwrites it, so the reopened store
		// reads 4, not 3.
		store.write("Stage", "4");
		store.close();
		store = new BBSRecStore("EngineTest");
		assertEquals("4", store.read("Stage"));
		assertEquals("40", store.read("Score"));
	}

	@Test
	public void spriteSetsCountTheirFramesAndAnimateInTime() throws Exception {
		Phone phone = new Phone("game.CrazyPirates");
		BBSSprite sprite = new BBSSprite(phone.game, "sprites/flag.sif", 0, 0, 0, 10, 10, 0);
		sprite.addFrameSet(new int[] { 0, 1 }, 60, true);
		assertEquals(2, sprite.setFrameSet(1, -1));
		assertEquals(-1, sprite.faceTo);
		// The first call only records 30 as lastTime; at 60 just 30 ms have passed, and at 90 the
		// full 60, so the frame advances. faceTo stays -1 because the set never changes.
		assertFalse(sprite.doAnimation(1, 0, 30, true));
		assertFalse(sprite.doAnimation(1, 0, 60, true));
		assertTrue(sprite.doAnimation(1, 0, 90, true));
		assertEquals(-1, sprite.faceTo);
		// a set never added shows nothing and does not fail
		assertEquals(0, sprite.setFrameSet(13, 0));
		assertFalse(sprite.doAnimation(13, 0, 120, true));
		assertFalse(sprite.paint(phone.game, Image.createImage(10, 10).getGraphics()));
	}

	@Test
	public void theViewFollowsAPointAndStaysInTheMap() throws Exception {
		Phone phone = new Phone("game.CrazyPirates");
		BBSTile tiles = new BBSTile();
		tiles.createTiles(phone.game, 1, 4, 0, 0, 3, false);
		assertEquals(3, tiles.checkCollision(tiles.fullW - 1, tiles.fullH - 1));
		for (int cnt = 0; cnt < 50; cnt++)
			tiles.doAnimation(tiles.fullW / 2, 0, 0);
		// Each step closes a quarter of the gap to fullW/2 - w/3 with integer division, so x can
		// stop up to 3 short, hence the delta of 4. y aims above the map and clamps to 0.
		assertEquals(tiles.fullW / 2 - phone.game.w / 3, tiles.x, 4);
		assertEquals(0, tiles.y);
		for (int cnt = 0; cnt < 50; cnt++)
			tiles.doAnimation(tiles.fullW * 2, tiles.fullH * 2, 0);
		// Targets far past the map clamp to its last full view.
		assertEquals(tiles.fullW - phone.game.w, tiles.x);
		assertEquals(tiles.fullH - tiles.sch, tiles.y);
	}

	@Test
	public void aMenuActsOnceAPressHoweverLongTheKeyIsHeld() throws Exception {
		Phone phone = new Phone("game.CrazyPirates");
		phone.tick(1);
		phone.press(Canvas.FIRE);
		phone.press(Canvas.DOWN);
		assertEquals(2, phone.game.menu.selection);
		int down = phone.game.getKeyCode(Canvas.DOWN);
		// Held over three ticks, the key reaches the menu only on the first tick, which clears
		// released; only a new keyPressed sets it again.
		phone.game.keyPressed(down);
		phone.tick(3);
		phone.game.keyReleased(down);
		phone.tick(1);
		assertEquals(3, phone.game.menu.selection);
		assertFalse(phone.game.released);
	}
}
