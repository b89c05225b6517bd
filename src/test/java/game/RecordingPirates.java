/*
 * Test MIDlets that build the usual CrazyPiratesGame with drawText overridden to record each
 * string drawn, taken from s or else from the char array. The game's story comes from story, which
 * gives none unless a subclass returns one.
 */
package game;

import bbs.framework.menu.BBSSlideStory;
import bbs.framework.models.BBSGame;
import bbs.framework.models.BBSStory;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/*
 * The game as the MIDlet makes it, with the texts it draws recorded; StoryPirates adds a story
 */
public class RecordingPirates extends CrazyPirates {

	/**
	 * Texts in draw order; tests clear it before a tick to see what one tick drew.
	 */
	public final Vector texts = new Vector();

	public BBSGame getGame() {
		return new CrazyPiratesGame(this) {
			public void drawText(Graphics g, int x, int y, String s, char[] c, int font, int anchor) {
				texts.addElement(s != null ? s : new String(c));
				super.drawText(g, x, y, s, c, font, anchor);
			}

			public BBSStory getGameStory() {
				return story(this);
			}
		};
	}

	protected BBSStory story(BBSGame game) {
		return null;
	}

	public static class StoryPirates extends RecordingPirates {
		public boolean closed;
		// the photo drawn last, 1-based
		public int shown;

		/**
		 * A two-photo slide story that records the frame drawn last and sets closed when the story
		 * ends, without calling the base storyClosed.
		 */
		protected BBSStory story(BBSGame game) {
			return new BBSSlideStory(game) {
				protected String[] getPhotoSet(BBSGame game) {
					return new String[] { "menu/jarbull.png", "menu/treasure.png" };
				}

				public void drawScreen(BBSGame game, Graphics g) {
					shown = frame;
					super.drawScreen(game, g);
				}

				public void storyClosed(BBSGame game) {
					closed = true;
				}
			};
		}
	}
}
