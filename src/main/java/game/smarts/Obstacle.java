/*
 * Obstacle sprite, a parrot or a golden fish depending on the stage, that bobs near the bottom of
 * the tile set and stops a thrown sprite that overlaps it. In stages 1, 2, 4 and 7 a sine bob
 * drives the height and swaps between two frame sets by phase; other stages ride a faster, smaller
 * wave around half the screen height. interract reads the CrazyPiratesGame player's cannonBallNxt
 * against throwCannonBallList.size() to decide whether the thrown sprite is handled as a
 * ThrowCannonBall or a ThrowSmartPirate.
 */
package game.smarts;

import bbs.framework.game.BBSSmartGame;
import bbs.framework.helper.BBSFunctions;
import bbs.framework.library.BBSSprite;
import bbs.framework.models.BBSGame;
import bbs.framework.models.BBSSmartSprite;

import game.CrazyPiratesGame;

import javax.microedition.lcdui.Graphics;

public class Obstacle extends BBSSmartSprite {

	private int waveLength = 0;
	private int waveActive = 0;
	private long tim = 0;
	private long timeAddX = 0;
	/**
	 * The obstacle starts centred horizontally at fullW / 2 with y = fullH, on frame set 1. The x
	 * and y arguments are not used for its position.
	 */
	public Obstacle(BBSGame game, BBSSprite[] sprite, int x, int y, int sType, int oid) {
		super(sprite, sType, oid);
		zorder = 2;
		// The bobbing stages get a second frame set, which the bobbing branch of doAnimation
		// switches to.
		if(game.stage == 1 || game.stage == 2 || game.stage == 4 || game.stage == 7){

			rSprite[0].addFrameSet( new int[] {0,1}, 450, false);
			rSprite[0].addFrameSet( new int[] {2,3}, 450, true);
			// Only a starting value, which the bobbing branch of doAnimation does not read.
			waveLength = 5;

		}else{
			rSprite[0].addFrameSet( new int[] {0,1}, 450, true);
		}
		
		waveActive = game.h / 2 + game.tileSet.y; 
		rSprite[0].x =  game.tileSet.fullW / 2;
		rSprite[0].y = game.tileSet.fullH;
		rSprite[0].setFrameSet(1, 0);
	}

    /**
     * Stages 4 and 7 load the golden fish sprite; every other stage loads the parrot.
     */
    public static BBSSmartSprite create(BBSGame game, int x, int y, int sType, int oId ){
    	BBSSprite sprite[] = null;
    	if (game.stage == 4 || game.stage == 7) {
    		sprite = new  BBSSprite[] { new BBSSprite(game,  "sprites/goldenfish.sif" , 0, 0, 0, 0, 0, 0) };
    	} else {
    		sprite = new  BBSSprite[] { new BBSSprite(game,  "sprites/crazyParrot.sif" , 0, 0, 0, 0, 0, 0) };
    	}
    	
		return new Obstacle(game, sprite, x, y, sType, oId); 
    }
    
	@Override
	public void doAnimation(BBSSmartGame smartGame,int deltaTime) {
		if(smartGame.stage == 1 || smartGame.stage == 2 ||smartGame.stage == 4 || smartGame.stage == 7){
        // angle advances one degree per 20 ms, so one full bob takes 7200 ms. The lift is height *
        // 5 * sin / 100; for example, height 40 and a sine value of 50 lift the sprite by 100.
        int angle = (int)((smartGame.currentTimeMillis / 20) % 360);
        rSprite[0].y = smartGame.tileSet.fullH - (rSprite[0].sData.height*5 * BBSFunctions.sin(angle)/100) ;
        // Set 1 runs while angle is 1 to 89 and set 2 otherwise. The state checks make the switch
        // happen only when the phase crosses, so the set is not restarted on every frame.
        if ((angle > 0 && angle < 90)) {
        	if(rSprite[0].state == 2)
        		rSprite[0].setFrameSet(1, 0);

        }else{
        	if(rSprite[0].state == 1)
            rSprite[0].setFrameSet(2, 0);
        }
        rSprite[0].doAnimation( rSprite[0].state, 0, deltaTime, true);
		}else{
			// Here the phase advances one degree per 4 ms, a full wave every 1440 ms, and the
			// offset is the sine value divided by 5, added to fullH - h / 2.
			waveLength = (BBSFunctions.sin((int)((smartGame.currentTimeMillis / 4) % 360))/5);
			
			rSprite[0].doAnimation( 1, 0, deltaTime, true);
			rSprite[0].y = smartGame.tileSet.fullH - smartGame.h / 2 + waveLength ;
		}
	}
	
