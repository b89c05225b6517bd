/*
 * Thrown cannon ball that runs a stepwise state machine from loading through flight to impact,
 * with rSprite[0] as the ball and rSprite[1] as its explosion. doAnimation reads the
 * CrazyPiratesGame player for the loading spot, the speed multiplier and the throws left. It asks
 * the game for hits through interract(this, 1) and sets the shared CrazyPiratesGame.animationCrash
 * flag when the flight ends. A later gated pass returns the ball to loading and sends the game
 * actions 2 and 5.
 */
package game.smarts;

import bbs.framework.game.BBSSmartGame;
import bbs.framework.library.BBSSprite;
import bbs.framework.models.BBSGame;
import bbs.framework.models.BBSSmartSprite;

import game.CrazyPiratesGame;

import javax.microedition.lcdui.Graphics;

public class ThrowCannonBall extends BBSSmartSprite {
	/**
	 * Steps left in the ball's current frame set. The state machine in doAnimation runs only while
	 * this is above zero, and nothing in this class raises it from 0 outside that block.
	 */
	public byte animCounterCannonBall = 0;	
	/**
	 * Frame-set numbers 1 to 4, in the order the constructor adds the sets; the switch compares
	 * rSprite[0].state against them.
	 */
	public final byte fsThrowIntoCannon        = 1;	
	public final byte fsThrow           = 2;
	public final byte fsRouteGuidance = 3;
	public final byte fsTargetCollision = 4;
	public byte cannonBallType = 0;
	private byte smartPirateNxt = 0;
	private int smartPirateX = 0;
	private int smartPirateY = 0;
	/**
	 * Per-step ball movement in pixels. cannonBallSpdY grows during flight, and Obstacle zeroes
	 * both on a hit.
	 */
	public int cannonBallSpdX = 0;
	public int cannonBallSpdY = 0;
	/**
	 * Steps left in the explosion animation; when it reaches zero, rSprite[1] is hidden. Obstacle
	 * sets it to 6 directly.
	 */
	public byte animCounterExplosion = 0;
	BBSSmartSprite explosion = null;

	
	
	public ThrowCannonBall(BBSGame game, BBSSprite[] sprite, int x, int y, byte ballType,
			int sType, int oid) {
		super(sprite, sType, oid);
		zorder = 2;
		
		
		cannonBallType = ballType;
		rSprite[0].addFrameSet( new int[] {1}, 30, false);		
		rSprite[0].addFrameSet( new int[] {0}, 30, false);
		rSprite[0].addFrameSet( new int[] {2,3,4}, 30, false);
		rSprite[0].addFrameSet( new int[] {5,5,5}, 90, true);
		rSprite[0].doAnimation( fsThrowIntoCannon, 0, 0, false );
		
		rSprite[1].addFrameSet( new int[] {0,1,1,2,3,4,4,5,5}, 360, true);
		rSprite[1].doAnimation( fsThrowIntoCannon, 0, 0, false );
		rSprite[1].visible = false;
		
		// Per-type energy. Any other ballType leaves energy as the superclass set it.
		switch(ballType) {
		case 1:
			energy = 3;
			break;
		case 2:
			energy = 1;
			break;
		case 3:
			energy = 2;
			break;
		case 4:
			energy = 1;
			break;
		default:
			break;
		}
		
	}

