/*
 * Runs one stage's target group: a castle in sprite 0 and one, two or three knights, chosen by the
 * stage number modulo 3. create loads and places the sprites, and the constructor registers their
 * frame sets and patrol bounds. The game then calls interract on projectile contact, doAnimation
 * every tick and draw per sprite. interract lowers energies, starts hit or death animations and
 * clears the shared CrazyPiratesGame.animationCrash flag; doAnimation counts those animations
 * down, sets the flag again when they end, walks living knights and sets gameState to 7 once the
 * castle has crashed and the knights are hidden.
 */
package game.smarts;

import bbs.framework.game.BBSSmartGame;
import bbs.framework.helper.BBSFunctions;
import bbs.framework.library.BBSSprite;
import bbs.framework.models.BBSGame;
import bbs.framework.models.BBSSmartSprite;

import game.CrazyPiratesGame;

import javax.microedition.lcdui.Graphics;

public class Enemy4 extends BBSSmartSprite {
	/**
	 * Sprite whose first sprite's frame set index serves as an energy gauge; each successful hit
	 * in interract sets it to the current index plus the projectile's energy, capped at 11.
	 */
	BBSSmartSprite energyBar;
	
	/**
	 * Frame set ids for the knights; they match the order of the addFrameSet calls in the
	 * constructor (stand first, walk second, death third), so reordering those calls changes what
	 * these select.
	 */
	private final byte fsStand = 1;
	private final byte fsWalk = 2;
	private final byte fsDeath = 3;
	
	/**
	 * Remaining animation passes for the castle and each knight; a value above zero means that
	 * animation still runs. The castle and knight death counters set
	 * CrazyPiratesGame.animationCrash back to true when they reach zero.
	 */
	private byte animCntC = 0;
	private byte animCntK1 = 0;
	private byte animCntK2 = 0;
	private byte animCntK3 = 0;
	
	/**
	 * Hit points; the castle takes hits only while energyCastle is above zero, and minusEnergy
	 * subtracts the projectile's energy, so a projectile with energy 2 leaves the castle at 3.
	 */
	private byte energyCastle = 5;
	private byte energyKnight1 = 1;
	private byte energyKnight2 = 1;
	private byte energyKnight3 = 1;
	
	/**
	 * Patrol bounds in x for walking knights: at or below an end value a knight gets
	 * setFrameSet(fsWalk, -1), at or above a start value it gets faceTo 1. kWalkEnd/kWalkStart
	 * serve knight 1, or knight 2 when stage%3 is 0; the pair ending in 1 serves knight 2 or
	 * knight 3.
	 */
	private int kWalkStart = 0;
	private int kWalkEnd = 0;
	private int kWalkStart1 = 0;
	private int kWalkEnd1 = 0;
	/**
	 * Set when a crashing castle attack finishes a pass; it stops further castle hits in interract
	 * and is required before the stage can end.
	 */
	private boolean castleCrash = false;
	private boolean castleEnergyZero = true;
	private int wave;
	/**
	 * Hit point recorded by minusEnergy and used by textEffectXY to place the player's text
	 * effect.
	 */
	private int textX=0, textY=0;
	/**
	 * Points earned by the last hit, credited to the player's score on the next draw call and then
	 * cleared so they count once.
	 */
	private int gainScore = 0;
	/**
	 * Per-tick step and current position of the score fly-off, moved every 20 ms in doAnimation.
	 */
	private int scoreAddX=0, scoreAddY=0;
	private int scoreX = 0,scoreY = 0;
	/**
	 * Shared six-character buffer returned by scoreToChr; each call overwrites it.
	 */
	private char[] scoreS = new char[6];

