/*
 * Plays stages through a RecordingPirates phone, firing shots at fixed aims and speed bar energies
 * and stepping ticks until a ball ends, a stage is won or lost, or the game state changes. States
 * read here are 1 menu, 2 story, 4 loaded, 5 play, 6 pause, 7 won, 8 failed and 9 final score.
 * Some tests set sprites, frame sets or ball positions by hand, then call interract or tick to
 * check one outcome.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bbs.framework.helper.BBSKeys;
import bbs.framework.helper.BBSRecStore;
import bbs.framework.library.BBSSprite;
import bbs.framework.models.BBSSmartSprite;
import bbs.framework.models.Phone;

import game.smarts.Obstacle;
import game.smarts.Player;
import game.smarts.SpeedBar;
import game.smarts.ThrowCannonBall;
import game.smarts.ThrowSmartPirate;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/*
 * Play and the end of a stage
 */
public class PlayTest {

	// cannon steps up from the lowest aim and speed bar energy: shots that reach stage 1's
	// cannibals
	private static final int[][] aims = { { 2, 18 }, { 5, 10 }, { 2, 16 } };

	private Phone phone;
	private CrazyPiratesGame game;
	private Player player;

	/**
	 * Starts the stage from the main list's START, waits up to 2000 ticks for state 4, then FIRE
	 * begins play (state 5) before the player is taken.
	 */
	private void play(int stage) throws Exception {
		phone = new Phone("game.RecordingPirates");
		game = (CrazyPiratesGame) phone.game;
		game.stage = stage;
		game.callMenu(2);
		phone.press(Phone.FIRE);
		assertTrue(phone.tickUntil(4, 2000));
		phone.press(Phone.FIRE);
		player = (Player) game.player;
	}

	/**
	 * Clears the record first, so true only when text was drawn during this one tick.
	 */
	private boolean drawn(String text) {
		((RecordingPirates) phone.midlet).texts.removeAllElements();
		phone.tick(1);
		return ((RecordingPirates) phone.midlet).texts.contains(text);
	}

	private ThrowCannonBall ball(int index) {
		return (ThrowCannonBall) player.throwCannonBallList.elementAt(index);
	}

	/*
	 * Waits for the loaded cannon, aims it up steps from the lowest aim and fires when the speed
	 * bar shows energy
	 */
	private void fire(int steps, int energy) {
		// Waits up to 2000 ticks for the cannon to load, stopping early if play ends.
		for (int cnt = 0; cnt < 2000 && !player.fillinBall && game.gameState == 5; cnt++)
			phone.tick(1);
		// Twelve DOWNs reach the lowest aim from any start the tests use, then UP steps from
		// there.
		for (int cnt = 0; cnt < 12; cnt++)
			phone.press(Phone.DOWN);
		for (int cnt = 0; cnt < steps; cnt++)
			phone.press(Phone.UP);
		// Smart 2 is the speed bar; it is ticked, up to 1000 ticks, until its energy equals the
		// wanted value, and FIRE shoots at that energy.
		for (int cnt = 0; cnt < 1000 && game.getSmart(2).energy != energy; cnt++)
			phone.tick(1);
		phone.press(Phone.FIRE);
	}

	/*
	 * A shot that flies until it ends; the score it made
	 */
	private int shoot(int steps, int energy) {
		int before = player.score;
		fire(steps, energy);
		// The shot counts as ended when cannonBallNxt moves on, the next ball loads, play leaves
		// state 5, or after 400 ticks; the score change over it is returned.
		int ball = player.cannonBallNxt;
		for (int cnt = 0; cnt < 400 && game.gameState == 5 && player.cannonBallNxt == ball
				&& !player.fillinBall; cnt++)
			phone.tick(1);
		return player.score - before;
	}

	private void shootUntilWon() {
		// The three aims are cycled by shot % 3 for up to twelve shots; state 7 is a won stage.
		for (int shot = 0; shot < 12 && game.gameState == 5; shot++)
			shoot(aims[shot % 3][0], aims[shot % 3][1]);
		assertEquals(7, game.gameState);
	}

	@Test
	public void aHitCostsTheEnemyEnergyAndAddsScore() throws Exception {
		play(1);
		BBSSmartSprite healthBar = game.getSmart(0);
		int scored = 0;
		for (int shot = 0; shot < 3 && scored == 0; shot++)
			scored = shoot(aims[shot][0], aims[shot][1]);
		assertTrue(scored > 0);
		// Smart 0 is the enemy's health bar; its sprite state goes above 1 once a hit lands.
		assertTrue(healthBar.rSprite[0].state > 1);
	}

	@Test
	public void aWonStageSavesProgressAndLoadsTheNext() throws Exception {
		play(1);
		shootUntilWon();
		assertTrue(drawn("CONGRATULATIONS."));
		assertTrue(drawn("YOU CAN PASS NEXT STAGE."));
		int score = player.score;
		// LEFT on the won screen saves Stage and LastGame as 2 and the score, then loads stage 2.
		phone.press(Phone.LEFT);
		BBSRecStore store = new BBSRecStore("CrazyPirates");
		assertEquals("2", store.read("Stage"));
		assertEquals("2", store.read("LastGame"));
		assertEquals(String.valueOf(score), store.read("Score"));
		assertTrue(phone.tickUntil(4, 2000));
		assertEquals(2, game.stage);
	}

