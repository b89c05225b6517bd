/*
 * Builds and runs the player's ship: a ship hull, a flag, a purple pirate, a two-part cannon, a
 * text-effect sprite and one or two wave strips, all held in rSprite and moved together by a
 * sine-based bob. Each frame, doAnimation advances a set of small state machines: an opening
 * camera pan, the text effects, the pirate loading the cannon, and the cannon rotating and firing.
 * These machines pass control to each other through byte counters and the state column of
 * havePwrCnt. keyPress aims and fires the cannon and triggers in-flight specials. interract is
 * driven by projectile events; it moves cannonBallNxt and smartPirateNxt through two queues and
 * starts the next reload. When both queues are used up, doAnimation sets gameState to 8.
 */
package game.smarts;

import bbs.framework.game.BBSSmartGame;
import bbs.framework.helper.BBSFunctions;
import bbs.framework.helper.BBSKeys;
import bbs.framework.library.BBSSprite;
import bbs.framework.models.BBSGame;
import bbs.framework.models.BBSSmartSprite;

import game.CrazyPiratesGame;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * rSprite layout used by every method: 0 hull, 1 flag, 2 purple pirate, 3 cannon top, 4 cannon
 * carriage, 5 text effect, 6 wave strip, and 7 a second wave strip only when stage is above 6.
 */
public class Player extends BBSSmartSprite {
	/**
	 * Set to game.currentTimeMillis on each fire press.
	 */
	private long timeBombSound = 0;
	
	/**
	 * Queues of ThrowCannonBall and ThrowSmartPirate objects, cast on every read, with
	 * cannonBallNxt and smartPirateNxt pointing at the next entry. Cannon balls are checked first
	 * everywhere, so smart pirates are launched only once the ball index reaches the end.
	 */
	public Vector throwCannonBallList;
	public Vector throwSmartPirateList;
	
	/**
	 * Rows are hull, flag, pirate, cannon top and carriage; columns follow the comment in create.
	 * Column 4 of rows 2 and 3 holds the pirate and cannon states that the switches in doAnimation
	 * read.
	 */
	public int [][] havePwrCnt = null;
	
	public int 	cannonBallNxt = 0;
	public int 	smartPirateNxt = 0;
	
	/**
	 * All start at 0 and are only copied into column 3 of havePwrCnt by the constructor.
	 */
	private byte 	shipPwr = 0;
	private byte	flagPwr = 0;
	private byte	purplePiratePwr = 0;
	private byte	cannonCarriagePwr = 0;
	private byte	cannonPwr = 0;
	
	/**
	 * Sprite state values. fsRunning, fsJump, fsThrow and fsFillRotate all equal 2, so a switch
	 * cannot tell them apart.
	 */
	private final byte	fsStand = 1;
	public final byte	fsRunning = 2;
	private final byte	fsFillinCannon = 4;
	
	private final byte	fsJump = 2;
	private final byte	fsThrow = 2;
	
	private final byte	fsFillRotate = 2;
	public final byte	fsEmptyRotate = 3;
	public final byte	fsAnimFill = 4;
	public final byte	fsThrowTheTarget = 5;
	
	/**
	 * Each constant equals the 1-based number of the matching frame set added to rSprite[5], so
	 * the same value is both the frame set and the state checked in doAnimation.
	 */
	public static final byte 	fsKaboom = 1;
	public static final byte 	fsPow    = 2;
	public static final byte	fsUgh    = 3;
	public static final byte	fsWow    = 4;
	public static final byte	fsClash  = 5;
	public static final byte	fsBonk   = 6;
	public static final byte	fsCrash  = 7;
	public static final byte	fsKrunch = 8;
	public static final byte	fsSplash = 9;
	
	/**
	 * Each counter is loaded from a setFrameSet return value and drops by one for each animation
	 * pass that doAnimation reports as done. A switch runs only while its counter is above 0.
	 */
	public byte	animCounterTextEffect = 0;
	public byte	animCounterPurplePirate = 0;
	public byte	animCounterCannon = 0;
	private byte	animCounterCannonRotate = 0;
	/**
	 * Both hold rSprite[3] frame set numbers. Odd sets are still aiming poses, and cannonDirect
	 * stays odd between 1 and 23.
	 */
	public byte animCannonRotate = 0;
	public byte cannonDirect = 1;
	/**
	 * fillinBall enables aiming and firing, inTheAir allows one in-flight fire press, and
	 * animation runs the opening pan.
	 */
	public boolean fillinBall = false;
	public boolean inTheAir = false;
	public boolean animation = false;
	private boolean animationTileStart = true;
	private boolean cannonBallThrow = false;

	public int		vX = 0;
	public int		vY = 0;
	
	/**
	 * Replaced by a value derived from speedBar.energy on every fire press.
	 */
	public int	cannonBallSpeed = 12;
	
	/**
	 * angle is in degrees and taken from cannonDegrees; posX and posY hold the launch point worked
	 * out from it.
	 */
	int 	angle = 0;
	int		posX = 0;
	int		posY = 0;
	
	/**
	 * Counts the remaining reports from the three balls of a split bomb, and goes back to 3 after
	 * the last one.
	 */
	public int redXBombCount = 3;
	public boolean inTheAirClick = false;
	
	/**
	 * Indexed by (cannonDirect-1)/2. For example, cannonDirect 7 gives index 3, which is 18
	 * degrees, and the top pose 23 gives index 11, which is 90 degrees.
	 */
	public int[]cannonDegrees = new int[]{0, 5, 12, 18, 24, 34, 45, 54, 62, 76, 84, 90};
	
	BBSSmartSprite enemy = null;
	BBSSmartSprite speedBar = null;
	BBSSmartSprite rudder = null;
	
	private int		first = 0;
	/**
	 * waveLength is the vertical bob added to every deck part; waves is the horizontal offset of
	 * the wave strips.
	 */
	private int		waveLength = 0;
	private int		waves = 0;
	/**
	 * Cleared when stage is 6 or below, so draw shows the single wave sprite as it is instead of
	 * tiling it.
	 */
	private boolean wavesActive = true;
	
	private int		rx = 0,
					ry = 0;
	