	/**
	 * Registers frame sets for the stage layout. The sprite array must come from create with the
	 * length that matches game.stage % 3, since stage 0 reaches rSprite[3].
	 */
	public Enemy4(BBSGame game, BBSSprite[] sprite, int x, int y, BBSSmartSprite energyBar, int sType, int oid) {
		super(sprite, sType, oid);
        zorder = 1;
        this.energyBar = energyBar;
        
        if (game.stage % 3 == 1) {
        	// Castle frame sets are added in attack order, so interract can step through them by
        	// adding one to the current state.
        	rSprite[0].addFrameSet(new int[] { 0 }, 360, false);//stand
    		rSprite[0].addFrameSet(new int[] { 1, 1, 1 }, 360, false);//attack saw left
    		rSprite[0].addFrameSet(new int[] { 2, 2, 2 }, 360, true);//attack saw right

    		rSprite[0].doAnimation(fsStand, 0, 0, false);

    		rSprite[1].addFrameSet(new int[] { 0 }, 90, false);//stand
    		rSprite[1].addFrameSet(new int[] { 1, 2, 3, 0 }, 180, false);//walk
    		rSprite[1].addFrameSet(new int[] { 4, 4, 5, 5 }, 270, true);//death

    		rSprite[1].doAnimation(fsStand, 0, 0, false);
    		
    		// Knight 1 turns between kWalkEnd and kWalkStart; for example, with fullW 480, a
    		// castle frame width of 120 and a knight frame width of 20, kWalkEnd = 480 - 120 + 10
    		// = 370 and kWalkStart = 480.
    		kWalkEnd = game.tileSet.fullW - rSprite[0].getFrameWidth() + rSprite[1].getFrameWidth()/2;
    		kWalkStart = game.tileSet.fullW;
    		
        } else if (game.stage % 3 == 2) {
    		rSprite[0].addFrameSet(new int[] { 0 }, 360, false);//stand
    		rSprite[0].addFrameSet(new int[] { 1, 1, 1 }, 360, false);//attack knight 1 walk left
    		rSprite[0].addFrameSet(new int[] { 2, 2, 2 }, 360, false);//attack saw
    		rSprite[0].addFrameSet(new int[] { 3, 3, 3 }, 360, true);//attack knight 2 walk right

    		rSprite[0].doAnimation(fsStand, 0, 0, false);

    		rSprite[1].addFrameSet(new int[] { 0 }, 90, false);//stand
    		rSprite[1].addFrameSet(new int[] { 1, 2, 3, 0 }, 270, false);//walk
    		rSprite[1].addFrameSet(new int[] { 4, 4, 5, 5 }, 270, true);//death

    		rSprite[1].doAnimation(fsStand, -1, 0, false);

    		rSprite[2].addFrameSet(new int[] { 0 }, 90, false);//stand
    		rSprite[2].addFrameSet(new int[] { 1, 2, 3, 0 }, 270, false);//walk
    		rSprite[2].addFrameSet(new int[] { 4, 4, 5, 5 }, 270, true);//death

    		rSprite[2].doAnimation(fsStand, 0, 0, false);

    		// With the same 480, 120 and 20, knight 1 turns at 380 and 450, and knight 2 at 370
    		// and 480.
    		kWalkEnd = game.tileSet.fullW - rSprite[0].getFrameWidth() + rSprite[1].getFrameWidth();
    		kWalkStart = game.tileSet.fullW - rSprite[1].getFrameWidth()*3/2;
    		kWalkEnd1 = game.tileSet.fullW - rSprite[0].getFrameWidth() + rSprite[2].getFrameWidth()/2;
    		kWalkStart1 = game.tileSet.fullW;
    		
        } else if (game.stage % 3 == 0) {
        	rSprite[0].addFrameSet(new int[] { 0, 0 }, 360, false);//stand
        	rSprite[0].addFrameSet(new int[] { 1, 1, 1 }, 360, false);//attack saw left
        	rSprite[0].addFrameSet(new int[] { 2, 2, 2 }, 360, false);//attack knight 1 walk left
    		rSprite[0].addFrameSet(new int[] { 3, 3, 3 }, 360, false);//attack saw right
    		rSprite[0].addFrameSet(new int[] { 4, 4, 4 }, 360, false);//attack knight 2 walk right
        	rSprite[0].addFrameSet(new int[] { 5, 5, 5 }, 360, true);//attack saw down

    		// Stage 0's knight 1 has a single-frame walk, and doAnimation never moves knight 1 in
    		// this stage.
    		rSprite[0].doAnimation(fsStand, 1, 0, false);

    		rSprite[1].addFrameSet(new int[] { 0 }, 90, false);//stand
    		rSprite[1].addFrameSet(new int[] { 0 }, 180, false);//walk
    		rSprite[1].addFrameSet(new int[] { 1, 2, 3, 4, 5, 5 }, 270, true);//death

    		rSprite[1].doAnimation(fsStand, 0, 0, false);

    		rSprite[2].addFrameSet(new int[] { 0 }, 90, false);//stand
    		rSprite[2].addFrameSet(new int[] { 1, 2, 3, 0 }, 270, false);//walk
    		rSprite[2].addFrameSet(new int[] { 4, 4, 5, 5 }, 270, true);//death

    		rSprite[2].doAnimation(fsStand, 0, 0, false);
    		
    		rSprite[3].addFrameSet(new int[] { 0 }, 90, false);//stand
    		rSprite[3].addFrameSet(new int[] { 1, 2, 3, 0 }, 270, false);//walk
    		rSprite[3].addFrameSet(new int[] { 4, 4, 5, 5 }, 270, true);//death

    		rSprite[3].doAnimation(fsStand, 0, 0, false);
    		
    		// In this layout kWalkEnd and kWalkStart bound knight 2, not knight 1 (see draw case
    		// 2), although they are computed from rSprite[1]'s frame width.
    		kWalkEnd = game.tileSet.fullW - rSprite[0].getFrameWidth() + rSprite[1].getFrameWidth()*3/2;
    		kWalkStart = game.tileSet.fullW - rSprite[1].getFrameWidth()*3/2;
    		kWalkEnd1 = game.tileSet.fullW - rSprite[0].getFrameWidth() + rSprite[2].getFrameWidth()/2;
    		kWalkStart1 = game.tileSet.fullW;
        }
	}
	
