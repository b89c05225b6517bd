package bbs.framework.models;

import bbs.framework.starter.BBSStarter;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/*
 * Test helper: boots a MIDlet in MicroEmulator's headless device, in-process, then stops the
 * game's own loop so that a test steps the clock one tick at a time and presses keys.
 */
public class Phone {

	public final BBSStarter midlet;
	public final BBSGame game;
	private final Image screen;

	public Phone(String midletClass) throws Exception {
		System.setProperty("java.awt.headless", "true");
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
				"--resizableDevice", "240", "320", midletClass });
		midlet = (BBSStarter) MIDletBridge.getCurrentMIDlet();
		game = midlet.game;
		game.stop();
		Thread.sleep(100);
		screen = Image.createImage(game.w, game.h);
	}

	/**
	 * Runs n ticks of the game, each drawn.
	 */
	public void tick(int n) {
		for (int cnt = 0; cnt < n; cnt++) {
			game.doTick();
			game.paint(screen.getGraphics());
		}
	}

	/**
	 * Runs ticks until the game reaches state, at most max of them; true when it did.
	 */
	public boolean tickUntil(int state, int max) throws InterruptedException {
		for (int cnt = 0; cnt < max && game.gameState != state; cnt++) {
			tick(1);
			Thread.sleep(1);
		}
		return game.gameState == state;
	}

	/**
	 * A press of the key with this game action (Canvas.FIRE...) held for one tick.
	 */
	public void press(int gameAction) {
		pressCode(game.getKeyCode(gameAction));
	}

	public void pressCode(int keyCode) {
		game.keyPressed(keyCode);
		tick(1);
		game.keyReleased(keyCode);
		tick(1);
	}

	public static final int FIRE = Canvas.FIRE, UP = Canvas.UP, DOWN = Canvas.DOWN,
			LEFT = Canvas.LEFT, RIGHT = Canvas.RIGHT;
}
