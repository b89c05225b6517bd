package bbs.framework.game;

import bbs.framework.helper.BBSFunctions;
import bbs.framework.models.BBSGame;
import bbs.framework.models.BBSObjectFactory;
import bbs.framework.models.BBSSmartSprite;
import bbs.framework.starter.BBSStarter;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/*
 * A game of smart sprites, built by the object factory from the stage's object list
 * (stages/stageN.txt: one row a line, its words the row's items)
 */
public abstract class BBSSmartGame extends BBSGame {

	public BBSObjectFactory factory;
	// the smarts added while a stage loads
	private Vector smarts = new Vector();
	// the smarts in play, from createSmarts
	private BBSSmartSprite[] active = new BBSSmartSprite[0];

	public BBSSmartGame(BBSStarter inst) {
		super(inst);
		factory = getObjectFactory();
	}

	protected abstract BBSObjectFactory getObjectFactory();

	public String[][] loadObjects(int stage) {
		String[] lines = BBSFunctions.split(BBSFunctions.readText("stages/stage" + stage + ".txt"), '\n');
		String[][] rows = new String[lines.length][];
		for (int cnt = 0; cnt < lines.length; cnt++)
			rows[cnt] = BBSFunctions.split(lines[cnt]);
		return rows;
	}

	public void addSmart(BBSSmartSprite smart) {
		smarts.addElement(smart);
	}

	/**
	 * The smart made from row id of the object list, or null.
	 */
	public BBSSmartSprite getSmart(int id) {
		for (int cnt = 0; cnt < smarts.size(); cnt++)
			if (((BBSSmartSprite) smarts.elementAt(cnt)).id == id)
				return (BBSSmartSprite) smarts.elementAt(cnt);
		return null;
	}

	/**
	 * Puts the added smarts in play.
	 */
	public void createSmarts() {
		BBSSmartSprite[] list = new BBSSmartSprite[smarts.size()];
		smarts.copyInto(list);
		active = list;
	}

	/**
	 * Asks every smart in play; 1 when one of them answers 1.
	 */
	public int interract(BBSSmartSprite sprite, int action) {
		int result = 0;
		BBSSmartSprite[] list = active;
		for (int cnt = 0; cnt < list.length; cnt++)
			if (list[cnt].interract(this, sprite, action) == 1)
				result = 1;
		return result;
	}

	protected void startLoad() {
		smarts.removeAllElements();
		active = new BBSSmartSprite[0];
		super.startLoad();
	}

	protected void animate(int time) {
		BBSSmartSprite[] list = active;
		for (int cnt = 0; cnt < list.length; cnt++)
			list[cnt].doAnimation(this, time);
		super.animate(time);
	}

	/**
	 * Draws the smarts in play, lowest zorder first, each sprite through its smart's draw.
	 */
	public void drawSmarts(Graphics g) {
		BBSSmartSprite[] list = active;
		int low = Integer.MAX_VALUE, high = Integer.MIN_VALUE;
		for (int cnt = 0; cnt < list.length; cnt++) {
			low = Math.min(low, list[cnt].zorder);
			high = Math.max(high, list[cnt].zorder);
		}
		for (int z = low; z <= high; z++)
			for (int cnt = 0; cnt < list.length; cnt++)
				if (list[cnt].zorder == z)
					for (int i = 0; i < list[cnt].rSprite.length; i++)
						list[cnt].draw(this, g, i);
	}
}