    public static BBSSmartSprite create(BBSGame game, int x, int y, byte ballType , int sType, int oId ){
    	
    	
        BBSSprite[] sprites = new  BBSSprite [2];
        // sprites[0] is only created for ballType 1..4. Any other value leaves it null, and the
        // position code below throws NullPointerException.
        switch (ballType) {
		case 1:
			sprites[0] = new BBSSprite( game, "sprites/bombRed.sif" , 70, -50, 0, -20, -20, 0);
			break;
		case 2:
			sprites[0] = new BBSSprite( game, "sprites/bombBlue.sif" , 70, -50, 0, -20, -20, 0);
			break;
		case 3:
			sprites[0] = new BBSSprite( game, "sprites/bombYellow.sif" , 70, -50, 0, -20, -20, 0);
			break;
		case 4:
			sprites[0] = new BBSSprite( game, "sprites/bombRedX.sif" , 70, -50, 0, -20, -20, 0);
			break;
			
		default:
			break;
		}
  
			 
		sprites[1] = new BBSSprite(game,  "sprites/explosion.sif" , 0, 0, 0, 0, 0, 0);
		// The ball starts one player.rSprite[2] frame-width left of 0. Its height is fullH minus
		// 15/24 of the player's frame height minus a third of its own; for example, fullH 320,
		// player height 48 and ball height 30 give 320 - 30 - 10 = 280.
		sprites[0].x = -((CrazyPiratesGame) game).player.rSprite[2].getFrameWidth();
		sprites[0].y =  (game.tileSet.fullH - (((CrazyPiratesGame) game).player.rSprite[0].getFrameHeight() * 15) / 24) - (sprites[0].getFrameHeight() / 3);
		
		return  new ThrowCannonBall( game, sprites, x, y, ballType, sType, oId);
    }
	
	
	
