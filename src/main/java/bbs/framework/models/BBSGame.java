package bbs.framework.models;

import bbs.framework.helper.BBSFunctions;
import bbs.framework.helper.BBSKeys;
import bbs.framework.interfaces.BBSILoader;
import bbs.framework.interfaces.BBSIStory;
import bbs.framework.library.BBSTile;
import bbs.framework.starter.BBSStarter;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/*
 * The game canvas, its loop and state machine. gameState: 1 menu, 2 story, 3 loading, 4 loaded
 * (Ready), 5 playing, 6 paused, 7 stage won, 8 stage failed, 9 final score screen.
 */
public abstract class BBSGame extends Canvas implements Runnable {

	// the loop's fixed step in ms
	public static final int tick = 30;
	// the characters of a font strip, in order; space and '\0' are blank places
	private static final String fontChars = " ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.-abcdefghijklmnopqrstuvwxyz";

	public BBSStarter instance;
	public int w, h;
	public int stage = 1;
	public int gameState;
	public int dState;
	public boolean released;
	public boolean soundfx, music, vibration;
	// the wall clock, read once a tick
	public long currentTimeMillis;
	public BBSTile tileSet;
	public BBSMenu menu;
	public BBSIStory story;
	public BBSILoader loader;

	private BBSKeys kcol = new BBSKeys();
	private Vector keysUp = new Vector();
	private int softKey;
	private int time;
	private int lastState;
	private Thread thread;
	private Hashtable images = new Hashtable();
	Hashtable players = new Hashtable();
	private Image[] fonts;

	public BBSGame(BBSStarter inst) {
		instance = inst;
		setFullScreenMode(true);
		w = getWidth();
		h = getHeight();
	}

	public abstract String[] getGameFonts();

	public abstract BBSMenu getGameMenu();

	public abstract BBSStory getGameStory();

	public abstract BBSLoader getGameLoader();

	public abstract void stageLoading();

	public abstract void stageStart();

	public abstract void stageDraw(Graphics g);

	public abstract void stageAnimation(int time);

	public abstract void keyPress(BBSKeys kcol, int time);

	/**
	 * The soft keys: 1 left, 2 right.
	 */
	protected abstract void keyPress(int keyCode);

	/**
	 * Opens the menu at its logo and starts the loop.
	 */
	public void start() {
		callMenu(1);
		lastState = gameState;
		thread = new Thread(this);
		thread.start();
	}

	public void stop() {
		thread = null;
	}

