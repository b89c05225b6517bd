/*
 * Draws the pirate loading screen: a red border, a black panel, and world and stage labels above
 * an 80 px progress bar, replaced by a ready message at 100 percent. Stages map to worlds of
 * three. Every text field is rebuilt on each frame, because drawScreen clears them all before it
 * returns. Creating the loader stops the menu music.
 */
package game;

import bbs.framework.menu.BBSStripeLoader;
import bbs.framework.models.BBSGame;

import javax.microedition.lcdui.Graphics;

public class CrazyPiratesLoader extends BBSStripeLoader {
	/**
	 * These fields hide the same-named ones in BBSStripeLoader; super.drawScreen fills the
	 * inherited ones.
	 */
	private String loadText;
	private String loadLevel;
	private String loadStage;
	private String readyText;
	private String readyStage;
	private int cr, cg, cb;
	private int world, worldStage;

	/**
	 * allItems reaches BBSLoader as the effect id.
	 */
	public CrazyPiratesLoader(BBSGame game, int allItems)
	{
		super(game, allItems);
		((CrazyPiratesGame)game).menuMusicStopped = true;
		game.stopMusic("_menu");
	}

	/**
	 * Empty, so it replaces the stripe loader's colour setup.
	 */
	public void initialize(BBSGame game) {

	}

	/*
	 * Drawing loading screen
	 */
	public void drawScreen(BBSGame game, Graphics g, int stage) {
		super.drawScreen(game, g, stage);
		int perc = (100 * percentage) / Math.max(1, maxValue);
		if (perc < 100) {
			if (loadText == null) {
				// Stage 5 gives world 2, stage 2; stage 6 gives world 2, stage 3, since a multiple
				// of 3 is the last stage of its world.
				if (stage % 3 != 0) {
					world = stage / 3;
					world++;
					worldStage = stage % 3;
				} else {
					world = stage / 3;
					worldStage = 3;
				}
				loadText = "Loading ";
				loadLevel = "WORLD " + world;
				loadStage = "STAGE " + worldStage;
			}
		} else {
			if (readyText == null) {
				// Uses world and worldStage as left by the last loading frame.
				readyText = "WORLD " + world;
				readyStage = "STAGE " + worldStage;
			}
		}
		// The red fill covers the whole screen, and the black rectangles leave a 20 px red border.
		g.setColor(255, 0,0);
		g.fillRect(0, 0, game.w, game.h);
		g.setColor(0, 0, 0);
		g.fillRect(20, 20, game.w - 40, game.h - 40);
		g.setColor(0, 0, 0);
		g.fillRect(21, 21, game.w - 42, game.h - 42);
		if (perc < 100) {
			game.drawText(g, game.w / 2, game.h / 2 - game.h / 10, loadLevel,
					null, 1, 1);
			game.drawText(g, game.w / 2, game.h / 2 - game.h / 5, loadText,
					null, 1, 1);
			game.drawText(g, game.w / 2, game.h / 2, loadStage, null,
					1, 1);
			g.setColor(82, 97, 82);
			g.fillRect(game.w / 2 - 40, game.h / 2, 80, 4);
			g.setColor(cr, cg, cb);
			// The bar fills perc percent of the 80 px track.
			g.fillRect(game.w / 2 - 40, game.h / 2, perc * 80 / 100, 4);
			g.setColor(0, 0, 0);
			g.drawRect(game.w / 2 - 40, game.h / 2, 80, 4);
		} else {
			game.drawText(g, game.w / 2, game.h / 2 - game.h / 10, readyStage,
					null, 1, 1);
			game.drawText(g, game.w / 2, game.h / 2 - game.h / 5, readyText,
					null, 1, 1);
			game.drawText(g, game.w / 2, game.h / 2 + 3, "R e a d y", null,
					1, 1);
		}
		// Clearing the strings makes the next frame rebuild them from the current stage.
		readyText = null;
		loadText = null;
		loadLevel = null;
		loadStage = null;
		readyStage = null;
		System.gc();
	}

	public void loaderClosed(BBSGame game) {
	}

}