	/**
	 * Allocates one castle sprite plus the knights for the stage (1 for remainder 1, 2 for 2, 3
	 * for 0) and places them relative to the map's full size before handing the array to the
	 * constructor. The y value fullH/16*14 divides first, so fullH 300 gives 18 * 14 = 252, not
	 * 262.5.
	 */
	public static BBSSmartSprite create(BBSGame game, int x, int y, BBSSmartSprite energyBar, int sType, int oid) {
		BBSSprite[] sprite = null;
        if (game.stage % 3 == 0) {
            sprite = new BBSSprite[4];
        } else if (game.stage % 3 == 1) {
            sprite = new BBSSprite[2];
        } else if (game.stage % 3 == 2) {
        	sprite = new BBSSprite[3];
        }
		
        if (game.stage % 3 == 1) {
        	sprite[0] = new BBSSprite(game, "sprites/castle1.sif", 0, 100, 0, 0, 0,0);//castle
        	sprite[0].x = game.tileSet.fullW - sprite[0].getFrameWidth()/2;
        	sprite[0].y = game.tileSet.fullH/16*14;
        	
        	sprite[1] = new BBSSprite(game, "sprites/knight.sif", 0, 100, 0, 0, 0,0);//knight
        	sprite[1].x = game.tileSet.fullW;
        	sprite[1].y = game.tileSet.fullH/16*14 - 4;
        } else if (game.stage % 3 == 2) {
        	sprite[0] = new BBSSprite(game, "sprites/castle2.sif", 0, 100, 0, 0, 0,0);//castle
        	sprite[0].x = game.tileSet.fullW - sprite[0].getFrameWidth()/2;
        	sprite[0].y = game.tileSet.fullH/16*14;
        	
        	sprite[1] = new BBSSprite(game, "sprites/knight.sif", 0, 100, 0, 0, 0,0);//knight
        	sprite[1].x = game.tileSet.fullW - sprite[0].getFrameWidth() + sprite[1].getFrameWidth()*2;
        	sprite[1].y = game.tileSet.fullH/16*14 - sprite[1].getFrameHeight()/2 -4;
        	
        	sprite[2] = new BBSSprite(game, "sprites/knight.sif", 0, 100, 0, 0, 0,0);//knight
        	sprite[2].x = game.tileSet.fullW;
        	sprite[2].y = game.tileSet.fullH/16*14 - 4;
        } else if (game.stage % 3 == 0) {
        	sprite[0] = new BBSSprite(game, "sprites/castle.sif", 0, 100, 0, 0, 0,0);//castle
        	sprite[0].x = game.tileSet.fullW - sprite[0].getFrameWidth()/2;
        	sprite[0].y = game.tileSet.fullH/16*14;
        	
        	sprite[1] = new BBSSprite(game, "sprites/knightF.sif", 0, 100, 0, 0, 0,0);//knight
        	sprite[1].x = game.tileSet.fullW - sprite[0].getFrameWidth()/2 - sprite[1].getFrameWidth()/2;
        	sprite[1].y = game.tileSet.fullH/16*14 - sprite[1].getFrameHeight()/2 -4;
        	
        	sprite[2] = new BBSSprite(game, "sprites/knight.sif", 0, 100, 0, 0, 0,0);//knight
        	sprite[2].x = game.tileSet.fullW - sprite[0].getFrameWidth();
        	sprite[2].y = game.tileSet.fullH/16*14 - sprite[1].getFrameHeight()/2;
        	
        	sprite[3] = new BBSSprite(game, "sprites/knight.sif", 0, 100, 0, 0, 0,0);//knight
        	sprite[3].x = game.tileSet.fullW;
        	sprite[3].y = game.tileSet.fullH/16*14 - 4;
        }
        
		return new Enemy4(game, sprite, 0, 0, energyBar, sType, oid);
	}

