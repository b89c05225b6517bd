/*
 * Animates a pirate that jumps into the player's cannon and can then fly off with falling motion
 * until it crashes. The create method loads one of three pirate sprite sheets and places it
 * relative to the player's sprites. The constructor registers six frame sets and works out the
 * jump path toward the player's sprite 3. Each doAnimation call then advances a state machine
 * keyed on rSprite[0].state, driven by animCounterSmartPirate. At the end of the jump or crash,
 * the game and player are told through interract actions 4 and 5, or through the player's cannon
 * counters.
 */
package game.smarts;

import bbs.framework.game.BBSSmartGame;
import bbs.framework.helper.BBSFunctions;
import bbs.framework.library.BBSSprite;
import bbs.framework.models.BBSGame;
import bbs.framework.models.BBSSmartSprite;

import game.CrazyPiratesGame;

public class ThrowSmartPirate extends BBSSmartSprite {
	/**
	 * Frames left in the current frame set, usually loaded from setFrameSet's return value. While
	 * it is zero, the state switch in doAnimation is skipped entirely.
	 */
	public byte animCounterSmartPirate = 0;
	
	/**
	 * State numbers passed to rSprite[0]; the constructor adds its frame sets in this same order,
	 * through fsTargetCollision.
	 */
	public final byte fsStand = 1;
	public final byte fsWalk = 2;
	public final byte fsJumpIntoCannon = 3;
	public final byte fsIntoCannon = 4;
	public byte smartPirateType = 0;
	
	/**
	 * Jump-path values set once by the constructor; doAnimation later reads posY1, addX and addY,
	 * but not posY or posY1's source.
	 */
	private int posX = 0, posY = 0, posY1 = 0, addX = 0, addY = 0;
	/**
	 * Per-step movement while flying and crashing; doAnimation adds them to the position and
	 * raises the Y speed over time, giving a falling arc.
	 */
	public int smartPirateSpdX = 0, smartPirateSpdY = 0;
	public final byte fsRouteGuidance = 5;
	public final byte fsTargetCollision = 6;
	
	public int pirateType = 0;
	
	BBSSmartSprite textEffect = null;
	
