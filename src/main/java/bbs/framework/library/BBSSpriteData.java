package bbs.framework.library;

import bbs.framework.helper.BBSFunctions;
import bbs.framework.models.BBSGame;

import javax.microedition.lcdui.Image;

/*
 * What a .sif file says of a sprite: its sheet and the size of one frame. The file is one
 * line of text, "sheet width height", e.g. "sprites/frog.png 40 48"; frames lie on the sheet
 * left to right, then top to bottom.
 */
public class BBSSpriteData {

	public Image image;
	public int width, height;
	public int columns;

	public BBSSpriteData(BBSGame game, String sif) {
		String[] words = BBSFunctions.split(BBSFunctions.readText(sif));
		image = game.loadImage(words[0]);
		width = Integer.parseInt(words[1]);
		height = Integer.parseInt(words[2]);
		columns = Math.max(1, image.getWidth() / width);
	}
}
