/*
 * Draws a loading screen with one of four animated backgrounds, a framed centre panel and a
 * progress bar that becomes a ready message at 100 percent. The background is chosen by the base
 * loader's loadEffect, and doAnimation derives the timer that moves it from the game time. Fire
 * pressed in game state 4 hands over to the base class teardown.
 */
package bbs.framework.menu;

import bbs.framework.helper.BBSKeys;
import bbs.framework.models.BBSGame;
import bbs.framework.models.BBSLoader;

import javax.microedition.lcdui.Graphics;

/*
 * Class used for Loading part of game
 */
public abstract class BBSStripeLoader extends BBSLoader {
	public String loadText;
	public String readyText;
	private int timer;
	/**
	 * Effect ids compared against loadEffect in drawScreen.
	 */
	public static final int bubles = 1;
	public static final int caution = 2;
	public static final int lines = 3;
	public static final int boxes = 4;
	private int cr, cg, cb;
	private int temp, temp2;

	/**
	 * allItems is passed to the base constructor as the effect id, not as an item count.
	 */
	public BBSStripeLoader(BBSGame game, int allItems)
	{
		super(game, allItems);

	}

	/*
	 * Animation timer is calculated for changing loading effects and
	 * colors
	 */
	public void doAnimation(BBSGame game, int time) {
		// Dividing by 20 slows the effects; every pattern below depends only on timer and the loop
		// index.
		timer = time / 20;
	}

	/**
	 * Called from the base constructor, before this class's constructor body runs; cr, cg and cb
	 * have no initializers, so these green defaults are kept.
	 */
	public void initialize(BBSGame game) {
		cr = 0;
		cg = 200;
		cb = 0;
	}

	public void setColor(int r, int g, int b) {
		cr = r;
		cg = g;
		cb = b;
	}

	public void drawScreen(BBSGame game, Graphics g, int stage) {
		// Math.max avoids division by zero before setMaxValue is called; e.g. 7 of 20 items gives
		// 35.
		int perc = (100 * percentage) / Math.max(1, maxValue);
		if (perc < 100) {
			if (loadText == null)
				loadText = "Loading " + stage;
		} else {
			if (readyText == null)
				readyText = "WORLD " + stage;
		}
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, game.w, game.h);
		switch (loadEffect) {
		case bubles: {
			// 54 circles with diameters 6 to 59 are scattered by chained moduli; subtracting cnt
			// lets them hang partly off each edge.
			for (int cnt = 6; cnt < 60; cnt++) {
				g.setColor((timer + cnt * 127) % 777 % 256,
						(timer + cnt * 227) % 917 % 256, (timer + cnt * 327)
								% 313 % 256);
				g.fillArc((timer + cnt * 127) % 1777
						% (game.w + (2 * cnt)) - cnt, (timer + cnt * 327)
						% 1123 % (game.h + (2 * cnt)) - cnt, cnt, cnt, 0, 360);
			}
		}
			break;
		case caution: {
			// Triangles anchored at the top-left corner are painted from largest to smallest, so
			// each leaves a 20 px diagonal band; the parity term swaps yellow and black every 10
			// timer steps.
			for (int cnt = 2 * Math.max(game.w, game.h); cnt > 0; cnt -= 20) {
				if (((cnt / 20) % 2 + (timer / 10) % 2) % 2 == 0)
					g.setColor(0xff, 0xc8, 0x0);
				else
					g.setColor(0x0, 0, 0);
				g.fillTriangle(0, 0, 0, cnt, cnt, 0);
			}
		}
			break;
		case lines: {
			for (int cnt = 0; cnt < 60; cnt++) {
				// 60 horizontal grey lines whose rows shift with timer.
				temp = ((timer + cnt * 12171) % 1777) % game.h;
				g.setColor((timer + cnt * 127) % 777 % 256,
						(timer + cnt * 127) % 777 % 256, (timer + cnt * 127)
								% 777 % 256);
				g.drawLine(0, temp, game.w, temp);
			}
		}
			break;
		case boxes: {
			for (int cnt = 0; cnt < 60; cnt++) {
				temp = (timer + cnt * 23741) / 60;
				// Box half-size cycles from 0 to 29.
				temp2 = (timer + cnt) % 30;
				g.setColor((timer + cnt * 77) % 777 % 256, 0, 0);
				g.fillRoundRect((temp + cnt * 177) % game.w - temp2, (temp + cnt
						* 321)
						% game.h - temp2, 2 * temp2, 2 * temp2, 10, 10);
			}
		}
			break;
		}
		g.setColor(255, 255, 255);
		// A white rectangle with a black one inset by a pixel leaves a 1 px white frame 20 px in
		// from the edges.
		g.fillRect(20, 20, game.w - 40, game.h - 40);
		g.setColor(0, 0, 0);
		g.fillRect(21, 21, game.w - 42, game.h - 42);
		if (perc < 100) {
			game.drawText(g, game.w / 2, game.h / 2 - 20, loadText, null,
					4, 1);
			g.setColor(82, 97, 82);
			g.fillRect(game.w / 2 - 50, game.h / 2, 100, 4);
			g.setColor(cr, cg, cb);
			// perc is at most 99 here, so the fill width in pixels equals the percentage on the
			// 100 px track.
			g.fillRect(game.w / 2 - 50, game.h / 2, perc, 4);
			g.setColor(0, 0, 0);
			g.drawRect(game.w / 2 - 50, game.h / 2, 100, 4);
		} else {
			game.drawText(g, game.w / 2, game.h / 2 - 30, readyText, null,
					1, 1);
			game.drawText(g, game.w / 2, game.h / 2 + 10, "Ready", null,
					3, 1);
		}
	}

	public void keyPress(BBSGame game, BBSKeys kcol, int time) {
		if ((kcol.fire || kcol.lfire) && game.gameState == 4) {
			freeResources(game);
		}
	}

	protected void freeResources(BBSGame game) {
		super.freeResources(game);
	}

}