	/**
	 * Called every tick: steps the castle and knight animations whose counters are positive,
	 * checks the stage-clear condition, walks knights every 90 ms and slides the score fly-off
	 * every 20 ms. A counter is decremented only when the sprite's doAnimation returns true, and
	 * each branch treats that as the end of one pass.
	 */
	public void doAnimation(BBSSmartGame game, int time) {
		// The angle argument advances one step per 10 ms and wraps at 360, so wave repeats every
		// 3.6 seconds; the result is quartered.
		wave = BBSFunctions.sin((int) (game.currentTimeMillis / 10 % 360))/4;
		//CASTLE
		if (animCntC > 0) {
			switch (rSprite[0].state) {
			case 1:
				if (rSprite[0].doAnimation(rSprite[0].state, 0, time, false))//stand
				{
					animCntC--;
					if (animCntC == 0) {
						CrazyPiratesGame.animationCrash = true;//animation finish -> can select another
					}
				}
				break;
			case 2:
				if (rSprite[0].doAnimation(rSprite[0].state, 0, time, false))//cannon ball throw
				{
					animCntC--;
					if (animCntC == 2) {//after cannon ball attacked
						textEffectXY(game);
						((Player) ((CrazyPiratesGame) game).player).animCounterTextEffect =
								Byte.parseByte(String.valueOf(((CrazyPiratesGame) game).player.rSprite[5].setFrameSet(Player.fsKrunch, 0)));
						((CrazyPiratesGame) game).player.doAnimation(game, time);
					}
					if (animCntC == 0) {
						CrazyPiratesGame.animationCrash = true;
					}
				}
				break;
			case 3:
				if (rSprite[0].doAnimation(rSprite[0].state, 0, time, false))//saw attack left
				{
					animCntC--;
					if (animCntC == 2) {//after wall attacked
						textEffectXY(game);
						((Player) ((CrazyPiratesGame) game).player).animCounterTextEffect =
								Byte.parseByte(String.valueOf(((CrazyPiratesGame) game).player.rSprite[5].setFrameSet(Player.fsKrunch, 0)));
						((CrazyPiratesGame) game).player.doAnimation(game, time);
					}
					// Only stage%3==1 treats state 3 as the crashing attack, matching that stage's
					// three castle sets; stage 2 crashes on state 4. castleCrash is set after
					// every finished pass in the state, not only the last one.
					if (game.stage % 3 == 1) {
						castleCrash = true;
					}
					if (animCntC == 0) {
						CrazyPiratesGame.animationCrash = true;
					}
				}
				break;
			case 4:
				if (rSprite[0].doAnimation(rSprite[0].state, 0, time, false))//saw attack right
				{
					animCntC--;
					if (animCntC == 2) {//after wall attacked
						textEffectXY(game);
						((Player) ((CrazyPiratesGame) game).player).animCounterTextEffect =
								Byte.parseByte(String.valueOf(((CrazyPiratesGame) game).player.rSprite[5].setFrameSet(Player.fsKrunch, 0)));
						((CrazyPiratesGame) game).player.doAnimation(game, time);
					}
					if (game.stage % 3 == 2) {
						castleCrash = true;
					}
					if (animCntC == 0) {
						CrazyPiratesGame.animationCrash = true;
					}
				}
				break;
			case 5:
				if (rSprite[0].doAnimation(rSprite[0].state, 0, time, false))//normal attack
				{
					animCntC--;
					if (animCntC == 2) {//after cannon ball attacked
						textEffectXY(game);
						((Player) ((CrazyPiratesGame) game).player).animCounterTextEffect =
								Byte.parseByte(String.valueOf(((CrazyPiratesGame) game).player.rSprite[5].setFrameSet(Player.fsKrunch, 0)));
						((CrazyPiratesGame) game).player.doAnimation(game, time);
					}
					if (animCntC == 0) {
						CrazyPiratesGame.animationCrash = true;
					}
				}
				break;
			case 6:
				if (rSprite[0].doAnimation(rSprite[0].state, 0, time, false))//saw attack down
				{
					animCntC--;
					if (animCntC == 2) {//after cannon ball attacked
						textEffectXY(game);
						((Player) ((CrazyPiratesGame) game).player).animCounterTextEffect =
								Byte.parseByte(String.valueOf(((CrazyPiratesGame) game).player.rSprite[5].setFrameSet(Player.fsKrunch, 0)));
						((CrazyPiratesGame) game).player.doAnimation(game, time);
					}
					// State 6 is registered and reachable only when stage%3 is 0, so this case
					// needs no stage check.
					castleCrash = true;
					if (animCntC == 0) {
						CrazyPiratesGame.animationCrash = true;
					}
				}
				break;
			}
		}
		
		//KNIGHT1
		if (animCntK1 > 0) {
			// Walk passes loop (the true argument) and count down one per finished pass; once
			// animCntK1 reaches 0, the 90 ms block below starts the next walk.
			switch (rSprite[1].state) {
			case fsWalk://walk left
				if (rSprite[1].doAnimation(rSprite[1].state, 0, time, true)) {
					animCntK1--;
				}
				break;
			case fsDeath://dead
				if (rSprite[1].doAnimation(rSprite[1].state, 0, time, false)) {
					animCntK1--;
					// The Ugh text is tied to the castle counter: it appears for knight 1 only
					// when animCntC is 3 as a death pass ends, and for knight 2 only when it is 2.
					if (animCntC == 3) {//after dead
						textEffectXY(game);
						((Player) ((CrazyPiratesGame) game).player).animCounterTextEffect =
								Byte.parseByte(String.valueOf(((CrazyPiratesGame) game).player.rSprite[5].setFrameSet(Player.fsUgh, 0)));
						((CrazyPiratesGame) game).player.doAnimation(game, time);
					}
					// The knight is hidden only after its death counter reaches zero; the
					// stage-clear check below relies on this visibility.
					if (animCntK1 == 0) {
						rSprite[1].visible = false;
						CrazyPiratesGame.animationCrash = true;
					}
				}
				break;
			}

		}
		
		//KNIGHT2
		if (animCntK2 > 0) {
			switch (rSprite[2].state) {
			case fsWalk://walk right
				if (rSprite[2].doAnimation(rSprite[2].state, 0, time, true)) {
					animCntK2--;
				}
				break;
			case fsDeath://dead
				if (rSprite[2].doAnimation(rSprite[2].state, 0, time, false)) {
					animCntK2--;
					if (animCntC == 2) {//after dead
						textEffectXY(game);
						((Player) ((CrazyPiratesGame) game).player).animCounterTextEffect =
								Byte.parseByte(String.valueOf(((CrazyPiratesGame) game).player.rSprite[5].setFrameSet(Player.fsUgh, 0)));
						((CrazyPiratesGame) game).player.doAnimation(game, time);
					}
					if (animCntK2 == 0) {
						rSprite[2].visible = false;
						CrazyPiratesGame.animationCrash = true;
					}
				}
				break;
			}

		}
		
		//KNIGHT3
		if (animCntK3 > 0) {
			switch (rSprite[3].state) {
			case fsWalk://walk right
				if (rSprite[3].doAnimation(rSprite[3].state, 0, time, true)) {
					animCntK3--;
				}
				break;
			case fsDeath://dead
				if (rSprite[3].doAnimation(rSprite[3].state, 0, time, false)) {
					animCntK3--;
					// Knight 3 gets no text effect on death.
					if (animCntK3 == 0) {//after dead
						rSprite[3].visible = false;
						CrazyPiratesGame.animationCrash = true;
					}
				}
				break;
			}

		}
		
		// The stage ends only when no counter is running, castleCrash is set and each knight of
		// the current layout is invisible; for example, when stage%3 is 2, knights 1 and 2 must
		// both be hidden.
		if (animCntC == 0 && animCntK1 == 0 && animCntK2 == 0 && animCntK3 == 0 && castleCrash) {
			if (game.stage % 3 == 1) {
				if (!rSprite[1].visible) {
					game.gameState = 7;
				}
				
			} else if (game.stage % 3 == 2) {
				if (!rSprite[1].visible && !rSprite[2].visible) {
					game.gameState = 7;
				}
				
			} else if (game.stage % 3 == 0) {
				if (!rSprite[1].visible && !rSprite[2].visible && !rSprite[3].visible) {
					game.gameState = 7;
				}
			}
		}
		
		//move in 90ms
		if (onceInMs(time, 90)) {
			if (game.stage % 3 != 0) {//knight 1 walk right
				if (rSprite[1].state != fsDeath && energyKnight1 > 0) {
					if (animCntK1 == 0) {
						// Byte.parseByte(String.valueOf(...)) narrows setFrameSet's int result to
						// a byte; a value outside -128..127 would throw NumberFormatException.
						animCntK1 = Byte.parseByte(String.valueOf(rSprite[1].setFrameSet(fsWalk, rSprite[1].faceTo)));
					} else {
						rSprite[1].x -= rSprite[1].faceTo;
					}
				}
				
				if (game.stage % 3 != 1) {//knight 2 walk left
					if (rSprite[2].state != fsDeath && energyKnight2 > 0) {
						if (animCntK2 == 0) {
							animCntK2 = Byte.parseByte(String.valueOf(rSprite[2].setFrameSet(fsWalk, rSprite[2].faceTo)));
						} else {
							rSprite[2].x -= rSprite[2].faceTo;
						}
					}
				}
				
			} else {//knight 2 walk left
				if (rSprite[2].state != fsDeath && energyKnight2 > 0) {
					if (animCntK2 == 0) {
						animCntK2 = Byte.parseByte(String.valueOf(rSprite[2].setFrameSet(fsWalk, rSprite[2].faceTo)));
					} else {
						rSprite[2].x -= rSprite[2].faceTo;
					}
				}
				
				if (game.stage % 3 != 1) {//knight 3 walk left
					if (rSprite[3].state != fsDeath && energyKnight3 > 0) {
						if (animCntK3 == 0) {
							animCntK3 = Byte.parseByte(String.valueOf(rSprite[3].setFrameSet(fsWalk, rSprite[3].faceTo)));
						} else {
							rSprite[3].x -= rSprite[3].faceTo;
						}
					}
				}
				
			}
		}
		
		//SCORE_GAIN_ANIMATION
		if (onceInMs(time, 20)) {
			scoreX -= scoreAddX;
			scoreY -= scoreAddY;
        }
	}
	
