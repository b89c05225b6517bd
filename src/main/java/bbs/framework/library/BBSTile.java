package bbs.framework.library;

import bbs.framework.game.BBSSmartGame;
import bbs.framework.helper.BBSFunctions;
import bbs.framework.models.BBSGame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * The stage's tile map and the view (camera) on it. A map is the text file maps/mapN.txt:
 * a line "sheet tileWidth tileHeight", then one line a row of tile numbers, 0 for none and n
 * for the n-th tile of the sheet.
 */
public class BBSTile {

	public int x, y;
	public int fullW, fullH;
	public int scw, sch;
	private int[][] map;
	private Image sheet;
	private int tileW, tileH;
	private int speed, lead;
	private boolean free;

	/**
	 * Loads the map of stage with the view at (x, y). The view follows a point at 1/speed of
	 * the distance a step, keeping it 1/lead of the view's width from the left edge; unless
	 * free, the view stays inside the map.
	 */
	public void createTiles(BBSGame game, int stage, int speed, int x, int y, int lead,
			boolean free) {
		String[] lines = BBSFunctions.split(BBSFunctions.readText("maps/map" + stage + ".txt"), '\n');
		String[] head = BBSFunctions.split(lines[0]);
		sheet = game.loadImage(head[0]);
		tileW = Integer.parseInt(head[1]);
		tileH = Integer.parseInt(head[2]);
		map = new int[lines.length - 1][];
		for (int row = 1; row < lines.length; row++) {
			String[] cells = BBSFunctions.split(lines[row]);
			map[row - 1] = new int[cells.length];
			for (int col = 0; col < cells.length; col++)
				map[row - 1][col] = Integer.parseInt(cells[col]);
		}
		fullW = map[0].length * tileW;
		fullH = map.length * tileH;
		scw = game.w;
		sch = game.h;
		this.speed = speed;
		this.lead = lead;
		this.free = free;
		this.x = x;
		this.y = y;
	}

	/**
	 * The tile number at the map point (px, py), 0 outside the map.
	 */
	public int checkCollision(int px, int py) {
		if (px < 0 || py < 0 || px >= fullW || py >= fullH)
			return 0;
		return map[py / tileH][px / tileW];
	}

	/**
	 * Moves the view toward the point (px, py).
	 */
	public void doAnimation(int px, int py, long time) {
		x += (px - scw / lead - x) / speed;
		y += (py - sch / 2 - y) / speed;
		if (!free) {
			x = Math.max(0, Math.min(x, fullW - scw));
			y = Math.max(0, Math.min(y, fullH - sch));
		}
	}

	/**
	 * Draws the tiles in view, then the smarts of a smart game over them.
	 */
	public void drawTiles(BBSGame game, Graphics g, int stage) {
		int columns = sheet.getWidth() / tileW;
		for (int row = Math.max(0, y / tileH); row < map.length && row * tileH < y + sch; row++)
			for (int col = Math.max(0, x / tileW); col < map[row].length
					&& col * tileW < x + scw; col++) {
				int t = map[row][col] - 1;
				if (t >= 0)
					g.drawRegion(sheet, t % columns * tileW, t / columns * tileH, tileW,
							tileH, 0, col * tileW - x, row * tileH - y, Graphics.TOP
									| Graphics.LEFT);
			}
		if (game instanceof BBSSmartGame)
			((BBSSmartGame) game).drawSmarts(g);
	}
}