	public void trigger(String command, int[] Pars) {
	}

	public int interract(BBSSmartGame smartGame, BBSSmartSprite smartSprite, int action){
		if (action == 1) {
			// Two centres overlap when they are within the sum of the half sizes plus a 2 pixel
			// margin on both axes. For example, widths 30 and 20 allow |dx| up to 15 + 10 + 2 =
			// 27. A hidden obstacle never matches.
			if (Math.abs(rSprite[0].x - smartSprite.rSprite[0].x) <= rSprite[0].getFrameWidth() / 2 + smartSprite.rSprite[0].getFrameWidth() / 2 + 2
					&& Math.abs(smartSprite.rSprite[0].y - rSprite[0].y) <= rSprite[0].getFrameHeight() / 2 + smartSprite.rSprite[0].getFrameHeight() / 2 + 2
					 && rSprite[0].visible) {
				rSprite[0].visible = false;

				// While the player still has throws left, the sprite is treated as a
				// ThrowCannonBall. An explosion is placed at the ball and given 6 steps, and the
				// ball is stopped, parked at (fullW, h) and hidden. ThrowCannonBall treats the
				// returned 1 as a hit.
				if (((Player)((CrazyPiratesGame) smartGame).player).cannonBallNxt < ((Player)((CrazyPiratesGame) smartGame).player).throwCannonBallList.size()) {
				
					smartSprite.rSprite[1].x = smartSprite.rSprite[0].x;
					smartSprite.rSprite[1].y = smartSprite.rSprite[0].y;
					((ThrowCannonBall) smartSprite).animCounterExplosion = 6;
					smartSprite.rSprite[1].visible = true;
					((ThrowCannonBall) smartSprite).cannonBallSpdX = 0;
					((ThrowCannonBall) smartSprite).cannonBallSpdY = 0;

					smartSprite.rSprite[0].x = smartGame.tileSet.fullW;
					smartSprite.rSprite[0].y = smartGame.h;
					smartSprite.rSprite[0].visible = false;
					
					return 1;
				}
				
				// Otherwise a tighter test (a quarter of the other sprite's width, and only this
				// sprite's half height) treats the sprite as a ThrowSmartPirate, hides it, stops
				// it and clears the player's inTheAir. Once the first overlap has matched, 1 is
				// returned whether or not this tighter test passes.
				if (Math.abs(rSprite[0].x - smartSprite.rSprite[0].x) <= rSprite[0].getFrameWidth() / 2 + smartSprite.rSprite[0].getFrameWidth() / 4 + 2
					&& Math.abs(smartSprite.rSprite[0].y - rSprite[0].y) <= rSprite[0].getFrameHeight() / 2 + 2) {
					smartSprite.rSprite[0].visible = false;
					((Player)((CrazyPiratesGame) smartGame).player).inTheAir = false;
					((ThrowSmartPirate) smartSprite).smartPirateSpdX = 0;
					((ThrowSmartPirate) smartSprite).smartPirateSpdY = 0;
					return 1;
				}
				return 1;
			}
		}
		
		// Any action other than 1, or no overlap, returns 0.
		return 0;
	}
	
	@Override
	public boolean draw(BBSSmartGame smartGame,Graphics g, int spriteId) {
		return super.draw(smartGame,g, spriteId);
	}
	

}
