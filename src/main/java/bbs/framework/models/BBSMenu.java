package bbs.framework.models;

import bbs.framework.helper.BBSKeys;

import javax.microedition.lcdui.Graphics;

/*
 * Base of the game menus: menus holds the items of each directory from getMenuSchema,
 * directory and selection are 1-based
 */
public abstract class BBSMenu {

	public String[][] menus;
	public int directory = 1;
	public int selection = 1;
	protected BBSGame game;

	public BBSMenu(BBSGame game) {
		this.game = game;
		menus = getMenuSchema();
	}

	public abstract String[][] getMenuSchema();

	public abstract void doMenuAction(BBSGame game, int directory, int selection);

	public abstract void menuClosed(BBSGame game);

	public abstract void drawScreen(BBSGame game, Graphics g);

	public abstract void keyPress(BBSGame game, BBSKeys kcol, int time);

	public abstract void doAnimation(BBSGame game, int time);

	/**
	 * dir above 0 opens that directory, 0 closes the menu, -1 quits the MIDlet.
	 */
	public abstract void slide(int dir, int effect);
}