	public ThrowSmartPirate(BBSGame game, BBSSprite[] sprite, int x, int y, byte pirate, int sType, int oid) {
		super(sprite, sType, oid);
		
		zorder = 0;
		
		this.pirateType = pirate;
		
		// Each pirate variant gets its own energy, frame lists and timings, so the frame indices
		// refer to that variant's sprite sheet.
		switch (pirate) {
			case 1: {
				
				this.energy = 2;
				
				//stop
				this.rSprite[0].addFrameSet(new int[] {5}, 270, false);
				//walk
				this.rSprite[0].addFrameSet(new int[] {5,6,7,8,9,10,11,12,13,14}, 180, false);
				//jump into cannon
				this.rSprite[0].addFrameSet(new int[] {5,4,4,5,0,0,2,2,3,1,5}, 90, false);
				//into cannon
				this.rSprite[0].addFrameSet(new int[] {22}, 90, false);
				//route guidance
				this.rSprite[0].addFrameSet(new int[] {14}, 90, false);
				//crash
				this.rSprite[0].addFrameSet(new int[] {15,16,17,18,19,20,21}, 270, true);
				
				this.rSprite[0].doAnimation(fsStand,0,0, false);
				
				this.smartPirateType = 1;//turquoise
				
			}break;
			case 2: {
				
				this.energy = 1;
				
				//stop
				this.rSprite[0].addFrameSet(new int[] {0}, 0, false);
				//walk
				this.rSprite[0].addFrameSet(new int[] {0,6,7,8,9,10,11,12,13,14}, 180, false);
				//jump into cannon
				this.rSprite[0].addFrameSet(new int[] {0,1,2,3,4,5,4,3,2,1,0}, 90, false);
				//into cannon
				this.rSprite[0].addFrameSet(new int[] {21}, 90, false);
				//route guidance
				this.rSprite[0].addFrameSet(new int[] {14}, 90, false);
				//crash
				this.rSprite[0].addFrameSet(new int[] {0,15,16,17,18,19,20}, 180, true);
				
				this.rSprite[0].doAnimation(fsStand,0,0, false);
				
				this.smartPirateType = 2;//green
				
			}break;
			case 3: {
				
				this.energy = 2;
				
				//stop
				this.rSprite[0].addFrameSet(new int[] {0}, 0, false);
				//walk
				this.rSprite[0].addFrameSet(new int[] {0}, 0, false);
				//jump into cannon
				this.rSprite[0].addFrameSet(new int[] {0,1,2,2,2,2,2,2,2,1,0}, 90, false);
				//into cannon
				this.rSprite[0].addFrameSet(new int[] {9}, 90, false);
				//route guidance
				this.rSprite[0].addFrameSet(new int[] {4}, 90, false);
				//crash
				this.rSprite[0].addFrameSet(new int[] {5,5,6,7,8}, 180, true);
				
				this.rSprite[0].doAnimation(fsStand,0,0, false);
				
				this.smartPirateType = 3;//yellow
				
			}break;
			default:
				break;
		}
		
		// posY is the top of the cannon sprite and posY1 sits three quarters of its height lower;
		// for y=200 and height 40 that gives posY=160 and posY1=190.
		this.posY = ((CrazyPiratesGame)game).player.rSprite[3].y - ((CrazyPiratesGame)game).player.rSprite[3].getFrameHeight();
		this.posY1 = this.posY + ((CrazyPiratesGame)game).player.rSprite[3].getFrameHeight()*3/4;
		
		// The jump covers the distance in fixed steps: a pirate at x=100 heading to a cannon at
		// x=300 moves addX=20 per step, and from y=250 to posY=160 rises addY=10.
		this.addX = (((CrazyPiratesGame)game).player.rSprite[3].x - this.rSprite[0].x)/10;
		
		this.addY = (this.rSprite[0].y - this.posY)/9;
		
		// This overwrites posY only after addY has already used it.
		posY = ((CrazyPiratesGame)game).player.rSprite[3].y - BBSFunctions.sin(90)*40/100;
	}
	
	public static BBSSmartSprite create(BBSGame game,int x, int y, byte pirate, int sType, int oid)
	{
		BBSSprite[] sprite = new BBSSprite[1];
		
		// The x of every variant is based on the player's frame widths; the yellow pirate skips
		// the quarter-width shift. The y is the full tile-set height less a per-variant fraction
		// of the player's sprite 0 height.
		switch (pirate) {
			case 1: {
				
				sprite[0] = new BBSSprite(game,"sprites/turquoisePirates.sif",0,100,0,0,100,0);
				sprite[0].x =  ((CrazyPiratesGame)game).player.rSprite[0].getFrameWidth()*3/10 - ((CrazyPiratesGame)game).player.rSprite[3].getFrameWidth() - sprite[0].getFrameWidth()/4;
				sprite[0].y =  game.tileSet.fullH - ((CrazyPiratesGame)game).player.rSprite[0].getFrameHeight()*7/20;
				
			}break;
			case 2: {

				sprite[0] = new BBSSprite(game,"sprites/greenPirates.sif",0,100,0,0,100,0);
				sprite[0].x =  ((CrazyPiratesGame)game).player.rSprite[0].getFrameWidth()*3/10 - ((CrazyPiratesGame)game).player.rSprite[3].getFrameWidth() - sprite[0].getFrameWidth()/4;
				sprite[0].y =  game.tileSet.fullH - ((CrazyPiratesGame)game).player.rSprite[0].getFrameHeight()*8/20;
							
			}break;
			case 3: {
				
				sprite[0] = new BBSSprite(game,"sprites/yellowPirates.sif",0,100,0,0,100,0);
				sprite[0].x =  ((CrazyPiratesGame)game).player.rSprite[0].getFrameWidth()*3/10 - ((CrazyPiratesGame)game).player.rSprite[3].getFrameWidth();
				sprite[0].y =  game.tileSet.fullH - ((CrazyPiratesGame)game).player.rSprite[0].getFrameHeight()*26/60;
				
			}break;
			default:
				break;
		}
		
		return new ThrowSmartPirate(game,sprite,x,y, pirate, sType, oid);
	}
	
