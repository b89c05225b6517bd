/*
 * Speed bar sprite whose frames climb through frame set 1 and fall back through frame set 2, with
 * energy tracking the sweep as a speed value. ThrowCannonBall reads speedMult from the player's
 * speedBar to build up the ball's vertical speed.
 */
package game.smarts;

import bbs.framework.game.BBSSmartGame;
import bbs.framework.library.BBSSprite;
import bbs.framework.models.BBSGame;
import bbs.framework.models.BBSSmartSprite;

public class SpeedBar extends BBSSmartSprite {

	
	public int deger = 2;
	public int speedMult = 2;
	public byte animCounterSpeed = 0;
	public SpeedBar(BBSSprite[] sprite, int sType, int color, int oid) {
		super(sprite, sType, oid);
		energy = 100;
		zorder = 2;
		rSprite[0].addFrameSet( new int[] {0,1,2,3,4,5,6,7,8}, 30, false);
		rSprite[0].addFrameSet( new int[] {7,6,5,4,3,2,1}, 30, true);
		// The result of setFrameSet goes through a String into a byte, and that byte is the step
		// counter doAnimation decrements. parseByte throws NumberFormatException for values
		// outside -128 to 127.
		animCounterSpeed = Byte.parseByte(String.valueOf( rSprite[0].setFrameSet(1, 0)));
		
		
		
	}
    public static BBSSmartSprite create(BBSGame game, int color, int sType, int oId ){
    	return new SpeedBar( 
    			 new  BBSSprite[] { 
    	    			new BBSSprite(game,  "sprites/speedBar.sif" , 0, 100, 0, game.w/2, game.tileSet.fullH, 0)
    						 }, 
				 sType, color, oId);
		 
    	}
	
	public void doAnimation(BBSSmartGame smartGame, int deltaTime) {
				
				// Steps advance only while the counter is positive and the 240 ms onceInMs gate
				// passes.
				if (animCounterSpeed > 0 && onceInMs(deltaTime, 240)) {
								
					switch( rSprite[0].state ) {
				
					case 1:
												
						if( rSprite[0].doAnimation( rSprite[0].state, 0, deltaTime, false ) ) {
							animCounterSpeed--;
							
							// Energy rises as the counter falls. For example, a counter of 5 with
							// speedMult 2 gives (9 - 5) * 2 = 8.
							energy = ((9 - animCounterSpeed) * speedMult);
						}
														
						if( animCounterSpeed == 0 ) {
							// When either set's counter reaches zero the other set is loaded, so
							// the bar swings up and down without end.
							animCounterSpeed = Byte.parseByte(String.valueOf( rSprite[0].setFrameSet( 2, 0 )));
						}					
						break;
				
					case 2:
				
						if( rSprite[0].doAnimation( rSprite[0].state, 0, deltaTime, false ) ) {
							animCounterSpeed--;
							// Energy falls with the counter here. For example, 3 * 2 = 6.
							energy = (animCounterSpeed  * speedMult);
						}
					
						if( animCounterSpeed == 0 ) {
							animCounterSpeed = Byte.parseByte(String.valueOf( rSprite[0].setFrameSet( 1, 0 )));
						}
						break;
						
					}				
				}

			
}
	public void trigger(String command, int[] Pars) {
		
	}

	@Override
	public int interract(BBSSmartGame smartGame, BBSSmartSprite smartSprite,	int action) {
		return 0;
	}

}