	/**
	 * Moves the player's sprite 5 to the last hit point recorded by minusEnergy and makes it
	 * visible; callers choose its frame set afterwards.
	 */
	public void textEffectXY(BBSSmartGame game) {
		((CrazyPiratesGame) game).player.rSprite[5].visible = true;
		((CrazyPiratesGame) game).player.rSprite[5].x = textX;
		((CrazyPiratesGame) game).player.rSprite[5].y = textY;
	}
	
	public void trigger(String command, int[] pars) {

	}

	/**
	 * Handles only action 1 and tests targets in a fixed priority: castle, knight 1, knight 2 (not
	 * when stage%3 is 1), then knight 3 (only when stage%3 is 0). The first target that the
	 * projectile's sprite 0 overlaps takes the hit and the method returns 1; otherwise it returns
	 * 0. Each hit clears animationCrash until doAnimation ends the animation it started.
	 */
	public int interract(BBSSmartGame game, BBSSmartSprite sprite, int action) {
		
		// The castle check passes 6 to checkSpriteInteraction where the knights pass 1. It is
		// skipped once castleCrash is set or energyCastle is 0 or below.
		if (action == 1 && !castleCrash && sprite.rSprite[0].visible && game.factory.checkSpriteInteraction(sprite.rSprite[0], rSprite[0], 6) && energyCastle > 0) {//collide with castle
			CrazyPiratesGame.animationCrash = false;//animation not finish
			energyCastle = minusEnergy(game, sprite, energyCastle, sprite.energy);
			if (game.stage % 3 == 0) {
				// Each hit advances the castle one frame set and stops at the last registered set;
				// when stage%3 is 2, successive hits give states 2, 3, 4, 4.
				animCntC = Byte.parseByte(String.valueOf(rSprite[0].setFrameSet(Math.min(6, rSprite[0].state+1), 0)));//attack saw left/right/down
			} else if (game.stage % 3 == 2) {
				animCntC = Byte.parseByte(String.valueOf(rSprite[0].setFrameSet(Math.min(4, rSprite[0].state+1), 0)));
			} else {
				animCntC = Byte.parseByte(String.valueOf(rSprite[0].setFrameSet(Math.min(3, rSprite[0].state+1), 0)));//attack saw left/right
			}
			// A negative pass count from setFrameSet is added to the projectile's energy, which
			// lowers it before the gauge update.
			if (animCntC < 0) {
				sprite.energy += animCntC;
			}
			// The gauge index rises by the projectile's energy and is capped at 11; state 9 plus
			// energy 5 gives 11.
			energyBar.rSprite[0].setFrameSet(Math.min(11, energyBar.rSprite[0].state + sprite.energy), 0);
			return 1;
			
		} else if (action == 1 && rSprite[1].visible && sprite.rSprite[0].visible && game.factory.checkSpriteInteraction(sprite.rSprite[0], rSprite[1], 1)) {//collide with knight1
			CrazyPiratesGame.animationCrash = false;//animation not finish
			energyKnight1 = minusEnergy(game, sprite, energyKnight1, sprite.energy);
			// Hitting a knight starts its death set and then resets the projectile's energy by
			// stage: 5, 3 or 2 for knight 1, 2 for knight 2 and 1 for knight 3.
			animCntK1 = Byte.parseByte(String.valueOf(rSprite[1].setFrameSet(fsDeath, 0)));
			if (game.stage % 3 == 1) {
				sprite.energy = 5;
			} else if (game.stage % 3 == 2) {
				sprite.energy = 3;
			} else if (game.stage % 3 == 0) {
				sprite.energy = 2;
			}
			energyBar.rSprite[0].setFrameSet(Math.min(11, energyBar.rSprite[0].state + sprite.energy), 0);
			return 1;
			
		} else if (game.stage % 3 != 1 && action == 1 && rSprite[2].visible && sprite.rSprite[0].visible && game.factory.checkSpriteInteraction(sprite.rSprite[0], rSprite[2], 1)) {//collide with knight2
			// Knights 2 and 3 are hidden at once, unlike knight 1, which stays visible through its
			// death animation; their death counters still run in doAnimation.
			rSprite[2].visible = false;
			CrazyPiratesGame.animationCrash = false;//animation not finish
			energyKnight2 = minusEnergy(game, sprite, energyKnight2, sprite.energy);
			animCntK2 = Byte.parseByte(String.valueOf(rSprite[2].setFrameSet(fsDeath, 0)));
			if (game.stage % 3 == 2) {
				sprite.energy = 2;
			} else if (game.stage % 3 == 0) {
				sprite.energy = 2;
			}
			energyBar.rSprite[0].setFrameSet(Math.min(11, energyBar.rSprite[0].state + sprite.energy), 0);
			return 1;
			
		} else if (game.stage % 3 == 0 && action == 1 && rSprite[3].visible && sprite.rSprite[0].visible && game.factory.checkSpriteInteraction(sprite.rSprite[0], rSprite[3], 1)) {//collide with knight3
			rSprite[3].visible = false;
			CrazyPiratesGame.animationCrash = false;//animation not finish
			energyKnight3 = minusEnergy(game, sprite, energyKnight3, sprite.energy);
			animCntK3 = Byte.parseByte(String.valueOf(rSprite[3].setFrameSet(fsDeath, 0)));
			if (game.stage % 3 == 0) {
				sprite.energy = 1;
			}
			energyBar.rSprite[0].setFrameSet(Math.min(11, energyBar.rSprite[0].state + sprite.energy), 0);
			return 1;
			
		}
		
		return 0;
	}
	