	private boolean throwSS = false;
	
	public int		score = 0;
	
	/**
	 * The cannon pose at the last fire press. fsFillRotate turns back to it, and fsEmptyRotate
	 * copies it back into cannonDirect.
	 */
	private int		previousCannonState = 1;
	
	public int		animTextY = 0;
	
	/**
	 * Set by interract action 4 and compared against a 3000 ms delay before the level ends.
	 */
	private long	waitTime = 0;
	
	/**
	 * Six-character buffer that scoreToChr rewrites and returns on each call.
	 */
	private char[] scoreS = new char[6];
	
	/**
	 * Registers the frame sets of every part in a fixed order, because setFrameSet and doAnimation
	 * later refer to them by 1-based position. It also sets the starting animations.
	 */
	public Player(BBSGame game, BBSSprite [] sprite, int x, int y, int[][] havePowerCnt, BBSSmartSprite enemy, 
			BBSSmartSprite speed, BBSSmartSprite rudder, int spriteType, int objectId){
		super(sprite, spriteType, objectId);
		
		zorder = 1;
	
	
		this.x = x;
		this.y = y;

		this.enemy = enemy;
		this.speedBar = speed;
		this.rudder = rudder;
		
		throwCannonBallList = new Vector();
		throwSmartPirateList = new Vector();
		
		havePwrCnt = havePowerCnt;
	
		// Column 3 receives the zero power bytes.
		havePwrCnt[0][3] = shipPwr;
		rSprite[0].addFrameSet(new int[]{0, 0, 0, 0, 0},  270, true); //normal
		rSprite[0].doAnimation(1, 0, 0, false);
		
		havePwrCnt[1][3] = flagPwr;
		rSprite[1].addFrameSet(new int[]{0, 1}, 450, true); //normal
		rSprite[1].setFrameSet(1, 0);
		
		havePwrCnt[2][3] = purplePiratePwr;
		// Pirate frame sets are numbered 1 to 4 in the order added. doAnimation treats set 2 as
		// the leftward jump state and set 4 as the rightward carry state.
		rSprite[2].addFrameSet(new int[]{10}, 0, false); //normal
		rSprite[2].addFrameSet(new int[]{0,1,2,3,4,5,0,1,2,3,4,5}, 90, false); //move
		rSprite[2].addFrameSet(new int[]{6,7,8,9}, 180, false); //jump
		rSprite[2].addFrameSet(new int[]{11,11,11,11,12,12,12,12,13,13,14,15,15,16,17,17}, 180, true); // throw
		rSprite[2].doAnimation(4, 0, 0, false);
		
		havePwrCnt[3][3] = cannonPwr;
		// Cannon sets: odd numbers 1 to 29 are single-frame poses, each even number 2 to 28 is the
		// firing animation of the pose just below it, and set 30 is the looping fired animation.
		rSprite[3].addFrameSet(new int[]{0}, 180, false); //normal
		
		rSprite[3].addFrameSet(new int[]{2,1,2,3,3, 0}, 120, false);  //fill cannon
		rSprite[3].addFrameSet(new int[]{4}, 120, false);
		rSprite[3].addFrameSet(new int[]{6,5,6,7,7, 4}, 120, false);
		rSprite[3].addFrameSet(new int[]{8}, 180, false);
		rSprite[3].addFrameSet(new int[]{10,9,10,11,11, 8}, 120, false);
		rSprite[3].addFrameSet(new int[]{12}, 180, false);
		rSprite[3].addFrameSet(new int[]{14,13,14,15,15, 12}, 120, false);
		rSprite[3].addFrameSet(new int[]{16}, 120, false);
		rSprite[3].addFrameSet(new int[]{18,17,18,19,19, 16}, 120, false);
		rSprite[3].addFrameSet(new int[]{20}, 180, false);
		rSprite[3].addFrameSet(new int[]{22,21,22,23,23, 20}, 120, false);
		rSprite[3].addFrameSet(new int[]{24}, 180, false);
		rSprite[3].addFrameSet(new int[]{26,25,26,27,27, 24}, 120, false);
		rSprite[3].addFrameSet(new int[]{28}, 180, false);
		rSprite[3].addFrameSet(new int[]{30,29,30,31,31, 28}, 120, false);
		rSprite[3].addFrameSet(new int[]{32}, 180, false);
		rSprite[3].addFrameSet(new int[]{34,33,34,35,35, 32}, 120, false);
		rSprite[3].addFrameSet(new int[]{36}, 180, false);
		rSprite[3].addFrameSet(new int[]{38,37,38,39,39, 36}, 120, false);
		rSprite[3].addFrameSet(new int[]{40}, 180, false);
		rSprite[3].addFrameSet(new int[]{42,41,42,43,43, 40}, 120, false);
		rSprite[3].addFrameSet(new int[]{44}, 180, false);
		rSprite[3].addFrameSet(new int[]{46,45,46,47,47, 44}, 120, false);
		rSprite[3].addFrameSet(new int[]{48}, 180, false);
		rSprite[3].addFrameSet(new int[]{49,50}, 120, false);
		rSprite[3].addFrameSet(new int[]{52}, 180, false);
		rSprite[3].addFrameSet(new int[]{53,54}, 120, false);
		rSprite[3].addFrameSet(new int[]{56}, 180, false);
		rSprite[3].addFrameSet(new int[]{57,58}, 270, true); //fired
		rSprite[3].doAnimation(1, 0, 0, false);
		// Starts at pose 29, the same pose fsAnimFill rotates down from when cannon balls remain.
		rSprite[3].setFrameSet(29, 1);
		
		havePwrCnt[4][3] = cannonCarriagePwr;
		rSprite[4].addFrameSet(new int[]{68}, 300, true);
		rSprite[4].doAnimation(1, 0, 0, false);
		
		// text effects: kaboom, pow, ugh, wow, clash, bonk, crash, krunch, splash
		rSprite[5].addFrameSet(new int[]{0,1,2,1,0}, 90, false);
		rSprite[5].addFrameSet(new int[]{3,3,3,3,3,3}, 270, false);
		rSprite[5].addFrameSet(new int[]{4,4,4,4,4,4}, 270, false);
		rSprite[5].addFrameSet(new int[]{5,5,5,5,5,5}, 270, false);
		rSprite[5].addFrameSet(new int[]{6,6,6,6,6,6}, 270, false);
		rSprite[5].addFrameSet(new int[]{7,7,7}, 270, false);
		rSprite[5].addFrameSet(new int[]{8,8,8,8,8,8,8}, 270, false);
		rSprite[5].addFrameSet(new int[]{9,9,9,9,9,9,9}, 360, false);
		rSprite[5].addFrameSet(new int[]{10,10,10,10,10,10}, 90, true);
	
		// The text sprite starts hidden; a fire press or an effect state makes it visible.
		rSprite[5].doAnimation(1, 0, 0, false);
		rSprite[5].x = 0;
		rSprite[5].y = 0;
		rSprite[5].visible = false;
			
		// Above stage 6 two two-frame strips animate and draw scrolls them in opposite directions.
		// Otherwise one static frame is used and wavesActive is cleared.
		if(game.stage > 6){
			rSprite[6].addFrameSet(new int[]{0,1}, 450, true);
			rSprite[6].setFrameSet(1, 0);
			rSprite[7].addFrameSet(new int[]{1,0}, 450, true);
			rSprite[7].setFrameSet(1, 0);
		}
		else{
			wavesActive = false;
			rSprite[6].addFrameSet(new int[]{0}, 450, true);
			rSprite[6].setFrameSet(1, 0);
		}
		
		
		// The pirate starts in set 4. Byte.parseByte of the returned value's decimal text throws
		// NumberFormatException if the value is outside -128..127; the same applies to every
		// counter loaded this way.
		animCounterPurplePirate = Byte.parseByte(String.valueOf(rSprite[2].setFrameSet(4, 0)));
	}

