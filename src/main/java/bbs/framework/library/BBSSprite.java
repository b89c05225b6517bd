package bbs.framework.library;

import bbs.framework.models.BBSGame;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/*
 * Animated sprite from a .sif file. Frame sets are numbered from 1 in the order added; state
 * is the current set. x, y are map coordinates of the anchor point.
 */
public class BBSSprite {

	public BBSSpriteData sData;
	public int x, y;
	public boolean visible = true;
	public int state;
	public int faceTo;
	private int ax, ay;
	private Vector sets = new Vector();
	private Vector times = new Vector();
	private int frame;
	private int lastTime = -1;

	/**
	 * ax, ay from -100 to 100 place the anchor in the frame (-100 left/top, 0 centre, 100
	 * right/bottom); z is the layer the sprite was made for; faceTo is its first direction.
	 */
	public BBSSprite(BBSGame game, String sif, int ax, int ay, int z, int x, int y, int faceTo) {
		sData = new BBSSpriteData(game, sif);
		this.ax = ax;
		this.ay = ay;
		this.x = x;
		this.y = y;
		this.faceTo = faceTo;
	}

	/**
	 * Adds a set of frame indices shown ms each; last marks the final set of this sprite.
	 */
	public void addFrameSet(int[] frames, int ms, boolean last) {
		sets.addElement(frames);
		times.addElement(new Integer(ms));
		if (last) {
			sets.trimToSize();
			times.trimToSize();
		}
	}

	/**
	 * Makes set current from its first frame and returns its number of frames; a set never
	 * added shows nothing and has 0 frames.
	 */
	public int setFrameSet(int set, int faceTo) {
		state = set;
		this.faceTo = faceTo;
		frame = 0;
		lastTime = -1;
		int[] frames = frames();
		return frames == null ? 0 : frames.length;
	}

	/**
	 * Shows set and returns true each time the current frame's time has passed; then the next
	 * frame comes, and after the last the set starts over when loop.
	 */
	public boolean doAnimation(int set, int faceTo, int time, boolean loop) {
		if (set != state)
			setFrameSet(set, faceTo);
		int[] frames = frames();
		if (frames == null)
			return false;
		if (lastTime < 0 || time < lastTime)
			lastTime = time;
		if (time - lastTime < ((Integer) times.elementAt(state - 1)).intValue())
			return false;
		lastTime = time;
		if (frame + 1 < frames.length)
			frame++;
		else if (loop)
			frame = 0;
		return true;
	}

	public int getFrameWidth() {
		return sData.width;
	}

	public int getFrameHeight() {
		return sData.height;
	}

	/**
	 * Draws the current frame when visible, at its map position less the view's corner;
	 * faceTo -1 mirrors it.
	 */
	public boolean paint(BBSGame game, Graphics g) {
		int[] frames = frames();
		if (!visible || frames == null)
			return false;
		int f = frames[Math.min(frame, frames.length - 1)];
		int left = x - (ax + 100) * sData.width / 200;
		int top = y - (ay + 100) * sData.height / 200;
		if (game.tileSet != null) {
			left -= game.tileSet.x;
			top -= game.tileSet.y;
		}
		g.drawRegion(sData.image, f % sData.columns * sData.width, f / sData.columns
				* sData.height, sData.width, sData.height, faceTo == -1 ? Sprite.TRANS_MIRROR
				: Sprite.TRANS_NONE, left, top, Graphics.TOP | Graphics.LEFT);
		return true;
	}

	private int[] frames() {
		if (state < 1 || state > sets.size())
			return null;
		return (int[]) sets.elementAt(state - 1);
	}
}