	/**
	 * Returns energyTarget minus energySource, and the caller stores the result back. It also
	 * records the hit point, sets gainScore to ten times energySource (energy 3 gives 30 points),
	 * aims the score fly-off, vibrates and clears the player's inTheAir. When the branch below
	 * runs, sprite must be a ThrowCannonBall or the casts throw ClassCastException.
	 */
	public byte minusEnergy(BBSSmartGame game, BBSSmartSprite sprite, byte energyTarget, int energySource) {
		// energySource must fit in a byte, or Byte.parseByte throws NumberFormatException.
		energyTarget -= Byte.parseByte(String.valueOf(energySource));
        textX = sprite.rSprite[0].x; //get x,y to create visible animation effect
        textY = sprite.rSprite[0].y;
        gainScore = energySource*10;
        scoreX = textX;
        scoreY = textY;
        // The x step is one twentieth of scoreX's offset from tileSet.x + w/2, so after 20 ticks
        // the fly-off is near the middle of the view. With tileSet.x 0 and w 240, scoreX 200 gives
        // (120 - 40)/20 = 4 per tick to the left, and scoreX 50 gives -(190 - 120)/20 = -3, which
        // is 3 per tick to the right.
        if ((game.tileSet.x+game.w)-scoreX > game.w/2) {
        	scoreAddX = -((game.tileSet.x+game.w)-scoreX - game.w/2)/20;
        } else if ((game.tileSet.x+game.w)-scoreX < game.w/2) {
        	scoreAddX = ((game.w/2)-((game.tileSet.x+game.w)-scoreX))/20;
        } else {
        	scoreAddX = 0;
        }
        // scoreY falls by textY/20 per tick, so it reaches about 0 after 20 ticks.
        scoreAddY = (textY)/20;//fly to score area
        game.vibrate(1000); //mili sec.
        // While cannon balls remain in the player's list, the hitting ball becomes an explosion at
        // the hit point: sprite 1 shows it with a counter of 6 and the speed is zeroed. Sprite 0
        // is parked at (fullW, fullH) and hidden, and because it is hidden it no longer matches
        // any branch of interract.
        if (((Player) ((CrazyPiratesGame) game).player).cannonBallNxt < ((Player) ((CrazyPiratesGame) game).player).throwCannonBallList.size()) {
			sprite.rSprite[1].x = sprite.rSprite[0].x;
			sprite.rSprite[1].y = sprite.rSprite[0].y;
			((ThrowCannonBall) sprite).animCounterExplosion = 6;
			sprite.rSprite[1].visible = true;
			((ThrowCannonBall) sprite).cannonBallSpdX=0;
			((ThrowCannonBall) sprite).cannonBallSpdY=0;
			sprite.rSprite[0].x = game.tileSet.fullW;
			sprite.rSprite[0].y = game.tileSet.fullH;
			sprite.rSprite[0].visible = false;
		}
		((Player) ((CrazyPiratesGame) game).player).inTheAir = false;
		return energyTarget;
	}