	/**
	 * Loads the part sprites from their sprite files and puts them relative to game.tileSet.fullH.
	 * It fills havePowerCnt with matching coordinates and passes everything to the constructor.
	 * The waves string is the sprite path used for the wave strips.
	 */
	public static BBSSmartSprite create(BBSGame game, int x, int y, BBSSmartSprite enemy, BBSSmartSprite speed,
			BBSSmartSprite rudder, String waves, int spriteType, int objectId) {
		
		BBSSprite [] sprites = null;
		
		// The array size must match the wave branch below, which fills index 7 only above stage 6.
		if(game.stage > 6){
			sprites = new BBSSprite[8];
		}
		else{
			sprites = new BBSSprite[7];
		}
		
		// One row per part, in the same order as rSprite indices 0 to 4.
		int[][]	havePowerCnt = new int[5][5]; // position x, y, type, power, animation state
		
		// main ship 
		sprites[0] = new BBSSprite(game, "sprites/shipMain.sif", 30, 100, 0, x, y, 0);
		sprites[0].x = x;
		// Vertical offsets here use the same hull-height fractions that waves() applies again
		// every frame.
		sprites[0].y = game.tileSet.fullH;
		havePowerCnt[0][0] = x;
		havePowerCnt[0][1] = game.tileSet.fullH;
		havePowerCnt[0][2] = 0;
		
		//flag 
		sprites[1] = new BBSSprite(game, "sprites/flag.sif", -100, 100, 0, x, y, 0);
		sprites[1].x = x;
		sprites[1].y = game.tileSet.fullH - (sprites[0].getFrameHeight() * 8 / 10);
		havePowerCnt[1][0] = x+5;
		havePowerCnt[1][1] = game.tileSet.fullH - (sprites[0].getFrameHeight() * 8 / 10);
		havePowerCnt[1][2] = 0;
		
		//purple pirates pirate
		sprites[2] = new BBSSprite(game, "sprites/purplePirates.sif", 0, 100, 0, x, y, 0);
		// The pirate starts one frame width to the left of x = 0, off the left edge.
		sprites[2].x = -sprites[2].getFrameWidth();
		sprites[2].y = game.tileSet.fullH - (sprites[0].getFrameHeight() * 14 / 30);
		havePowerCnt[2][0] = -(sprites[2].getFrameWidth()/2);
		havePowerCnt[2][1] = -(sprites[0].getFrameHeight() * 14 / 30);
		havePowerCnt[2][2] = 0;
		
		//cannonTop
		sprites[3] = new BBSSprite(game, "sprites/cannon.sif", 0, 0, 0, x, y, 0);
		// For example, a hull 200 wide and a cannon 40 wide give 60 - 10 = 50.
		sprites[3].x = sprites[0].getFrameWidth() * 3 / 10 - sprites[3].getFrameWidth()/4;
		sprites[3].y = game.tileSet.fullH - (sprites[0].getFrameHeight() * 18 / 30);
		havePowerCnt[3][0] = sprites[0].getFrameWidth() * 3 / 10 - sprites[3].getFrameWidth()/4;
		havePowerCnt[3][1] = game.tileSet.fullH - (sprites[0].getFrameHeight() * 18 / 30);
		havePowerCnt[3][2] = 0;
		
		//cannonBottom
		sprites[4] = new BBSSprite(game, "sprites/cannon.sif", 0, 100, 0, x, y, 0);
		sprites[4].x = sprites[0].getFrameWidth() * 3 / 10 - sprites[4].getFrameWidth()/4;
		sprites[4].y = game.tileSet.fullH - (sprites[0].getFrameHeight() * 14 / 30);
		havePowerCnt[4][0] = sprites[0].getFrameWidth() - sprites[4].getFrameWidth()/4;
		havePowerCnt[4][1] = game.tileSet.fullH - (sprites[0].getFrameHeight() * 18 / 30);
		havePowerCnt[4][2] = 0;
		
		//Effect Text
		sprites[5] = new BBSSprite(game, "sprites/textEffect.sif", 0, 100, 0, x, y, 0);
		
		//waves
		if(game.stage > 6){
			sprites[6] = new BBSSprite(game, waves, 0, 0, 0, 0, 0, 0);
			sprites[6].x = game.tileSet.fullW;
			sprites[6].y = game.tileSet.fullH;
			sprites[7] = new BBSSprite(game, waves, 0, 0, 0, 0, 0, 0);
			sprites[7].x = 0;
			sprites[7].y = game.tileSet.fullH;
		}
		
		else{
			sprites[6] = new BBSSprite(game, waves, 20, 0, 0, 0, 0, 0);
			sprites[6].x = x;
			sprites[6].y = game.tileSet.fullH;
		}
		
		// game.h is passed as y, so the constructor's this.y is the screen height, not the hull's
		// sprite y.
		return new Player(game, sprites, x, game.h, havePowerCnt, enemy, 
				speed, rudder, spriteType, objectId);
	}
	
