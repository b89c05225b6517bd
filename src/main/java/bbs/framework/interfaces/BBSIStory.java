package bbs.framework.interfaces;

import bbs.framework.helper.BBSKeys;
import bbs.framework.models.BBSGame;

import javax.microedition.lcdui.Graphics;

/*
 * What the game loop asks of a story while it is shown (state 2)
 */
public interface BBSIStory {

	public void doAnimation(BBSGame game, int time);

	public void drawScreen(BBSGame game, Graphics g);

	public void keyPress(BBSGame game, BBSKeys kcol, int time);
}