	/**
	 * Before delegating to super.draw, turns the drawn knight at its patrol bounds: at or below
	 * the end bound it gets setFrameSet(fsWalk, -1), and at or above the start bound it gets
	 * faceTo 1, which the 90 ms step turns into movement toward lower x. Dead or hidden knights
	 * are not turned.
	 */
	public boolean draw(BBSSmartGame game, Graphics g, int spriteNo) {
		switch (spriteNo) {
		case 1: //KNIGHT1 turn head and move
			if (game.stage % 3 != 0 && rSprite[1].state != fsDeath) {
				if (rSprite[1].x <= kWalkEnd && rSprite[1].visible) {
					rSprite[1].setFrameSet(fsWalk, -1);//walk left
				} else if (rSprite[1].x >= kWalkStart && rSprite[1].visible) {
					rSprite[1].setFrameSet(fsWalk, 1);//walk right
					rSprite[1].faceTo = 1;//walk right
				}
			}
			break;
			
		case 2: //KNIGHT2 turn head and move
			// When stage%3 is 0, kWalkEnd/kWalkStart bound knight 2; when it is 2, the pair ending
			// in 1 does.
			if (game.stage % 3 == 0) {
				if (rSprite[2].state != fsDeath) {
					if (rSprite[2].x <= kWalkEnd && rSprite[2].visible) {
						rSprite[2].setFrameSet(fsWalk, -1);//walk left
					} else if (rSprite[2].x >= kWalkStart && rSprite[2].visible) {
						rSprite[2].setFrameSet(fsWalk, 1);//walk right
						rSprite[2].faceTo = 1;//walk right
					}
				}
				
			} else if (game.stage % 3 != 1 && rSprite[2].state != fsDeath) {
				if (rSprite[2].x <= kWalkEnd1 && rSprite[2].visible) {
					rSprite[2].setFrameSet(fsWalk, -1);//walk left
				} else if (rSprite[2].x >= kWalkStart1 && rSprite[2].visible) {
					rSprite[2].setFrameSet(fsWalk, 1);//walk right
					rSprite[2].faceTo = 1;//walk right
				}
			}
			break;
			
		case 3://KNIGHT3 turn head and move
			if (game.stage % 3 == 0 && game.stage % 3 != 1 && rSprite[3].state != fsDeath) {
				if (rSprite[3].x <= kWalkEnd1 && rSprite[3].visible) {
					rSprite[3].setFrameSet(fsWalk, -1);//walk left
				} else if (rSprite[3].x >= kWalkStart1 && rSprite[3].visible) {
					rSprite[3].setFrameSet(fsWalk, 1);//walk right
					rSprite[3].faceTo = 1;//walk right
				}
			}
			break;
		}
		
		//GAIN_SCORE
		if (gainScore > 0) {
			((Player) ((CrazyPiratesGame) game).player).score += gainScore;
			gainScore = 0;
		}
		
		return super.draw(game, g, spriteNo);
	}
	
