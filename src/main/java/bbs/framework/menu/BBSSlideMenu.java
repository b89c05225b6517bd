package bbs.framework.menu;

import bbs.framework.models.BBSGame;
import bbs.framework.models.BBSMenu;

import javax.microedition.lcdui.Graphics;

/*
 * Menu whose directories slide in: x, y are the offsets that drawScreen adds to the background
 */
public abstract class BBSSlideMenu extends BBSMenu {

	public static final int horizontal = 1;
	public static final int vertical = 2;
	public int x, y;

	public BBSSlideMenu(BBSGame game) {
		super(game);
	}

	/**
	 * dir above 0 opens that directory with its first item selected, sliding in from the right
	 * (horizontal) or from below (vertical); 0 closes the menu through menuClosed; -1 quits.
	 */
	public void slide(int dir, int effect) {
		if (dir > 0) {
			directory = dir;
			selection = 1;
			if (effect == horizontal)
				x = game.w;
			else
				y = game.h;
		} else if (dir == 0) {
			menuClosed(game);
		} else {
			game.instance.quitApp();
		}
	}

	/*
	 * Each tick takes a third of the offsets away, so a slide ends in a few ticks
	 */
	public void doAnimation(BBSGame game, int time) {
		x -= (x + 2) / 3;
		y -= (y + 2) / 3;
	}

	/**
	 * Draws the items of the current directory from index first, one under the other step
	 * pixels apart; the selected item uses selectedFont.
	 */
	public void drawMenuItems(BBSGame game, Graphics g, int x, int y, int anchor, int step,
			int font, int selectedFont, int first) {
		String[] items = menus[directory - 1];
		for (int cnt = first; cnt < items.length; cnt++) {
			game.drawText(g, x, y + (cnt - first) * step, items[cnt], null,
					cnt + 1 == selection ? selectedFont : font, anchor);
		}
	}
}
