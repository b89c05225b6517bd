package bbs.framework.models;

import bbs.framework.starter.BBSStarter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;

/*
 * Test helper: boots a MIDlet in MicroEmulator's headless device, in-process, then stops the
 * game's own loop so that a test steps the clock one tick at a time and presses keys.
 */
public class Phone {

	public final BBSStarter midlet;
	public final BBSGame game;
	private final Image screen;
	// what the MIDlet asked of the phone: "platformRequest url", "notifyDestroyed"
	public final Vector calls = new Vector();

	public Phone(String midletClass) throws Exception {
		System.setProperty("java.awt.headless", "true");
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
				"--resizableDevice", "240", "320", midletClass });
		final MicroEmulator emulator = MIDletBridge.getMicroEmulator();
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(getClass()
				.getClassLoader(), new Class[] { MicroEmulator.class }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				calls.addElement(method.getName()
						+ (method.getName().equals("platformRequest") ? " " + args[0] : ""));
				return method.invoke(emulator, args);
			}
		}));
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
	 * A press of the key with this game action (Canvas.FIRE...) held for one tick, then the
	 * ticks of a menu's slide.
	 */
	public void press(int gameAction) {
		pressCode(game.getKeyCode(gameAction));
	}

	public void pressCode(int keyCode) {
		game.keyPressed(keyCode);
		tick(1);
		game.keyReleased(keyCode);
		tick(5);
	}

	/**
	 * True while the sound or music name plays.
	 */
	public boolean isPlaying(String name) {
		Player p = (Player) game.players.get(name);
		return p != null && p.getState() == Player.STARTED;
	}

	public static final int FIRE = Canvas.FIRE, UP = Canvas.UP, DOWN = Canvas.DOWN,
			LEFT = Canvas.LEFT, RIGHT = Canvas.RIGHT;
}