	public void trigger(String s, int[] pars)
	{
		
	}
	
	/**
	 * Returns 0 for any sprite and action.
	 */
	public int interract(BBSSmartGame game, BBSSmartSprite smartSprite, int action) 
	{
		
		return 0;
	}
	
	@Override
	public void doAnimation(BBSSmartGame game, int timeStamp)
	{		
		// All state work, including the tile-set animation below, runs only while frames remain in
		// the counter.
		if(animCounterSmartPirate > 0) {
			switch(this.rSprite[0].state) {
		
				case fsStand:
					this.animCounterSmartPirate--;
					
					break;
				case fsWalk:
					
					break;
				case fsJumpIntoCannon:
					// The yellow pirate, while the player is animating, hops in place instead: it
					// moves up 20 per finished frame while the counter is above 4 and down 20
					// after that.
					if(((Player)((CrazyPiratesGame)game).player).animation && this.smartPirateType == 3) {
						if(this.rSprite[0].doAnimation(fsJumpIntoCannon, 0,timeStamp,false)) {
							if(this.animCounterSmartPirate> 4) {
								this.rSprite[0].y -= 20;
							}else {
								this.rSprite[0].y += 20;
							}
						}
						this.animCounterSmartPirate--;
					
					}else {
						
						if(this.rSprite[0].doAnimation(fsJumpIntoCannon, 0,timeStamp,false)) {
							
							// First phase: while still left of the cannon, it steps right by addX
							// and up by addY, and restarts the jump frames whenever the counter
							// runs out.
							if(this.rSprite[0].x <= ((CrazyPiratesGame)game).player.rSprite[3].x) {
								this.animCounterSmartPirate--;
								this.rSprite[0].x += addX;
								this.rSprite[0].y -= addY;
								if(this.animCounterSmartPirate == 0) {
									// Byte.parseByte throws NumberFormatException if the frame
									// count returned does not fit in a byte.
									animCounterSmartPirate = Byte.parseByte(String.valueOf(this.rSprite[0].setFrameSet(fsJumpIntoCannon,0)));
								}
								
							}else if (this.rSprite[0].y <= posY1) {
								// Second phase: past the cannon, it drops 4 per frame. Only an
								// exact hit on posY1 switches to fsIntoCannon, for example 186
								// then 190. If it steps over posY1, the third branch catches it
								// instead.
								this.animCounterSmartPirate--;
								this.rSprite[0].y += 4;
								if(this.rSprite[0].y == posY1) {
									animCounterSmartPirate = Byte.parseByte(String.valueOf(this.rSprite[0].setFrameSet(fsIntoCannon,0)));
								}else if(this.animCounterSmartPirate == 0) {
									animCounterSmartPirate = Byte.parseByte(String.valueOf(this.rSprite[0].setFrameSet(fsJumpIntoCannon,0)));
								}
								
							}else if (this.rSprite[0].y >= posY1 && this.rSprite[0].x >= ((CrazyPiratesGame)game).player.rSprite[3].x) {
								animCounterSmartPirate = Byte.parseByte(String.valueOf(this.rSprite[0].setFrameSet(fsIntoCannon,0)));
							}
						}
					}
	
					break;
				case fsIntoCannon:
					if(this.rSprite[0].doAnimation(fsIntoCannon, 0,timeStamp,false)) {
						this.animCounterSmartPirate--;
					}
				
					break;
				case fsRouteGuidance:
					if(this.rSprite[0].doAnimation(fsRouteGuidance, 0, timeStamp, false)) {
						this.animCounterSmartPirate--;
		
						// While the sprite's lower-left reference stays inside the tile set, it
						// keeps flying, and its Y speed grows by 1 once per 90 ms. Once it leaves,
						// it switches to the crash frames.
						if((this.rSprite[0].y - this.rSprite[0].getFrameHeight()/2) < game.tileSet.fullH 
								&& (this.rSprite[0].x- this.rSprite[0].getFrameWidth()) < game.tileSet.fullW) {
							
							this.rSprite[0].x += smartPirateSpdX;
							this.rSprite[0].y += smartPirateSpdY;
											
							 if(onceInMs(timeStamp,90)) {
								 this.smartPirateSpdY += 1;
								
							 }
							
						}else {
							animCounterSmartPirate = Byte.parseByte(String.valueOf(this.rSprite[0].setFrameSet(fsTargetCollision,0)));
						}
		
						// A result of 1 from action 1 means a hit. A visible pirate plays the
						// crash; a hidden one reports actions 4 and 5 at once and goes back to
						// standing.
						if(game.interract(this,1) == 1 && this.rSprite[0].visible == true) {
							animCounterSmartPirate = Byte.parseByte(String.valueOf(this.rSprite[0].setFrameSet(fsTargetCollision,0)));
						}else if(game.interract(this,1) == 1 && this.rSprite[0].visible == false) {
							game.interract(this,4);
							game.interract(this,5);
							this.rSprite[0].setFrameSet(fsStand,0);
						}
						// Restarting the frames keeps route guidance looping until a hit or
						// leaving the screen ends it.
						if(animCounterSmartPirate == 0){
							animCounterSmartPirate = Byte.parseByte(String.valueOf(this.rSprite[0].setFrameSet(fsRouteGuidance,0)));
						}
					}
		
					break;
				case fsTargetCollision:
					if(this.rSprite[0].doAnimation(this.rSprite[0].state, 0, timeStamp, false)) {
						this.animCounterSmartPirate--;
						
						// During the crash it keeps moving and falls faster, gaining 4 Y speed per
						// 90 ms. When the frames run out it is hidden and reported with actions 4
						// and 5.
						this.rSprite[0].x += smartPirateSpdX;
						this.rSprite[0].y += smartPirateSpdY;
						
						if(onceInMs(timeStamp,90)) {
							this.smartPirateSpdY += 4;
						}
						
						// The end of the crash is checked on every finished frame.
						if(animCounterSmartPirate == 0) {
							this.rSprite[0].visible = false;
							game.interract(this,4);
							game.interract(this,5);
								
							this.rSprite[0].setFrameSet(fsStand,0);
						}
					}
					break;
			} 
					
			// The tile set is animated at the pirate's position only while the player still has
			// pirates left in throwSmartPirateList.
			if(((Player)((CrazyPiratesGame)game).player).smartPirateNxt < ((Player)((CrazyPiratesGame)game).player).throwSmartPirateList.size()) {
				game.tileSet.doAnimation(this.rSprite[0].x, this.rSprite[0].y, game.currentTimeMillis);
			}
		}

		// Once every 3300 ms, a finished crash is also reset to standing and reported, provided
		// the crash flag is set and gameState is not 7.
		if(onceInMs(timeStamp,3300) && CrazyPiratesGame.animationCrash == true &&
				this.rSprite[0].state == fsTargetCollision && animCounterSmartPirate == 0 && game.gameState != 7){
			this.rSprite[0].setFrameSet(fsStand,0);
			game.interract(this,4);
			game.interract(this,5);
		}

		// This runs after the switch, so a pirate that the jump branch moves into fsIntoCannon is
		// hidden in the same call. The player's cannon then starts frame set 24, and
		// havePwrCnt[3][4] is set to 4.
		if(this.rSprite[0].state == fsIntoCannon) {
			this.rSprite[0].setFrameSet(fsStand,0);
			animCounterSmartPirate = 0;
			this.rSprite[0].visible = false;
			((Player)((CrazyPiratesGame)game).player).animCounterCannon = Byte.parseByte(String.valueOf(((CrazyPiratesGame)game).player.rSprite[3].setFrameSet(24, 0)));
			((Player)((CrazyPiratesGame)game).player).havePwrCnt[3][4] = 4;
		}
	}
}