	/**
	 * Runs once per frame in a fixed order: wave bob, flag, opening pan, text effect, pirate,
	 * cannon, a pending ball launch, state-7 scoring, and the end-of-level check. Changes made by
	 * one stage are seen by later stages in the same frame.
	 */
	public void doAnimation(BBSSmartGame game, int time) {
		// Both values come from the frame clock. waves changes at a tenth of the clock rate and
		// waveLength at a fifth.
		waves = BBSFunctions.sin((int)(game.currentTimeMillis / 10 % 360)) / 10;
		waves(game, time);
		// Worked out after waves() has run, so the deck uses the previous frame's bob.
		waveLength = BBSFunctions.sin((int)(game.currentTimeMillis / 5 % 360)) / 40;
		
		rSprite[1].doAnimation(1, 0, time, true);

		// Opening pan: slide the deck in from the left, scroll the camera to the far right, then
		// scroll back to 0.
		if(animation){
			if(((ThrowSmartPirate)throwSmartPirateList.elementAt(smartPirateNxt)).rSprite[smartPirateNxt].x!=-1){
				// Hull, flag, cannon parts and the queued smart pirate move 2 px per frame until
				// the hull reaches x = 0.
				if(rSprite[0].x < 0){
					rSprite[0].x += 2;
					rSprite[1].x += 2;
					rSprite[4].x += 2;
					rSprite[3].x += 2;
					((ThrowSmartPirate)throwSmartPirateList.elementAt(smartPirateNxt)).rSprite[smartPirateNxt].x += 2;
				}
				else if(game.tileSet.x+4 < game.tileSet.fullW - game.w && animationTileStart){
					game.tileSet.x += 4;
				}
				else if(game.tileSet.x < game.tileSet.fullW - game.w && animationTileStart){
					game.tileSet.x = game.tileSet.fullW - game.w;
					animationTileStart = false;
				}
				else if(game.tileSet.x > 0){
					game.tileSet.x -= 4;
				}
				else{
					// At the left edge the pan ends and the pirate switches to state 4, with its
					// counter loaded from set 4.
					game.tileSet.x = 0;
					animation = false;
					havePwrCnt[2][4] = 4;
					animCounterPurplePirate = Byte.parseByte(String.valueOf(rSprite[2].setFrameSet(4, 0)));
					
				}
				
			}
			else{
				// While the queued pirate's sprite x is -1, it instead starts its set 2 once, when
				// its counter is 0.
				if(((ThrowSmartPirate)throwSmartPirateList.elementAt(smartPirateNxt)).animCounterSmartPirate == 0)
					((ThrowSmartPirate)throwSmartPirateList.elementAt(smartPirateNxt)).animCounterSmartPirate = Byte.parseByte(String.valueOf(
							((ThrowSmartPirate)throwSmartPirateList.elementAt(smartPirateNxt)).rSprite[smartPirateNxt].setFrameSet(2, 0)));
			}
			
		}
		
		// Each case lowers the counter when rSprite[5] reports a finished pass, and hides the
		// sprite when the counter reaches 0.
		if(animCounterTextEffect > 0){
			switch(rSprite[5].state){
			case fsKaboom:
				if(rSprite[5].doAnimation(rSprite[5].state, 0, time, false)){
					animCounterTextEffect--;
					// Counter 4 of kaboom is the moment of launch. The cannon plays the firing
					// animation of its current pose (cannonDirect + 1), and the next ball, or else
					// the next smart pirate, gets its start point and speed.
					if(animCounterTextEffect == 4){
						animCounterCannon = Byte.parseByte(String.valueOf(rSprite[3].setFrameSet(cannonDirect + 1, 0)));
						havePwrCnt[3][4] = fsThrowTheTarget;
						
						if(cannonBallNxt < throwCannonBallList.size()){
							// For example, cannonDirect 13 gives index 6, which is 45 degrees.
							angle = cannonDegrees[(cannonDirect-1)/2];
			
							// The launch point sits 40 units along the barrel from the cannon's
							// top-left corner, and y decreases upward.
							posX = rSprite[3].x + (40 * BBSFunctions.cos(angle)/100);
							posY = rSprite[3].y - (40 * BBSFunctions.sin(angle)/100);
			
							((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt)).rSprite[0].x = posX;
							((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt)).rSprite[0].y = posY;
		
							((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt)).cannonBallSpdX = cannonBallSpeed * BBSFunctions.cos(angle)/100;
							((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt)).cannonBallSpdY = -cannonBallSpeed * BBSFunctions.sin(angle)/100;
						}
						else if(smartPirateNxt < throwSmartPirateList.size()){
							// A smart pirate is also offset by half its frame size, and gets 2
							// more units of x speed than a ball.
							angle = cannonDegrees[(cannonDirect-1)/2];
							
							posX = rSprite[3].x + (4 * BBSFunctions.cos(angle)/10);
							posY = rSprite[3].y - (40 * BBSFunctions.sin(angle)/100);
							
							posX += ((ThrowSmartPirate)throwSmartPirateList.elementAt(smartPirateNxt)).rSprite[0].getFrameWidth()/2;
							posY += ((ThrowSmartPirate)throwSmartPirateList.elementAt(smartPirateNxt)).rSprite[0].getFrameHeight()/2;
							
							((ThrowSmartPirate)throwSmartPirateList.elementAt(smartPirateNxt)).rSprite[0].x = posX;
							((ThrowSmartPirate)throwSmartPirateList.elementAt(smartPirateNxt)).rSprite[0].y = posY;
		
							((ThrowSmartPirate)throwSmartPirateList.elementAt(smartPirateNxt)).smartPirateSpdX = cannonBallSpeed * BBSFunctions.cos(angle)/100 + 2;
							((ThrowSmartPirate)throwSmartPirateList.elementAt(smartPirateNxt)).smartPirateSpdY = -cannonBallSpeed * BBSFunctions.sin(angle)/100;
						}
					}
					else if(animCounterTextEffect == 0){
						rSprite[5].visible = false;
					}
				}
				
				break;
			case fsPow:
				if(rSprite[5].doAnimation(rSprite[5].state, 0, time, false)){
					animCounterTextEffect--;
					if(animCounterTextEffect == 0){
						rSprite[5].visible = false;
					}
				}
				break;
			case fsUgh:
				if(rSprite[5].doAnimation(rSprite[5].state, 0, time, false)){
					animCounterTextEffect--;
					// Ugh rises 5 px on each finished pass.
					rSprite[5].y -= 5;
					if(animCounterTextEffect == 0){
						rSprite[5].visible = false;
					}
				}
				break;
			case fsWow:
				if(rSprite[5].doAnimation(rSprite[5].state, 0, time, false)){
					animCounterTextEffect--;
					if(animCounterTextEffect == 0){
						rSprite[5].visible = false;
					}
				}
				break;
			case fsClash:
				if(rSprite[5].doAnimation(rSprite[5].state, 0, time, false)){
					animCounterTextEffect--;
					if(animCounterTextEffect == 0){
						rSprite[5].visible = false;
					}
				}
				break;
			case fsBonk:
				if(rSprite[5].doAnimation(rSprite[5].state, 0, time, false)){
					animCounterTextEffect--;
					if(animCounterTextEffect == 0){
						// The end of bonk starts the fired animation (set 30) and the fsAnimFill
						// cannon state, which leads into the reload rotation.
						rSprite[5].visible = false;
						animCounterCannon = Byte.parseByte(String.valueOf(rSprite[3].setFrameSet(30, 0)));
						havePwrCnt[3][4] = fsAnimFill;
					}
				}
				break;
			case fsCrash:
				if(rSprite[5].doAnimation(rSprite[5].state, 0, time, false)){
					animCounterTextEffect--;
					if(animCounterTextEffect == 0){
						rSprite[5].visible = false;
					}
				}
				break;
			case fsKrunch:
				if(rSprite[5].doAnimation(rSprite[5].state, 0, time, false)){
					animCounterTextEffect--;
					if(animCounterTextEffect == 0){
						rSprite[5].visible = false;
					}
				}
				break;
			case fsSplash:
				if(rSprite[5].doAnimation(rSprite[5].state, 0, time, false)){
					animCounterTextEffect--;
					if(animCounterTextEffect == 0){
						rSprite[5].visible = false;
						// The end of splash raises the static flag on CrazyPiratesGame.
						CrazyPiratesGame.animationCrash = true;
					}
				}
				break;
			default:
				break;
			}
		}
		
		// Pirate machine, selected by the sprite's current frame set state.
		if(animCounterPurplePirate > 0){
			switch(rSprite[2].state){
			// Decrements the inherited animCounter, not animCounterPurplePirate.
			case fsStand:
				animCounter--;
				break;
			case fsJump:
				// Jump: 4 px left per finished pass, until x is at or below minus half the frame
				// width.
				if(rSprite[2].doAnimation(fsJump, -1, time, false)){
					if(rSprite[2].x > -(rSprite[2].getFrameWidth()/2)){
						rSprite[2].x -= 4;
						havePwrCnt[2][0] -= 4;
						if(cannonBallNxt < throwCannonBallList.size()){
							// While cannon balls remain, the camera follows the pirate's x.
							game.tileSet.x = rSprite[2].x;
						}
					}
					animCounterPurplePirate--;
					// If the jump count runs out while the pirate is still right of 0, the jump
					// restarts.
					if(animCounterPurplePirate == 0 && rSprite[2].x > 0){
						animCounterPurplePirate = Byte.parseByte(String.valueOf(rSprite[2].setFrameSet(2, -1)));
						havePwrCnt[2][4] = fsJump;
					}
					else if(rSprite[2].x <= -(rSprite[2].getFrameWidth()/2)){
						// Once off the left edge, and only while balls remain, the camera resets
						// and the pirate turns into state 4 to carry the next ball.
						if(cannonBallNxt < throwCannonBallList.size()){
							game.tileSet.x = 0;
							animCounterPurplePirate = Byte.parseByte(String.valueOf(rSprite[2].setFrameSet(4, 0)));
							havePwrCnt[2][4] = 4;
						}
					}
				}
				break;
			case 4:
				// Carry: 4 px right per pass, moving the current ball along with the pirate. It
				// stops when x passes the x of the first smart pirate in the list, so that list
				// must not be empty here.
				if(rSprite[2].doAnimation(4, 1, time, false)){
					animCounterPurplePirate--;
					if(rSprite[2].x <= ((ThrowSmartPirate)throwSmartPirateList.elementAt(0)).rSprite[0].x){
						rSprite[2].x += 4;
						((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt)).rSprite[0].x += 4;
						havePwrCnt[2][0] += 4;
					}
					// At the end the ball starts its set 1 and the pirate goes back to stand.
					if(animCounterPurplePirate == 0 && rSprite[2].x >= 0){
						((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt)).animCounterCannonBall = Byte.parseByte(String.valueOf(
								((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt)).rSprite[0].setFrameSet(1, 0)));
						animCounterPurplePirate = Byte.parseByte(String.valueOf(rSprite[2].setFrameSet(1, 0)));
						havePwrCnt[2][4] = fsStand;
					}
				}
				break;
			default:
				break;
			}
		}
		
		// Cannon machine, selected by havePwrCnt[3][4].
		if(animCounterCannon > 0){
			switch(havePwrCnt[3][4]){
			case fsStand:
				break;
			case fsFillRotate:
				// Steps down two poses per frame and tilts the camera down 5 px until the bottom.
				// For example, from 29 with previousCannonState 7 it shows 27, 25 and so on down
				// to 9, and then 7 on the final step. Both start poses are odd and cannonDirect is
				// odd, so the equality is reached.
				if(animCounterCannonRotate > previousCannonState + 2){
					animCounterCannonRotate -= 2;
					rSprite[3].setFrameSet(animCounterCannonRotate, 0);
					if(game.tileSet.y < game.tileSet.fullH - game.h){
						game.tileSet.y += 5;
                    }
				}
				else if (animCounterCannonRotate == previousCannonState + 2){
					animCounterCannonRotate -= 2;
					rSprite[3].setFrameSet(animCounterCannonRotate, 0);
					fillinBall =true;
					speedBar.rSprite[0].visible = true;
					animCounterCannon = 0;
					havePwrCnt[3][4] = fsStand;
					game.tileSet.y = game.tileSet.fullH - game.h; 
				}
				break;
			case fsEmptyRotate:
				// Steps up two poses per frame until 29 is reached while balls remain, or 23 while
				// smart pirates are next. It then restores cannonDirect, and the counter drops
				// from 1 to 0. For example, from 7 it shows 9, 11 and so on up to 29.
				if(cannonBallNxt < throwCannonBallList.size()){
					if(animCannonRotate < 27){
						animCannonRotate += 2;
						rSprite[3].setFrameSet(animCannonRotate, 0);
					}
					else{
						animCannonRotate += 2;
						rSprite[3].setFrameSet(animCannonRotate, 0);
						cannonDirect = Byte.parseByte(String.valueOf(previousCannonState));
						animCounterCannon--;
					}
				}
				else{
					if(animCannonRotate < 21){
						animCannonRotate += 2;
						rSprite[3].setFrameSet(animCannonRotate, 0);
					}
					else{
						animCannonRotate += 2;
						rSprite[3].setFrameSet(animCannonRotate, 0);
						cannonDirect = Byte.parseByte(String.valueOf(previousCannonState));
						animCounterCannon--;
					}
				}
				break;
			case fsAnimFill:
				// After the fired animation, the rotation starts from 29 when its counter hits 0
				// with balls left, or from 23 when the counter reaches 2.
				if(rSprite[3].doAnimation(rSprite[3].state, 0, time, false)){
					animCounterCannon--;
					if(animCounterCannon == 0 && cannonBallNxt < throwCannonBallList.size()){
						havePwrCnt[3][4] = fsFillRotate;
						animCounterCannonRotate = 29;
						animCounterCannon = Byte.parseByte(String.valueOf(rSprite[3].setFrameSet(29, 0)));
					}
					else if(animCounterCannon == 2){
						havePwrCnt[3][4] = fsFillRotate;
						animCounterCannonRotate = 23;
						animCounterCannon = Byte.parseByte(String.valueOf(rSprite[3].setFrameSet(23, 0)));
					}
                }
				break;
			
			case fsThrowTheTarget:
				// At counter 3 of the firing animation, a ball launch is flagged or the smart
				// pirate is shown with set 5.
				if(rSprite[3].doAnimation(rSprite[3].state, 0, time, false)){
					animCounterCannon--;
					if(animCounterCannon == 3){
						if(cannonBallNxt < throwCannonBallList.size()){
							cannonBallThrow = true;
						} 
						else if(smartPirateNxt < throwSmartPirateList.size()){
							((ThrowSmartPirate)throwSmartPirateList.elementAt(smartPirateNxt)).animCounterSmartPirate = (
								Byte.parseByte(String.valueOf(((ThrowSmartPirate)throwSmartPirateList.elementAt(smartPirateNxt)).rSprite[0].setFrameSet(5, 0))));
							((ThrowSmartPirate)throwSmartPirateList.elementAt(smartPirateNxt)).rSprite[0].visible = true;
						}
					}
				}
				break;
			default:
				
				break;
			}
		}
	
		// Shared by fsThrowTheTarget and the split in keyPress: the current ball starts set 2 and
		// becomes visible.
		if(cannonBallThrow){
			cannonBallThrow = false;
			((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt)).animCounterCannonBall = (Byte.parseByte(String.valueOf(
					((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt)).rSprite[0].setFrameSet(2, 0))));
			((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt)).rSprite[0].visible = true;
		}
		
		// In game state 7, entries below a state threshold are skipped and each adds energy × 20
		// to score. The ball loop stops one short of the last ball.
		if(game.gameState == 7){
			while (cannonBallNxt < throwCannonBallList.size()-1  && ((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt)).rSprite[0].state < 2){
				score += ((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt)).energy *20;
				cannonBallNxt++;
			}
			while(smartPirateNxt < throwSmartPirateList.size() && ((ThrowSmartPirate)throwSmartPirateList.elementAt(smartPirateNxt)).rSprite[0].state < 4){
				score += ((ThrowSmartPirate)throwSmartPirateList.elementAt(smartPirateNxt)).energy *20;
				smartPirateNxt++;
			}
		}
		
		
		// Both indices together must cover both queues. waitTime starts at 0, so without an
		// action-4 event the 3000 ms wait is already met.
		if(smartPirateNxt + cannonBallNxt >= throwCannonBallList.size() + throwSmartPirateList.size() && 
				game.gameState != 7 && onceInMs(time, 270)){
			if(System.currentTimeMillis() - waitTime > 3000){
				game.gameState = 8;
			}
		}
	}
	
