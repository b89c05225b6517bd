package bbs.framework.models;

/*
 * Base of the stories shown between the menu and the loading of a stage
 */
public abstract class BBSStory {

	public BBSStory(BBSGame game) {
	}

	/**
	 * Called once the story has set game state 3.
	 */
	public abstract void storyClosed(BBSGame game);
}
