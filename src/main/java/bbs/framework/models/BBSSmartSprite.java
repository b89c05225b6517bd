/*
 * Base for game objects that have a position, energy, draw order and a set of library sprites.
 * Subclasses supply the per-tick animation, named triggers and interaction with other sprites.
 */
package bbs.framework.models;

import bbs.framework.game.BBSSmartGame;
import bbs.framework.helper.BBSKeys;
import bbs.framework.library.BBSSprite;

import javax.microedition.lcdui.Graphics;

public abstract class BBSSmartSprite {

	public int energy = 50;

	public BBSSprite[] rSprite;

	public int type;

	public int zorder = 0;

	// x,y,z coordinates of sprite
	public int x, y, z;

	// counter to keep track on animation effects
	protected int animCounter;
	public int id;
	public static boolean animationCrash = false;

	public BBSSmartSprite(BBSSprite[] sprite, int sType, int oid) {
		this.id = oid;
		type = sType;
		rSprite = sprite;
	}

	protected final boolean onceInMs(int time, int duration) {
		// True only when time is an exact multiple of duration, e.g. time 300 with duration 100; a
		// duration of 0 throws ArithmeticException.
		return (time % duration) == 0;
	}

	public abstract void doAnimation(BBSSmartGame game, int time);

	public abstract void trigger(String name, int args[]);

	public abstract int interract(BBSSmartGame game, BBSSmartSprite sprite, int action);

	public void keyPress(BBSSmartGame game, BBSKeys kcol, int time) {
	}

	public boolean draw(BBSSmartGame game, Graphics g, int spriteNo) {
		// spriteNo must be a valid index into rSprite; the result is whatever that sprite's paint
		// returns.
		return rSprite[spriteNo].paint(game, g);
	}

}