	/**
	 * Writes score as right-aligned ASCII digits into the shared scoreS buffer ('0' is 48) and
	 * puts char 0 in unused leading slots, so 4070 gives {0, 0, '4', '0', '7', '0'}. Digit slots
	 * hold '0'..'9' only for scores from 0 to 999999.
	 */
	protected char[] scoreToChr(int score) {
		int temp;
		int hundredThousands, tenThousands, hundreds, thousands, tens, units;
		hundredThousands = score/100000;
		temp = score%100000;
		tenThousands = temp/10000;
		temp = temp%10000;
		thousands = temp/1000;
		temp = temp%1000;
		hundreds = temp/100;
		temp = temp%100;
		tens = temp/10;
		temp = temp%10;
		units = temp;

		scoreS[5] = (char)(48+units);

		if (score >=10) {
			scoreS[4] = (char)(48+tens);
		} else {
			scoreS[4] = 0;
		}

		if (score >=100) {
			scoreS[3] = (char)(48+hundreds);
		} else {
			scoreS[3] = 0;
		}

		if (score >=1000) {
			scoreS[2] = (char)(48+thousands);
		} else {
			scoreS[2] = 0;
		}

		if (score >=10000) {
			scoreS[1] = (char)(48+tenThousands);
		} else {
			scoreS[1] = 0;
		}

		if (score >=100000) {
			scoreS[0] = (char)(48+hundredThousands);
		} else {
			scoreS[0] = 0;
		}

		return scoreS;
	}
}
