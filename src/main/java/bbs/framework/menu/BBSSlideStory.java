/*
 * Shows a series of images one at a time, centred on a black screen. Fire advances to the next
 * image, and a press on the last one closes the story. The image paths come from the subclass on
 * the first animation tick, and only the current image is kept loaded.
 */
package bbs.framework.menu;

import bbs.framework.helper.BBSFunctions;
import bbs.framework.helper.BBSKeys;
import bbs.framework.interfaces.BBSIStory;
import bbs.framework.models.BBSGame;
import bbs.framework.models.BBSStory;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class BBSSlideStory extends BBSStory implements BBSIStory {

	private String[] photoSet;
	/**
	 * One-based index of the shown image; loadFrame reads photoSet[frame - 1].
	 */
	protected int frame = 1;
	protected Image temp;

	public BBSSlideStory(BBSGame game) {
		super(game);
	}

	public void doAnimation(BBSGame game, int time) {
		if (photoSet == null)
			photoSet = getPhotoSet(game);
		// With an empty set nothing loads and the screen stays black; the first fire press then
		// closes the story, because frame 1 is not below length 0.
		if (temp==null&&photoSet.length>0) loadFrame();
	}

	public void drawScreen(BBSGame game, Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, game.w, game.h);
		if (temp != null)
			g.drawImage(temp, game.w / 2, game.h / 2, Graphics.VCENTER
					| Graphics.HCENTER);
	}

	private void loadFrame() {
		temp=BBSFunctions.loadImage(photoSet[frame - 1]);

	}

	public void keyPress(BBSGame game, BBSKeys kcol, int time) {
		// Keys are ignored until doAnimation has fetched the photo set.
		if ((kcol.fire || kcol.lfire) && photoSet != null) {
			if (frame < photoSet.length) {
				frame++;
				loadFrame();
			} else {
				freeResources(game);
			}
		}
	}

	protected void freeResources(BBSGame game) {
		temp = null;
		System.gc();
		game.gameState = 3;
		storyClosed(game);
	}

	protected abstract String[] getPhotoSet(BBSGame game);
}
