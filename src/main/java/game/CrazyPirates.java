/*
 * Entry midlet that gives the starter the game instance and a fixed portal string, and ignores any
 * exception thrown while the application is destroyed.
 */
package game;

import bbs.framework.models.BBSGame;
import bbs.framework.starter.BBSStarter;

/*
 * Main midlet for game
 */
public class CrazyPirates extends BBSStarter {
	
	protected void destroyApp(boolean unconditional) {
		try {
			super.destroyApp(unconditional);
		} catch (Exception e) {
		}
	}
	public BBSGame getGame() {
		return new CrazyPiratesGame(this);
	}
	
	public String getUrl()
	{
		return "http://portal.example/?partner=PARTNER_ID";
	}
}