	@Test
	public void aFailedStageLoadsAgain() throws Exception {
		play(1);
		// Lowest aim at energy 6, shot until smartPirateNxt reaches 2 or twelve shots are made.
		for (int shot = 0; shot < 12 && player.smartPirateNxt < 2; shot++)
			shoot(0, 6);
		// the stage fails 3 s after the last pirate
		for (int cnt = 0; cnt < 100 && game.gameState != 8; cnt++) {
			// The sleep gives the stage's timer real time: up to 100 rounds of 100 ms, about 10 s.
			Thread.sleep(100);
			phone.tick(1);
		}
		assertEquals(8, game.gameState);
		assertTrue(drawn("LEVEL FAIL..."));
		assertTrue(phone.tickUntil(4, 2000));
		// A failed stage loads the same stage again.
		assertEquals(1, game.stage);
	}

	@Test
	public void winningTheLastStageShowsTheScoreThenTheMenu() throws Exception {
		play(15);
		BBSRecStore store = new BBSRecStore("CrazyPirates");
		// A saved score of 350 on the last stage; tempScore must end as 350 plus the stage's
		// score.
		store.write("Stage", "15");
		store.write("Score", "350");
		// the enemy's creatures down, as its own check reads them
		game.enemy.rSprite[0].visible = false;
		game.enemy.rSprite[1].visible = false;
		assertTrue(phone.tickUntil(9, 50));
		assertEquals(350 + player.score, game.tempScore);
		String score = String.valueOf(game.tempScore);
		// The score is drawn left-padded with '\0' to six characters: a tempScore of 350 gives
		// three '\0' and then 350.
		assertTrue(drawn("\0\0\0\0\0\0".substring(score.length()) + score));
		// Within 40 ticks the game is back in the menu, state 1, on the main list.
		assertTrue(phone.tickUntil(1, 40));
		assertEquals(2, game.menu.directory);
		// the phone's record store closes on any close, so it is opened again
		assertEquals(score, new BBSRecStore("CrazyPirates").read("Score"));
	}

	@Test
	public void pauseHoldsPlayStillUntilResumed() throws Exception {
		play(1);
		phone.tick(10);
		// The left soft key pauses (state 6); over 100 ticks neither the speed bar's energy nor
		// the x of the player's rSprite[2] changes, and GAME_A resumes to state 5.
		phone.pressCode(BBSKeys.softLeft);
		assertEquals(6, game.gameState);
		SpeedBar speedBar = (SpeedBar) game.getSmart(2);
		int energy = speedBar.energy, x = player.rSprite[2].x;
		phone.tick(100);
		assertEquals(energy, speedBar.energy);
		assertEquals(x, player.rSprite[2].x);
		phone.press(javax.microedition.lcdui.Canvas.GAME_A);
		assertEquals(5, game.gameState);
	}

	@Test
	public void theRightSoftKeyOpensTheMenuWhoseStartReloadsTheStage() throws Exception {
		play(2);
		// The right soft key opens the menu from play on the main list; FIRE on its selected entry
		// loads the current stage, 2, again.
		phone.pressCode(BBSKeys.softRight);
		assertEquals(1, game.gameState);
		assertEquals(2, game.menu.directory);
		phone.press(Phone.FIRE);
		assertTrue(phone.tickUntil(4, 2000));
		assertEquals(2, game.stage);
	}

	@Test
	public void aYellowBallSpeedsUpOnFireInFlight() throws Exception {
		play(1);
		// The first shot uses ball 0, so ball 1 is type 3; it is ticked until its sprite shows,
		// then FIRE doubles cannonBallSpdX.
		shoot(0, 6);
		fire(6, 12);
		assertEquals(3, ball(1).cannonBallType);
		for (int cnt = 0; cnt < 100 && !ball(1).rSprite[0].visible; cnt++)
			phone.tick(1);
		int speed = ball(1).cannonBallSpdX;
		phone.press(Phone.FIRE);
		assertEquals(2 * speed, ball(1).cannonBallSpdX);
	}

	@Test
	public void aRedXBallSplitsInThreeOnFireInFlight() throws Exception {
		play(1);
		// Two shots leave ball 2, type 4; FIRE in flight adds balls 3 and 4, so cannonBallNxt goes
		// to 4 and each new ball has a larger cannonBallSpdY than the one before.
		shoot(0, 6);
		shoot(0, 6);
		fire(6, 12);
		assertEquals(4, ball(2).cannonBallType);
		for (int cnt = 0; cnt < 100 && !ball(2).rSprite[0].visible; cnt++)
			phone.tick(1);
		phone.press(Phone.FIRE);
		assertEquals(4, player.cannonBallNxt);
		for (int index = 2; index <= 4; index++)
			assertTrue(ball(index).rSprite[0].visible);
		assertTrue(ball(3).cannonBallSpdY > ball(2).cannonBallSpdY);
		assertTrue(ball(4).cannonBallSpdY > ball(3).cannonBallSpdY);
	}