	public void doAnimation(BBSSmartGame smartGame, int deltaTime) {
		

		// Every explosion and flight step runs behind this 90 ms onceInMs gate.
		if (onceInMs(deltaTime, 90)) {
	
			if (animCounterExplosion > 0)
			{
				switch( rSprite[1].state ) {
				
				case 1:
												
					if( rSprite[1].doAnimation( rSprite[1].state, 0, deltaTime, false ) ) {
						animCounterExplosion--;
						if (animCounterExplosion == 0){
							rSprite[1].visible = false;
						}
						
					}
																		
					break;
				}

			}
			
			if (animCounterCannonBall > 0) {
								
				switch( rSprite[0].state ) {
			
				case fsThrowIntoCannon:
										
					// While loading, the ball moves 8 right and 1 up per step until x exceeds half
					// of player.rSprite[3].x or y exceeds its y. For example, with rSprite[3].x =
					// 100 it stops once x passes 50.
					if (rSprite[0].x <= ((CrazyPiratesGame) smartGame).player.rSprite[3].x - (((CrazyPiratesGame) smartGame).player.rSprite[3].x/2)
							&& rSprite[0].y <= ((CrazyPiratesGame) smartGame).player.rSprite[3].y){
						
					rSprite[0].x += 8;
					rSprite[0].y--;
					
					}
					else {
						
						// On arrival, if the player is not filling a ball, the ball vanishes and a
						// Bonk text effect appears above rSprite[3]. While fillinBall is true the
						// ball waits where it is.
						if (!((Player)((CrazyPiratesGame) smartGame).player).fillinBall) {
							animCounterCannonBall = 0;
							rSprite[0].visible = false;
							((Player)((CrazyPiratesGame) smartGame).player).animCounterTextEffect = Byte.parseByte(String.valueOf( ((CrazyPiratesGame) smartGame).player.rSprite[5].setFrameSet(Player.fsBonk, 0)));
							((CrazyPiratesGame) smartGame).player.rSprite[5].x = ((CrazyPiratesGame) smartGame).player.rSprite[3].x - ((CrazyPiratesGame) smartGame).player.rSprite[3].x /4;
							((CrazyPiratesGame) smartGame).player.rSprite[5].y =  ((CrazyPiratesGame) smartGame).player.rSprite[3].y - ((CrazyPiratesGame) smartGame).player.rSprite[2].getFrameWidth();
							((CrazyPiratesGame) smartGame).player.rSprite[5].visible = true;
						}
					}
					break;
			
				case fsThrow:
					
								
					if( rSprite[0].doAnimation( rSprite[0].state, 0, deltaTime, false ) ) {
						animCounterCannonBall--;
						// The counter is reloaded from the fsRouteGuidance set, which starts the
						// flight.
						animCounterCannonBall = Byte.parseByte(String.valueOf( rSprite[0].setFrameSet( fsRouteGuidance, 0) ));						
					}
																		
					break;
			
				case fsRouteGuidance:
				
					if( rSprite[0].doAnimation( rSprite[0].state, 0, deltaTime, false ) ) {
						// Each finished step counts down. The ball moves only while it is above
						// the bottom and left of the right edge of the tile set.
						animCounterCannonBall--;
						
						if ((rSprite[0].y < smartGame.tileSet.fullH) && (rSprite[0].x < smartGame.tileSet.fullW)) {
							
							rSprite[0].x += cannonBallSpdX;
							rSprite[0].y += cannonBallSpdY;
							
							
							// Behind a 180 ms gate, vertical speed gains speedMult / 2, so a
							// speedMult of 2 adds 1 per pass and bends the path downward.
							if (onceInMs(deltaTime, 180)) {
								cannonBallSpdY +=  ((SpeedBar)((Player) ((CrazyPiratesGame) smartGame).player).speedBar).speedMult / 2;
							}
						
							// A result of 1 from the game's hit check ends the flight in
							// fsTargetCollision.
							if (smartGame.interract(this, 1) == 1) {
								animCounterCannonBall = Byte.parseByte(String.valueOf( rSprite[0].setFrameSet( fsTargetCollision, 0) ));
							
							}
						}
						else {
							if (rSprite[0].y < smartGame.tileSet.fullH) {
								// Leaving through the right edge hides the ball and flags the
								// crash, with no explosion or splash.
								if (rSprite[0].x >= smartGame.tileSet.fullW) {
									animCounterCannonBall = Byte.parseByte(String.valueOf( rSprite[0].setFrameSet( fsTargetCollision, 0) ));
									rSprite[0].visible = false;
									CrazyPiratesGame.animationCrash = true;

									
								} 
								else {
									if (smartGame.stage < 4 && rSprite[0].x > smartGame.tileSet.fullW - (smartGame.tileSet.fullW / 7)) {
										
										rSprite[1].x = rSprite[0].x ;
										rSprite[1].y = rSprite[0].y ;
										animCounterExplosion = Byte.parseByte(String.valueOf( rSprite[1].setFrameSet( 1, 0 )));
										rSprite[1].visible = true;
										
									} else if (smartGame.stage > 3 && smartGame.stage < 7 && rSprite[0].x > smartGame.tileSet.fullW - (smartGame.tileSet.fullW / 3)){
										
										rSprite[1].x = rSprite[0].x ;
										rSprite[1].y = rSprite[0].y ;
										animCounterExplosion = Byte.parseByte(String.valueOf( rSprite[1].setFrameSet( 1, 0 )));
										rSprite[1].visible = true;
									}
									else {
										((Player)((CrazyPiratesGame) smartGame).player).animCounterTextEffect = Byte.parseByte(String.valueOf( ((CrazyPiratesGame) smartGame).player.rSprite[5].setFrameSet(Player.fsSplash, 0)));
										((CrazyPiratesGame) smartGame).player.rSprite[5].x = rSprite[0].x;
										((CrazyPiratesGame) smartGame).player.rSprite[5].y =  rSprite[0].y;
										((CrazyPiratesGame) smartGame).player.rSprite[5].visible = true;
									}
									CrazyPiratesGame.animationCrash = true;
									rSprite[0].visible = false;
									animCounterCannonBall = Byte.parseByte(String.valueOf( rSprite[0].setFrameSet( fsTargetCollision, 0) ));
								}
							} else {
								
								// Falling below the bottom explodes near the right edge: within
								// the last seventh for stages below 4, or the last third for
								// stages 4 to 6. With fullW 700 that means x above 600 or x above
								// 467. Anywhere else, a splash text effect appears at the landing
								// point.
								if (smartGame.stage < 4 && rSprite[0].x > smartGame.tileSet.fullW - (smartGame.tileSet.fullW / 7)) {
									
									rSprite[1].x = rSprite[0].x ;
									rSprite[1].y = rSprite[0].y ;
									animCounterExplosion = Byte.parseByte(String.valueOf( rSprite[1].setFrameSet( 1, 0 )));
									rSprite[1].visible = true;
								
								} else if (smartGame.stage > 3 && smartGame.stage < 7 && rSprite[0].x > smartGame.tileSet.fullW - (smartGame.tileSet.fullW / 3)) {
									
									rSprite[1].x = rSprite[0].x ;
									rSprite[1].y = rSprite[0].y ;
									animCounterExplosion = Byte.parseByte(String.valueOf( rSprite[1].setFrameSet( 1, 0 )));
									rSprite[1].visible = true;
								} 
								else {
									
									((Player)((CrazyPiratesGame) smartGame).player).animCounterTextEffect = Byte.parseByte(String.valueOf( ((CrazyPiratesGame) smartGame).player.rSprite[5].setFrameSet(Player.fsSplash, 0)));
									((CrazyPiratesGame) smartGame).player.rSprite[5].x = rSprite[0].x;
									((CrazyPiratesGame) smartGame).player.rSprite[5].y =  rSprite[0].y;
									((CrazyPiratesGame) smartGame).player.rSprite[5].visible = true;
								}
								// The ball is hidden, animationCrash is set and fsTargetCollision
								// is loaded, which the 2000 ms reset below requires.
								rSprite[0].visible = false;	
								CrazyPiratesGame.animationCrash = true;
								animCounterCannonBall = Byte.parseByte(String.valueOf( rSprite[0].setFrameSet( fsTargetCollision, 0) ));
							}
						}
						
						
						// If the route set runs out while the ball is still in bounds, it restarts
						// so the ball keeps flying; out of bounds the ball is hidden and the crash
						// is flagged instead.
						if (animCounterCannonBall == 0 && rSprite[0].x < smartGame.tileSet.fullW && rSprite[0].y < smartGame.tileSet.fullH) {
							animCounterCannonBall = Byte.parseByte(String.valueOf( rSprite[0].setFrameSet( fsRouteGuidance, 0 )));
						}
						else if (animCounterCannonBall == 0) {
							rSprite[0].visible = false;		
							CrazyPiratesGame.animationCrash = true;
							 Byte.parseByte(String.valueOf( rSprite[0].setFrameSet( fsTargetCollision, 0) ));
						}
																		
					}					
					break;
			
				case fsTargetCollision:
				
					// The collision set counts down its steps and hides the ball when done.
					if( rSprite[0].doAnimation( rSprite[0].state, 0, deltaTime, false ) ) {
						animCounterCannonBall--;
						if (animCounterCannonBall == 0) {
							rSprite[0].visible = false;	
						}
					
					
					}
					break;
			
				default:
					break;
				}				 

				// While the player still has throws left, the tile set scrolls to follow the ball,
				// offset right by fullW / 20, except while the ball is loading.
				if (((Player)((CrazyPiratesGame) smartGame).player).cannonBallNxt < ((Player)((CrazyPiratesGame) smartGame).player).throwCannonBallList.size()) {
					
					if (rSprite[0].state != fsThrowIntoCannon) {
						smartGame.tileSet.doAnimation(rSprite[0].x + smartGame.tileSet.fullW / 20,rSprite[0].y, smartGame.currentTimeMillis);
					}
				}
						
			}
	 }   
			
			 // This block runs even when animCounterCannonBall is 0. Behind a 2000 ms gate, a ball
			 // whose flight has finished goes back to the loading set and the game is sent actions
			 // 2 and 5, unless gameState is 7.
			 if (onceInMs(deltaTime, 2000)) {
					if (CrazyPiratesGame.animationCrash && rSprite[0].state == fsTargetCollision) {
						if (animCounterCannonBall == 0 && smartGame.gameState != 7) {
							rSprite[0].setFrameSet( fsThrowIntoCannon, 0);
							smartGame.interract(this, 2);
							smartGame.interract(this, 5);
							
						}
					}
			 }
		
	}
	
	
	
public void trigger(String command, int[] Pars) {
		
	}

@Override
public boolean draw(BBSSmartGame smartGame, Graphics g, int spriteId) {
	
	// The explosion is drawn first so the ball paints over it. Any other spriteId draws nothing,
	// and true is returned either way.
	if (spriteId == 0 ) {
		
		if (rSprite[1].visible) {
			super.draw(smartGame, g, 1);
		}
		super.draw(smartGame, g, 0);
	}
	
		
	return true;
}

@Override
public int interract(BBSSmartGame smartGame, BBSSmartSprite smartSprite,	int action) {
	return 0;
}

}