	/**
	 * Handles the in-flight fire press first, then aiming and firing while fillinBall is set.
	 */
	public void keyPress(BBSSmartGame game, BBSKeys keys, int time) {
		super.keyPress(game, keys, time);
	
		// One special action per shot, only on a fresh fire press while the shot is in the air.
		if(keys.fire && inTheAir && !inTheAirClick && game.released){
			if(cannonBallNxt < throwCannonBallList.size()){
				switch (((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt)).cannonBallType){
				case 1:
					inTheAirClick = true;
					break;
				case 2:
					inTheAirClick = true;
					break;
				// Type 3 doubles the ball's speed.
				case 3:
					inTheAirClick = true;
					((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt)).cannonBallSpdX *= 2;
					((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt)).cannonBallSpdY *= 2;
					
					break;
				case 4:
					inTheAirClick = true;
					// Type 4 splits into three balls unless the ball matches the enemy on either
					// axis. For example, with vertical speed v the balls end up with v-4, v and
					// v+4, since the later two copy the first one's already-lowered speed and add
					// 4 and 8. This needs two more entries after the current one, otherwise
					// elementAt throws ArrayIndexOutOfBoundsException.
					if(!(enemy.rSprite[0].x == ((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt)).rSprite[0].x) && 
						!(enemy.rSprite[0].y == ((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt)).rSprite[0].y)){
						((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt)).cannonBallSpdY -= 4;
						cannonBallNxt++;
						
						((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt)).rSprite[0].x = 
							((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt-1)).rSprite[0].x; 
						
						((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt)).rSprite[0].y = 
							((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt-1)).rSprite[0].y;
						
						((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt)).cannonBallSpdX =
						((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt-1)).cannonBallSpdX;
						
						((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt)).cannonBallSpdY = 
							((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt-1)).cannonBallSpdY + 4;
						// Calling doAnimation here uses the cannonBallThrow path to launch each
						// copy in the same frame.
						cannonBallThrow = true;
						doAnimation(game, time);
						cannonBallNxt++;
						((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt)).rSprite[0].x = 
							((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt-2)).rSprite[0].x; 
						
						((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt)).rSprite[0].y =
							((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt-2)).rSprite[0].y;
						
						((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt)).cannonBallSpdX =
						((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt-2)).cannonBallSpdX;
						
						((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt)).cannonBallSpdY = 
							((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt-2)).cannonBallSpdY + 8;
						
						cannonBallThrow = true;
						doAnimation(game, time);
					}
					break;
				default:
					break;
				}
			}
			// Cleared even when no special ran, so each shot allows only one press.
			inTheAir = false;
		}
		
		if (fillinBall){
			if(keys.up && (game.released || onceInMs(time, 270))){
				// Up and down move in steps of 2, keeping cannonDirect odd within 1..23. Holding a
				// key repeats only when onceInMs allows.
				if(cannonDirect + 2 < 25){
					cannonDirect += 2;
					rSprite[3].setFrameSet(cannonDirect, 0);
				}
			}
			else if (keys.down && (game.released || onceInMs(time, 270)) && cannonDirect - 2 > 0){
				cannonDirect -= 2;
				rSprite[3].setFrameSet(cannonDirect, 0);
			}
			// Firing saves the pose for the later reload rotation and starts the kaboom text,
			// whose counter 4 triggers the actual launch.
			if (keys.fire && game.released){
				previousCannonState = cannonDirect;
				timeBombSound = game.currentTimeMillis;
				// Screens taller than 260 get 1.5 times the bar energy; for example, energy 10
				// gives speed 15.
				if(game.h > 260)
					cannonBallSpeed = 3 * (speedBar.energy) / 2;
				else
					cannonBallSpeed = speedBar.energy;
				
				speedBar.rSprite[0].visible = false;
				animCounterTextEffect = Byte.parseByte(String.valueOf(rSprite[5].setFrameSet(fsKaboom, 0)));
				rSprite[5].visible = true;
				// angle still holds the previous launch's angle here, or 0 before the first
				// launch.
				rSprite[5].x = rSprite[3].x + (20 * BBSFunctions.cos(angle)/100);
				rSprite[5].y = rSprite[3].y - (40 * BBSFunctions.sin(angle)/100);
				inTheAir = true;
				fillinBall = false;
			}
		}
	}

