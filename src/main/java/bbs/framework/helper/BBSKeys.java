package bbs.framework.helper;

import javax.microedition.lcdui.Canvas;

/*
 * State of the keys that are down; lfire is the left soft key, which also confirms
 */
public class BBSKeys {

	public static final int softLeft = -6;
	public static final int softRight = -7;
	public boolean up, down, left, right, fire, lfire, game_a, game_b;

	/**
	 * Sets the key of keyCode (its game action on canvas) down or up.
	 */
	public void set(Canvas canvas, int keyCode, boolean state) {
		if (keyCode == softLeft) {
			lfire = state;
			return;
		}
		if (keyCode == softRight)
			return;
		switch (canvas.getGameAction(keyCode)) {
		case Canvas.UP:
			up = state;
			break;
		case Canvas.DOWN:
			down = state;
			break;
		case Canvas.LEFT:
			left = state;
			break;
		case Canvas.RIGHT:
			right = state;
			break;
		case Canvas.FIRE:
			fire = state;
			break;
		case Canvas.GAME_A:
			game_a = state;
			break;
		case Canvas.GAME_B:
			game_b = state;
			break;
		}
	}

	public boolean any() {
		return up || down || left || right || fire || lfire || game_a || game_b;
	}
}