	@Test
	public void aPirateWhoseCrashEndedBetweenChecksIsSetBackAsAPirate() throws Exception {
		play(1);
		// Shoots until cannonBallNxt reaches the list size, so no cannon ball is left.
		while (player.cannonBallNxt < player.throwCannonBallList.size())
			shoot(0, 6);
		ThrowSmartPirate pirate = (ThrowSmartPirate) player.throwSmartPirateList.elementAt(0);
		// The first pirate is put mid-crash with its counter at 0 and the static animationCrash
		// flag set; after 3300 / 30 = 110 ticks it must stand again, with smartPirateNxt moved to
		// 1.
		pirate.rSprite[0].setFrameSet(pirate.fsTargetCollision, 0);
		pirate.animCounterSmartPirate = 0;
		CrazyPiratesGame.animationCrash = true;
		phone.tick(3300 / 30);
		assertEquals(pirate.fsStand, pirate.rSprite[0].state);
		assertEquals(1, player.smartPirateNxt);
	}

	@Test
	public void aPirateCrashEndsOnItsLastFrame() throws Exception {
		play(1);
		while (player.cannonBallNxt < player.throwCannonBallList.size())
			shoot(0, 6);
		ThrowSmartPirate pirate = (ThrowSmartPirate) player.throwSmartPirateList.elementAt(0);
		// two one-frame crashes a tick apart, so at least one ends off the 90 ms beat
		for (int crash = 0; crash < 2; crash++) {
			// Each round shows the sprite again with counter 1; ten ticks later it must stand and
			// be hidden, and two rounds move smartPirateNxt to 2.
			pirate.rSprite[0].visible = true;
			pirate.rSprite[0].setFrameSet(pirate.fsTargetCollision, 0);
			pirate.animCounterSmartPirate = 1;
			phone.tick(10);
			assertEquals(pirate.fsStand, pirate.rSprite[0].state);
			assertFalse(pirate.rSprite[0].visible);
		}
		assertEquals(2, player.smartPirateNxt);
	}

	@Test
	public void aSunkShipGoesDownBeforeItIsGone() throws Exception {
		// Stage 7 has an Enemy3; its ship is put on frame set 5 and ball 0 on its position, and
		// interract returns 1.
		play(7);
		BBSSprite ship = game.enemy.rSprite[0];
		ship.setFrameSet(5, 0);
		ThrowCannonBall ball = ball(0);
		ball.rSprite[0].visible = true;
		ball.rSprite[0].x = ship.x;
		ball.rSprite[0].y = ship.y;
		assertEquals(1, game.interract(ball, 1));
		int lowest = ship.y;
		// The ship's lowest y is tracked for up to 100 ticks until it hides; it must reach half a
		// frame height below tileSet.fullH before it does.
		for (int cnt = 0; cnt < 100 && ship.visible; cnt++) {
			lowest = Math.max(lowest, ship.y);
			phone.tick(1);
		}
		assertFalse(ship.visible);
		assertTrue(lowest >= game.tileSet.fullH + ship.getFrameHeight() / 2);
	}

	private Obstacle obstacle() {
		// Scans smart ids 0 to 39 and keeps the last Obstacle found, or null when there is none,
		// so callers use stages that have one (2, 11).
		Obstacle obstacle = null;
		for (int id = 0; id < 40; id++)
			if (game.getSmart(id) instanceof Obstacle)
				obstacle = (Obstacle) game.getSmart(id);
		return obstacle;
	}

	@Test
	public void aBobbingObstacleIsDrawnAllItsCycle() throws Exception {
		play(2);
		Obstacle obstacle = obstacle();
		// Sleeps give the obstacle's timing real time; it is ticked up to 300 times until its
		// sprite state is 2, where paint must return true.
		for (int cnt = 0; cnt < 300 && obstacle.rSprite[0].state != 2; cnt++) {
			Thread.sleep(10);
			phone.tick(1);
		}
		assertEquals(2, obstacle.rSprite[0].state);
		assertTrue(obstacle.rSprite[0].paint(game, Image.createImage(game.w, game.h).getGraphics()));
	}

	@Test
	public void anObstacleStopsABall() throws Exception {
		play(11);
		Obstacle obstacle = obstacle();
		ThrowCannonBall ball = ball(0);
		// The ball is given speed and put on the obstacle; interract returns 1, stops the ball and
		// hides both.
		ball.cannonBallSpdX = 10;
		ball.rSprite[0].x = obstacle.rSprite[0].x;
		ball.rSprite[0].y = obstacle.rSprite[0].y;
		assertEquals(1, game.interract(ball, 1));
		assertEquals(0, ball.cannonBallSpdX);
		assertFalse(ball.rSprite[0].visible);
		assertFalse(obstacle.rSprite[0].visible);
	}
}