	public void run() {
		Thread me = Thread.currentThread();
		while (thread == me) {
			long start = System.currentTimeMillis();
			doTick();
			if (gameState != 3 || dState == 1) {
				dState = 0;
				repaint();
				serviceRepaints();
			}
			long rest = tick - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(Math.max(1, rest));
			} catch (InterruptedException e) {
			}
		}
	}

	/*
	 * One step of the clock: keys, then the state's animation
	 */
	protected void doTick() {
		time += tick;
		currentTimeMillis = System.currentTimeMillis();
		synchronized (kcol) {
			if (softKey != 0) {
				keyPress(softKey);
				softKey = 0;
			}
			// a key let go since it was last handled is up; a tap shorter than a tick counts once
			if (!released)
				keysUp();
			if (kcol.any()) {
				switch (gameState) {
				case 1:
					// a menu acts once a press
					if (released)
						menu.keyPress(this, kcol, time);
					break;
				case 2:
					if (released)
						story.keyPress(this, kcol, time);
					break;
				case 3:
				case 4:
					if (released)
						loader.keyPress(this, kcol, time);
					break;
				default:
					keyPress(kcol, time);
				}
				released = false;
				// GAME_A and GAME_B act once a press
				kcol.game_a = false;
				kcol.game_b = false;
			}
			keysUp();
		}
		changeState();
		switch (gameState) {
		case 1:
			menu.doAnimation(this, time);
			break;
		case 2:
			story.doAnimation(this, time);
			break;
		case 3:
		case 4:
			loader.doAnimation(this, time);
			break;
		case 5:
		case 7:
		case 8:
			animate(time);
			break;
		case 9:
			// the final screen shows no world: its smarts stand still
			stageAnimation(time);
			break;
		}
		changeState();
	}

	/*
	 * What entering a state starts: a closed menu shows the game's story, if it has one, or
	 * loads the stage; a story or a stage end loads it; the final screen opens the main menu.
	 */
	private void changeState() {
		if (gameState == 3 && lastState != 3) {
			BBSStory newStory = lastState == 1 ? getGameStory() : null;
			if (newStory != null) {
				story = (BBSIStory) newStory;
				gameState = 2;
			} else {
				startLoad();
			}
		}
		if (gameState == 1 && lastState == 9)
			callMenu(2);
		lastState = gameState;
	}

	/**
	 * Starts loading the current stage with a fresh loader; the loader screen is drawn while
	 * stageLoading runs.
	 */
	protected void startLoad() {
		loader = getGameLoader();
		new Thread() {
			public void run() {
				stageLoading();
			}
		}.start();
	}

	/**
	 * One tick of play (states 5, 7 and 8).
	 */
	protected void animate(int time) {
		stageAnimation(time);
	}

	protected void paint(Graphics g) {
		switch (gameState) {
		case 1:
			menu.drawScreen(this, g);
			break;
		case 2:
			story.drawScreen(this, g);
			break;
		case 3:
		case 4:
			loader.drawScreen(this, g, stage);
			break;
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
			stageDraw(g);
			break;
		}
	}

	private void keysUp() {
		for (int cnt = 0; cnt < keysUp.size(); cnt++)
			kcol.set(this, ((Integer) keysUp.elementAt(cnt)).intValue(), false);
		keysUp.removeAllElements();
	}

	protected void sizeChanged(int w, int h) {
		this.w = w;
		this.h = h;
	}

	protected void keyPressed(int keyCode) {
		synchronized (kcol) {
			if (keyCode == BBSKeys.softLeft)
				softKey = 1;
			else if (keyCode == BBSKeys.softRight)
				softKey = 2;
			kcol.set(this, keyCode, true);
			keysUp.removeElement(new Integer(keyCode));
			released = true;
		}
	}

	protected void keyReleased(int keyCode) {
		synchronized (kcol) {
			keysUp.addElement(new Integer(keyCode));
		}
	}

	/**
	 * Opens a fresh menu at directory dir.
	 */
	public void callMenu(int dir) {
		menu = getGameMenu();
		menu.directory = dir;
		gameState = 1;
	}

	public void pauseApp() {
		if (gameState == 5)
			gameState = 6;
	}

	public void resumeApp() {
		if (gameState == 6)
			gameState = 5;
	}

	/**
	 * Draws s, or c where s is null, in font (1-based in getGameFonts) at x, y placed by the
	 * MIDP anchor.
	 */
	public void drawText(Graphics g, int x, int y, String s, char[] c, int font, int anchor) {
		if (fonts == null) {
			String[] names = getGameFonts();
			fonts = new Image[names.length];
			for (int cnt = 0; cnt < names.length; cnt++)
				fonts[cnt] = loadImage("fonts/" + names[cnt] + ".png");
		}
		if (c == null)
			c = s.toCharArray();
		Image img = fonts[font - 1];
		int cw = img.getWidth() / fontChars.length();
		int ch = img.getHeight();
		if ((anchor & Graphics.HCENTER) != 0)
			x -= c.length * cw / 2;
		else if ((anchor & Graphics.RIGHT) != 0)
			x -= c.length * cw;
		if ((anchor & Graphics.VCENTER) != 0)
			y -= ch / 2;
		else if ((anchor & (Graphics.BOTTOM | Graphics.BASELINE)) != 0)
			y -= ch;
		for (int cnt = 0; cnt < c.length; cnt++) {
			int index = fontChars.indexOf(c[cnt]);
			if (index > 0)
				g.drawRegion(img, index * cw, 0, cw, ch, 0, x + cnt * cw, y, Graphics.TOP
						| Graphics.LEFT);
		}
	}

	/**
	 * The image of a resource path, read once and kept.
	 */
	public Image loadImage(String name) {
		Image img = (Image) images.get(name);
		if (img == null) {
			img = BBSFunctions.loadImage(name);
			if (img != null)
				images.put(name, img);
		}
		return img;
	}

	/**
	 * Reads the sound effect sounds/name.wav into a player, once.
	 */
	public void loadSound(String name) {
		load(name, ".wav", "audio/x-wav");
	}

	/**
	 * Reads the music sounds/name.mid into a player, once.
	 */
	public void loadMusic(String name) {
		load(name, ".mid", "audio/midi");
	}

	private void load(String name, String ending, String type) {
		if (players.get(name) == null) {
			try {
				Player p = Manager.createPlayer(getClass().getResourceAsStream("/sounds/" + name + ending), type);
				p.realize();
				players.put(name, p);
			} catch (Exception e) {
				// a phone with no sound device stays silent
			}
		}
	}

	public void playSound(String name) {
		if (soundfx)
			play(name, 1);
	}

	public void playMusic(String name) {
		if (music)
			play(name, -1);
	}

	public void stopMusic(String name) {
		Player p = (Player) players.get(name);
		try {
			if (p != null)
				p.stop();
		} catch (Exception e) {
		}
	}

	private void play(String name, int loops) {
		Player p = (Player) players.get(name);
		try {
			if (p != null && p.getState() != Player.STARTED) {
				p.setLoopCount(loops);
				p.start();
			}
		} catch (Exception e) {
		}
	}

	public void vibrate(int ms) {
		if (vibration)
			Display.getDisplay(instance).vibrate(ms);
	}
}
