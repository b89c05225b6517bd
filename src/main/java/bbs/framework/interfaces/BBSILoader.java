package bbs.framework.interfaces;

import bbs.framework.helper.BBSKeys;
import bbs.framework.models.BBSGame;

import javax.microedition.lcdui.Graphics;

/*
 * What the game loop asks of a loader while a stage loads (states 3 and 4)
 */
public interface BBSILoader {

	public void setMaxValue(int value);

	public void progress(BBSGame game);

	public void doAnimation(BBSGame game, int time);

	public void drawScreen(BBSGame game, Graphics g, int stage);

	public void keyPress(BBSGame game, BBSKeys kcol, int time);
}
