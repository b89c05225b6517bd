package bbs.framework.starter;

import bbs.framework.helper.BBSFunctions;
import bbs.framework.models.BBSGame;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/*
 * The MIDlet: takes the game from getGame, shows it full screen and runs its loop
 */
public abstract class BBSStarter extends MIDlet {

	public BBSGame game;

	public abstract BBSGame getGame();

	/**
	 * The portal address handed to the phone as the MIDlet ends.
	 */
	public abstract String getUrl();

	protected void startApp() throws MIDletStateChangeException {
		// A MIDlet that comes back from pauseApp keeps its game.
		if (game == null) {
			game = getGame();
			Display.getDisplay(this).setCurrent(game);
			game.start();
		}
	}

	protected void pauseApp() {
		if (game != null)
			game.pauseApp();
	}

	protected void destroyApp(boolean unconditional)
			throws MIDletStateChangeException {
		if (game != null)
			game.stop();
		BBSFunctions.callUrl(this, getUrl());
	}

	/**
	 * Ends the MIDlet from inside the game (the menu's QUIT).
	 */
	public void quitApp() {
		try {
			destroyApp(true);
		} catch (MIDletStateChangeException e) {
		}
		notifyDestroyed();
	}
}
