package bbs.framework.menu;

import bbs.framework.models.BBSGame;
import bbs.framework.models.BBSMenu;

import javax.microedition.lcdui.Graphics;

/*
 * Menu whose directories slide out before the next one opens: x, y are the offsets that
 * drawScreen adds to the background
 */
public abstract class BBSSlideMenu extends BBSMenu {

	public static final int horizontal = 1;
	public static final int vertical = 2;
	public int x, y;
	private int target;
	private int effect;

	public BBSSlideMenu(BBSGame game) {
		super(game);
	}

	/**
	 * Slides the current directory out, right (horizontal) or up (vertical), then dir above 0
	 * opens that directory with its first item selected, 0 closes the menu through menuClosed
	 * and -1 quits.
	 */
	public void slide(int dir, int effect) {
		target = dir;
		this.effect = effect;
	}

	/*
	 * A slide takes four ticks
	 */
	public void doAnimation(BBSGame game, int time) {
		if (effect == 0)
			return;
		if (effect == horizontal)
			x += game.w / 4;
		else
			y += game.h / 4;
		if (x >= game.w || y >= game.h) {
			x = 0;
			y = 0;
			effect = 0;
			if (target > 0) {
				directory = target;
				selection = 1;
			} else if (target == 0) {
				menuClosed(game);
			} else {
				game.instance.quitApp();
			}
		}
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
