/*
 * Base for loading screens. It counts progress calls against maxValue, keeps a percentage string
 * and moves the game from state 3 to 4 once all items are counted. Subclasses draw and handle
 * keys. freeResources sets state 5, notifies the subclass, then starts the stage.
 */
package bbs.framework.models;

import bbs.framework.helper.BBSKeys;
import bbs.framework.interfaces.BBSILoader;

import javax.microedition.lcdui.Graphics;

public abstract class BBSLoader implements BBSILoader {

	public int maxValue;//max number of items to load
	protected int percentage = 0;
	protected int loadEffect;
	protected String percStr = "0";

	public BBSLoader(BBSGame game, int effect) {
		loadEffect = effect;
		// Runs the subclass's initialize before the subclass constructor body.
		initialize(game);
	}

	public void setMaxValue(int value) {
		maxValue = value;
	}

	public void progress(BBSGame game) {
		percentage++;
		game.dState = 1;
		percStr = String.valueOf((100 * percentage) / Math.max(1, maxValue));
		// Only switches while the game is in state 3; e.g. with maxValue 17, the seventeenth call
		// moves it to 4.
		if (percentage >= maxValue && game.gameState == 3) {
			game.gameState = 4;
			System.gc();
		}
	}

	protected void freeResources(BBSGame game) {
		game.gameState = 5;
		loaderClosed(game);
		game.stageStart();
	}

	public abstract void initialize(BBSGame game);

	public abstract void doAnimation(BBSGame game, int time);

	public abstract void drawScreen(BBSGame game, Graphics g, int stage);

	public abstract void keyPress(BBSGame game, BBSKeys kcol, int time);

	public abstract void loaderClosed(BBSGame game);

}