	public void trigger(String command, int[] pars) {
	}

	/**
	 * Events from projectiles: 2 means a cannon ball finished, 4 means a smart pirate finished,
	 * and 5 toggles the game's activePath. It returns 0 for every action.
	 */
	public int interract(BBSSmartGame game, BBSSmartSprite partner, int action){
		if(action == 2){
			// For an ordinary ball, the index advances (capped at the list size) and the click is
			// cleared.
			if(((ThrowCannonBall)partner).cannonBallType != 4){
				if(cannonBallNxt < throwCannonBallList.size())
					cannonBallNxt++;
				first++;
				inTheAirClick = false;
			}
			else if(((ThrowCannonBall)partner).cannonBallType == 4 && !inTheAirClick){
				// An unsplit type-4 bomb skips redXBombCount entries, 3 by default.
				cannonBallNxt += redXBombCount;
				first += 2;
			}
			else if(((ThrowCannonBall)partner).cannonBallType == 4 && inTheAirClick){
				// A split bomb is reported by each of its three balls. keyPress already advanced
				// the index by 2, so after the third report the +1 here puts it past all three: k
				// becomes k+3.
				redXBombCount--;
				if(redXBombCount == 0){
					inTheAirClick = false;
					redXBombCount = 3;
					cannonBallNxt++;
					first += 2;
				}
			}
			
			// The reload starts only when no split is still in flight.
			if(!inTheAirClick){
				// The next ball is placed off the left edge at deck height. The pirate jumps and
				// the cannon turns up to its loading pose.
				if(cannonBallNxt < throwCannonBallList.size() && game.gameState != 7){
					((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt)).rSprite[0].x = -rSprite[2].getFrameWidth();
					((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt)).rSprite[0].y = game.tileSet.fullH - 
						(rSprite[0].getFrameHeight() * 15 / 24) - ((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt)).rSprite[0].getFrameHeight() / 3;
				
					havePwrCnt[2][4] = fsJump;
					animCounterPurplePirate = Byte.parseByte(String.valueOf(rSprite[2].setFrameSet(2, -1)));
				
					havePwrCnt[3][4] = fsEmptyRotate;
					animCannonRotate = cannonDirect;
					animCounterCannon =  1;
					havePwrCnt[3][4] = fsEmptyRotate;
				
					rSprite[2].x = -rSprite[2].getFrameWidth();
				}
				else if (game.gameState != 7 && game.gameState != 8 
						&& smartPirateNxt < throwSmartPirateList.size()){
					((ThrowSmartPirate)throwSmartPirateList.elementAt(smartPirateNxt)).zorder = 2;
					// Runs after the balls are used up: the next smart pirate is raised to zorder
					// 2, and the cannon and pirate start the same reload sequence. Both type
					// branches start frame set 3.
					throwSS = true;
					havePwrCnt[3][4] = fsEmptyRotate;
					animCannonRotate = cannonDirect;
					animCounterCannon = 1;
					animCounterPurplePirate = Byte.parseByte(String.valueOf(rSprite[2].setFrameSet(2, -1)));
					if(((ThrowSmartPirate)throwSmartPirateList.elementAt(smartPirateNxt)).smartPirateType == 3 ){
						((ThrowSmartPirate)throwSmartPirateList.elementAt(smartPirateNxt)).animCounterSmartPirate  = 
							Byte.parseByte(String.valueOf(((ThrowSmartPirate)throwSmartPirateList.elementAt(smartPirateNxt)).rSprite[0].setFrameSet(
									3, 0)));
					}
					else{
						((ThrowSmartPirate)throwSmartPirateList.elementAt(smartPirateNxt)).animCounterSmartPirate  = 
							Byte.parseByte(String.valueOf(((ThrowSmartPirate)throwSmartPirateList.elementAt(smartPirateNxt)).rSprite[0].setFrameSet(
									3, 0)));
					
					}
				}
			}
		}
		// Advances to the next smart pirate and starts its rotation and set 3 if one remains.
		if(action == 4){//game Sprite interract with smartPirate
			smartPirateNxt++;
			if(!inTheAirClick){
				if(smartPirateNxt < throwSmartPirateList.size()){
					havePwrCnt[3][4] = fsEmptyRotate;
					animCannonRotate = cannonDirect;
					animCounterCannon = 1;
					((ThrowSmartPirate)throwSmartPirateList.elementAt(smartPirateNxt)).animCounterSmartPirate  = 
						Byte.parseByte(String.valueOf(((ThrowSmartPirate)throwSmartPirateList.elementAt(smartPirateNxt)).rSprite[0].setFrameSet(
								3, 0)));
				}
			}
			// Starts the 3000 ms delay that doAnimation checks before setting state 8.
			waitTime = System.currentTimeMillis();
		}
		
		// Ends the shot, then toggles activePath while balls remain. After a type-4 ball it
		// toggles only before any split report arrived. This reads entry cannonBallNxt-1, so the
		// index must be at least 1.
		if(action == 5){
			inTheAir = false;
			if(cannonBallNxt < throwCannonBallList.size()){
				if(((ThrowCannonBall)throwCannonBallList.elementAt(cannonBallNxt-1)).cannonBallType == 4){
					if(redXBombCount == 3 && !inTheAirClick){
						if(((CrazyPiratesGame)game).activePath){
							((CrazyPiratesGame)game).activePath = false;
						}
						else{
							((CrazyPiratesGame)game).activePath = true;
						}
					}
				}
				else{
					if(((CrazyPiratesGame)game).activePath){
						((CrazyPiratesGame)game).activePath = false;
					}
					else{
						((CrazyPiratesGame)game).activePath = true;
					}
				}
			}
		}
		
		return 0;
	}

