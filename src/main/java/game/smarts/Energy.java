/*
 * Health bar sprite that shows one of twelve single-frame sets and is repositioned from the tile
 * set offset each time it is drawn. The constructor registers the sets and starts on set 1,
 * doAnimation advances whatever set is current, and draw paints it.
 */
package game.smarts;

import bbs.framework.game.BBSSmartGame;
import bbs.framework.library.BBSSprite;
import bbs.framework.models.BBSGame;
import bbs.framework.models.BBSSmartSprite;

import javax.microedition.lcdui.Graphics;

public class Energy extends  BBSSmartSprite{

	/**
	 * Frame sets 1 to 12 each hold one frame (frames 0 to 11), so picking a set picks the bar
	 * level. Energy starts at 100.
	 */
	public Energy(BBSSprite[] sprite, int sType, int color, int oid) {
		super(sprite, sType, oid);
		energy = 100;
		zorder = 2;
		rSprite[0].addFrameSet( new int[] {0}, 360, false);
		rSprite[0].addFrameSet( new int[] {1}, 360, false);
		rSprite[0].addFrameSet( new int[] {2}, 360, false);
		rSprite[0].addFrameSet( new int[] {3}, 360, false);
		rSprite[0].addFrameSet( new int[] {4}, 360, false);
		rSprite[0].addFrameSet( new int[] {5}, 360, false);
		rSprite[0].addFrameSet( new int[] {6}, 360, false);
		rSprite[0].addFrameSet( new int[] {7}, 360, false);
		rSprite[0].addFrameSet( new int[] {8}, 360, false);
		rSprite[0].addFrameSet( new int[] {9}, 360, false);
		rSprite[0].addFrameSet( new int[] {10}, 360, false);
		rSprite[0].addFrameSet( new int[] {11}, 360, true);
		rSprite[0].setFrameSet(1, 0);
		// animCounter is set to 1 so the guard in doAnimation lets the animation run.
		animCounter = 1;
	}
	
    public static BBSSmartSprite create(BBSGame game, int color, int sType, int oId ){
    	return new Energy( 
				 new  BBSSprite[] { 
	    			 new BBSSprite(game,  "sprites/healtyBar.sif" , 100, -100, 0, 0, 0, 0)
						 }, 
				 sType, color, oId);
		 
    	}
	
	public void doAnimation(BBSSmartGame smartGame, int deltaTime) {
		if (animCounter > 0) {
			rSprite[0].doAnimation( rSprite[0].state, 0, deltaTime, true);
		}
	}

	public void trigger(String command, int[] Pars) {
	}

	@Override
	public int interract(BBSSmartGame smartGame, BBSSmartSprite smartSprite, int action) {
		return 0;
	}
    
	@Override
	public boolean draw(BBSSmartGame smartGame, Graphics g, int spriteId) {
		
		// The position is recomputed on every draw as x = w + tileSet.x and y = tileSet.y, so the
		// bar moves with the tile set offset. The method returns true even when the state is above
		// 12 and nothing is painted.
		if (rSprite[0].state <= 12) {
			rSprite[0].x = smartGame.w + smartGame.tileSet.x;
			rSprite[0].y = smartGame.tileSet.y;
			rSprite[0].paint(smartGame, g);
		}
		return true;
	}

}
