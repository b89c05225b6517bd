package bbs.framework.models;

import bbs.framework.game.BBSSmartGame;
import bbs.framework.library.BBSSprite;
import bbs.framework.library.BBSTile;

/*
 * Builds the smarts of a stage from the rows of its object list
 */
public abstract class BBSObjectFactory {

	/**
	 * params is one row of the object list, id its row number.
	 */
	public abstract void objectFactory(BBSSmartGame game, String[] params, int id);

	public abstract int checkTileInteraction(BBSSprite source, BBSTile tileSet, int mode);

	public abstract boolean checkSpriteInteraction(BBSSprite source, BBSSprite destination, int mode);
}