	/**
	 * Draws the sprite spriteNo, tiling the wave strips across the level width, and draws the
	 * score centred at the top on every call with a valid index. It returns true for every index.
	 */
	public boolean draw(BBSSmartGame game, Graphics g, int spriteNo) {
		if(spriteNo < rSprite.length){
				if(spriteNo == 6 && wavesActive){
					// The copy count rounds down. For example, fullW 480 and frame width 64 give 7
					// copies covering 448 px, shifted by waves.
					for(int cnt = 0; cnt < game.tileSet.fullW / rSprite[spriteNo].getFrameWidth(); cnt++){
						rSprite[spriteNo].x = waves + cnt * rSprite[spriteNo].getFrameWidth();
						super.draw(game, g, spriteNo);
					}
				}
				else if(spriteNo == 7){
					// The second strip uses -waves, so the two strips move in opposite directions.
					for(int cnt = 0; cnt < game.tileSet.fullW / rSprite[spriteNo].getFrameWidth(); cnt++){
						rSprite[spriteNo].x = -waves + cnt * rSprite[spriteNo].getFrameWidth();
						super.draw(game, g, spriteNo);
					}
				}
				else{
					super.draw(game, g, spriteNo);
				}
			
			game.drawText(g, game.w / 2, 0,
					null, scoreToChr(score), 1, 2);			
		}
		
		return true;
	}

