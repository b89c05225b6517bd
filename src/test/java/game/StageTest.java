/*
 * Loads stages from the main list and checks what each brings: the Ready text, the world and stage
 * numbers, the enemy class, whether an Obstacle is present, and a story shown before loading.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bbs.framework.models.Phone;

import game.smarts.Enemy1;
import game.smarts.Enemy2;
import game.smarts.Enemy3;
import game.smarts.Enemy4;
import game.smarts.Enemy5;
import game.smarts.Obstacle;

import org.junit.Test;

/*
 * Loading the stages
 */
public class StageTest {

	/*
	 * START from a fresh main menu, as the in-play menu opens it
	 */
	private static void start(Phone phone, int stage) {
		phone.game.stage = stage;
		phone.game.callMenu(2);
		phone.press(Phone.FIRE);
	}

	@Test
	public void newGameLoadsStageOneThenFireStartsPlay() throws Exception {
		Phone phone = new Phone("game.RecordingPirates");
		RecordingPirates midlet = (RecordingPirates) phone.midlet;
		phone.tick(1);
		// The first FIRE leaves the logo and the second picks START, which loads stage 1; state 4
		// draws Ready, and FIRE starts play (state 5).
		phone.press(Phone.FIRE);
		phone.press(Phone.FIRE);
		assertEquals(1, phone.game.stage);
		assertTrue(phone.tickUntil(4, 2000));
		phone.tick(1);
		assertTrue(midlet.texts.contains("R e a d y"));
		phone.press(Phone.FIRE);
		assertEquals(5, phone.game.gameState);
		assertTrue(((CrazyPiratesGame) phone.game).enemy instanceof Enemy1);
	}

	@Test
	public void loaderScreenCountsWorldAndStage() throws Exception {
		Phone phone = new Phone("game.RecordingPirates");
		RecordingPirates midlet = (RecordingPirates) phone.midlet;
		// With three stages to a world, stage 6 is world 2, stage 3.
		start(phone, 6);
		assertTrue(phone.tickUntil(4, 2000));
		midlet.texts.removeAllElements();
		phone.tick(1);
		assertTrue(midlet.texts.contains("WORLD 2"));
		assertTrue(midlet.texts.contains("STAGE 3"));
	}

	@Test
	public void everyStageLoadsWithItsOwnEnemy() throws Exception {
		// One enemy class per three stages, indexed (stage - 1) / 3: stage 7 gives index 2,
		// Enemy3. One phone serves all fifteen stages, each restarted through start.
		Class[] enemies = { Enemy1.class, Enemy5.class, Enemy3.class, Enemy4.class, Enemy2.class };
		Phone phone = new Phone("game.CrazyPirates");
		for (int stage = 1; stage <= 15; stage++) {
			start(phone, stage);
			assertTrue("stage " + stage, phone.tickUntil(4, 2000));
			phone.press(Phone.FIRE);
			phone.tick(20);
			CrazyPiratesGame game = (CrazyPiratesGame) phone.game;
			assertEquals(enemies[(stage - 1) / 3], game.enemy.getClass());
			boolean obstacle = false;
			// Smart ids 0 to 39 are scanned; only stages 2, 4, 7, 8, 11 and 14 have an Obstacle.
			for (int id = 0; id < 40; id++)
				obstacle |= game.getSmart(id) instanceof Obstacle;
			assertEquals("stage " + stage, stage == 2 || stage == 4 || stage == 7 || stage == 8
					|| stage == 11 || stage == 14, obstacle);
		}
	}

	@Test
	public void storyShowsItsPhotosOnFireThenLoads() throws Exception {
		Phone phone = new Phone("game.RecordingPirates$StoryPirates");
		RecordingPirates.StoryPirates midlet = (RecordingPirates.StoryPirates) phone.midlet;
		start(phone, 1);
		// START shows the story first, state 2 with photo 1; each FIRE moves on, and after the
		// second photo the story closes and the stage loads.
		assertEquals(2, phone.game.gameState);
		assertEquals(1, midlet.shown);
		phone.press(Phone.FIRE);
		assertEquals(2, phone.game.gameState);
		assertEquals(2, midlet.shown);
		phone.press(Phone.FIRE);
		assertTrue(midlet.closed);
		assertTrue(phone.tickUntil(4, 2000));
	}
}