	/**
	 * Moves the hull, flag, pirate and both cannon parts vertically by the current bob, using the
	 * same fractions as create; x is not changed.
	 */
	public void waves(BBSSmartGame game, int time){
		ry = game.tileSet.fullH + waveLength;
		
		rSprite[0].y = ry;
		rSprite[1].y = ry - (rSprite[0].getFrameHeight() * 8 / 10);
		rSprite[2].y = ry - (rSprite[0].getFrameHeight() * 14 / 30);
		rSprite[3].y = ry - (rSprite[0].getFrameHeight() * 18 / 30);
		rSprite[4].y = ry - (rSprite[0].getFrameHeight() * 14 / 30);
	}
	
	/**
	 * Splits score into six decimal digits.
	 */
	protected char[] scoreToChr(int score){
		int hundredThousands = score / 100000;
		int tenThousands = (score % 100000)/10000;
		int thousands = (score % 10000)/1000;
		int hundreds = (score % 1000)/100;
		int tens = (score % 100)/10;
		int units = score % 10;
		
		scoreS[5] = (char) ('0' + units);
		
		// Places above the score's size are filled with char 0 instead of '0'. For example, 4207
		// becomes {0, 0, '4', '2', '0', '7'}.
		if(score >= 10)
		scoreS[4] = (char) ('0' + tens);
		else
			scoreS[4] = 0;
			
		if(score >= 100)
		scoreS[3] = (char) ('0' + hundreds);
		else
			scoreS[3] = 0;
		
		if(score >= 1000)
		scoreS[2] = (char) ('0' + thousands);
		else
			scoreS[2] = 0;
		
		if(score >= 10000)
		scoreS[1] = (char) ('0' + tenThousands);
		else
			scoreS[1] = 0;
		
		if(score >= 100000)
		scoreS[0] = (char) ('0' + hundredThousands);
		else
			scoreS[0] = 0;
		
		// The same buffer is returned on every call, so the next call overwrites the earlier
		// result.
		return scoreS;
	}
}
