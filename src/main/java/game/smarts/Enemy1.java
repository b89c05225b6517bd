/*
 * Runs one enemy group of four sprite parts: a frog, its helmet and two walking cannibals. It
 * places them from the screen height and stage, animates them, tests cannon-ball hits and hands
 * out score and energy-bar gains. doAnimation walks the cannibals and counts down per-part
 * animation counters that interract loads from setFrameSet; it shakes or hides parts and raises
 * the shared static CrazyPiratesGame.animationCrash when a sequence ends. interract tests the
 * helmet, frog, left and right cannibal in that order and passes the first hit to minusEnergy,
 * which lowers energy, records where the hit text and score float from, and may turn the ball into
 * an explosion. draw handles the cannibals' walk limits and credits pending score, and doAnimation
 * sets game state 7 once every part is gone or dying.
 */
package game.smarts;

import bbs.framework.game.BBSSmartGame;
import bbs.framework.library.BBSSprite;
import bbs.framework.models.BBSGame;
import bbs.framework.models.BBSSmartSprite;

import game.CrazyPiratesGame;

import javax.microedition.lcdui.Graphics;

/**
 * rSprite indices 0 to 3 are the frog, helmet, left cannibal and right cannibal, in the order
 * create builds them, and every method relies on that order.
 */
public class Enemy1 extends BBSSmartSprite {
	public int enemy1X = 0, enemy1Y = 0, enemy2X = 0, enemy2Y = 0;
	/**
	 * Frame-set numbers passed to setFrameSet and doAnimation and compared with each sprite's
	 * state; both cannibals use 2 for walking and 3 for dying.
	 */
	private final int fsWalkC2 = 2, fsDeadC1 = 3, fsDeadC2 = 3, fsStandF = 1, fsStickOutF = 2, fsDeadF = 3;
	private final byte fsDeadH = 2, fsBruiseF = 4, fsRollH = 3;
	public int cannivalWalkStart = 0;
	/**
	 * Zero means a part is idle; a positive value is loaded from setFrameSet's return and drops by
	 * one each time that part's doAnimation call returns true, with effects fired at set values on
	 * the way down.
	 */
	private int animCntF = 0, animCntC1 = 0, animCntC2 = 0, animCntH = 0;
	/**
	 * Frog and helmet start with five energy each, each cannibal with one; interract lowers them
	 * through minusEnergy.
	 */
	private byte energyFrog = 5, energyHelmet = 5, energyCannibal1 = 1, energyCannibal2 = 1;
	private int fFrameWidth = 0, textX = 0, textY = 0, scoreX = 0, scoreY = 0;
	BBSSmartSprite energyBar;
	/**
	 * stateH is a count of thirtieths of the map height used as the parts' baseline; step and
	 * armorState scale the cannibals' and helmet's offsets from the right edge.
	 */
	private int stateH = 0, stateW = 0, step = 0, armorState = 0;
	/**
	 * gainScore holds points waiting to be added to the player's score on the next draw; scoreAddX
	 * and scoreAddY are the per-20-ms drift of the floating score.
	 */
	private int gainScore = 0, scoreAddX = 0, scoreAddY = 0, cannivalWalkEnd = 0;
	/**
	 * Six-character buffer reused and returned by every scoreToChr call.
	 */
	private char[] scoreS = new char[6];
	
	public Enemy1(BBSGame game, BBSSprite[] sprites, int x, int y, BBSSmartSprite energyBar, int sType, int oid) {
		super(sprites, sType, oid);
		zorder = 2;
		this.energyBar = energyBar;
		// Only screens taller than 260 keep stateH at 25, because the next branch sets 22 again
		// for 177 to 260; a 240-high screen gets stateH 22, step 3 and armorState 32.
		if (game.h<=176) stateH = 22; else stateH = 25; //space to feet cannibal for bitmap 176x208
		if (game.h>176 && game.h<=260) {
			stateW = rSprite[0].sData.width/3;
			step = 3;
			armorState = 32;
			stateH = 22;
			} else {
				stateW = rSprite[0].getFrameWidth();
				step = 4;
				armorState = 2;
			}
		//for frog with helmet
		rSprite[0].addFrameSet(new int[] {0,0,0,0,0}, 270, false);
		rSprite[0].addFrameSet(new int[] {0,1,2,3,4,5,0}, 360, false);
		rSprite[0].addFrameSet(new int[] {6,6,7,7,7,7}, 360, false);
		rSprite[0].addFrameSet(new int[] {0,6,6,6,6,6,0,0}, 270, true);
		rSprite[0].doAnimation(1, 0, 0, false);
		rSprite[0].x = game.tileSet.fullW - stateW;
		// Multiplying before dividing keeps the fraction: fullH 300 with stateH 22 gives 300*22/30
		// = 220, whereas 22/30 first would give 0.
		rSprite[0].y = game.tileSet.fullH * stateH/30;
		// A fifth of the frog frame width is the half-width used in the frog hit test;
		// Byte.parseByte throws NumberFormatException above 127, so the frame must be narrower
		// than 640 pixels.
		fFrameWidth = Byte.parseByte(String.valueOf(rSprite[0].getFrameWidth()/5));
		//for helmet
		rSprite[1].addFrameSet(new int[] {0,0,0,0,0,0}, 270, false);
		rSprite[1].addFrameSet(new int[] {1,2,2,2,3,3,3,4,4,4}, 360, false);
		rSprite[1].addFrameSet(new int[] {4,4,4,4,4}, 270, true);
		rSprite[1].doAnimation(1, 0, 0, false);
		// armorState 32 puts the helmet one thirty-second of the frog frame width in from the
		// right edge; armorState 2 puts it half a frame in.
		rSprite[1].x = game.tileSet.fullW - rSprite[0].getFrameWidth()/armorState;
		rSprite[1].y = game.tileSet.fullH * stateH/30;
		//left cannibal
		rSprite[2].addFrameSet(new int[] {0}, 30, false);
		rSprite[2].addFrameSet(new int[] {1,2,3}, 360, false);
		rSprite[2].addFrameSet(new int[] {4,4,4,5,5,5,5}, 270, true);
		rSprite[2].doAnimation(1, 0, 0, false);
		rSprite[2].setFrameSet(fsWalkC2, 0);
		// A larger step puts the left cannibal further left: step 4 with frame height 40 gives
		// fullW - 80.
		rSprite[2].x = game.tileSet.fullW - step * rSprite[2].getFrameHeight()/2;
		rSprite[2].y = (game.tileSet.fullH * stateH/30) + rSprite[2].getFrameHeight()/2;
		//right cannibal
		rSprite[3].addFrameSet(new int[] {0}, 30, false);
		rSprite[3].addFrameSet(new int[] {1,2,3}, 360, false);
		rSprite[3].addFrameSet(new int[] {4,4,4,4,5,5,5}, 270, true);
		rSprite[3].doAnimation(1, 0, 0, false);
		rSprite[3].setFrameSet(fsWalkC2, 0);
		rSprite[3].x = game.tileSet.fullW - rSprite[1].getFrameWidth()/2;
		rSprite[3].y = (game.tileSet.fullH * stateH/30) + rSprite[3].getFrameHeight();
		// Both cannibals share these limits, derived from the right cannibal's frame height; draw
		// acts on a cannibal at or left of cannivalWalkStart and at or right of cannivalWalkEnd, a
		// quarter frame height from the right edge.
		cannivalWalkStart = game.tileSet.fullW - step * rSprite[3].getFrameHeight()/2;
		cannivalWalkEnd = game.tileSet.fullW - rSprite[3].getFrameHeight()/4;
		//hide items for stage
		switch (game.stage) {
		case 1:
			rSprite[0].visible = false;
			rSprite[1].visible = false;
			break;
		case 2:
			rSprite[1].visible = false;
			break;	
		}
	}
	public static BBSSmartSprite create(BBSGame game, int x, int y, BBSSmartSprite energyBar, int sType, int oid) {
		return new Enemy1(game, new BBSSprite[]{
				new BBSSprite(game, "sprites/frog.sif", 0, 100, 0, 0, 0, 0),
				new BBSSprite(game, "sprites/armorFrog.sif", 80, 100, 0, 0, 0, 0),
				new BBSSprite(game, "sprites/cannival1.sif", 0, 100, 0, 0, 0, 0),
				new BBSSprite(game, "sprites/cannival2.sif", 0, 100, 0, 0, 0, 0)
		}, 0,0, energyBar, sType, oid);
	}
	/**
	 * Advances every part for the given time: walking, the timed helmet lift, countdown effects,
	 * dropping the crash flag while a death still plays, score drift, auto-hiding and the
	 * end-of-enemy check.
	 */
	public void doAnimation(BBSSmartGame game, int time) {
		// move for left cannibal
		if (onceInMs(time, 90)) {
			// A cannibal walks only while alive; with its counter idle it restarts the walk set,
			// otherwise x -= faceTo moves it one pixel per 90 ms tick, left when faceTo is 1.
			if (rSprite[2].state != fsDeadC1 && energyCannibal1>0) {
				if (animCntC1 == 0) animCntC1 = rSprite[2].setFrameSet(fsWalkC2, rSprite[2].faceTo); else 
					rSprite[2].x -= rSprite[2].faceTo;
			}
			// move for right cannibal
			if (rSprite[3].state != fsDeadC2 && energyCannibal2>0) {
				if (animCntC2 == 0) animCntC2 = rSprite[3].setFrameSet(fsWalkC2, rSprite[3].faceTo); else 
					rSprite[3].x -= rSprite[3].faceTo;
			}
		}
		// At the 7200 ms period the frog starts its stick-out sequence, but only if it is not dead
		// and neither frog nor helmet sequence is running.
		if (onceInMs(time, 7200)) //kill - after 7sec. lying of helmet
		if (rSprite[0].state != fsDeadF && animCntF == 0 && animCntH == 0) {//if frog not dead, start animaton - fly off the helmet
			animCntF = rSprite[0].setFrameSet(fsStickOutF, 0);
			((CrazyPiratesGame)game).player.doAnimation(game, time);
			}
		// Each case counts down only when its frame set finishes a step; in the stick-out sequence
		// count 5 nudges the helmet 1 px left and 2 px down and count 1 undoes it, so the helmet
		// ends where it started.
		if (animCntF > 0) {
			switch (rSprite[0].state) {// animation for frog
			case fsStickOutF://frog fly off helmet
				if (rSprite[0].doAnimation(fsStickOutF, 0, time, false)) {
					animCntF--;
					if (animCntF == 5) { rSprite[1].x--;//helmet goes behind
						rSprite[1].y += 2; }
					if (animCntF == 1) { rSprite[1].x++;
						rSprite[1].y -= 2; }
					}
				break;
			case fsDeadF://frog after the fight
				if (rSprite[0].doAnimation(fsDeadF, 0, time, false)) {
					animCntF--;
					if (animCntF == 5) { textEffectXY(game);
						((Player)((CrazyPiratesGame)game).player).animCounterTextEffect =
						Byte.parseByte(String.valueOf(((CrazyPiratesGame)game).player
								.rSprite[5].setFrameSet(Player.fsClash, 0)));
						((CrazyPiratesGame)game).player.doAnimation(game, time); }
					// Apart from the text count and zero, odd counts move frog and helmet 5 px
					// right and even counts 5 px left, so the pair shakes.
					if (animCntF !=0 && animCntF !=5)
					if (animCntF % 2 > 0) {rSprite[0].x += 5; rSprite[1].x +=5;} else {
						rSprite[0].x -= 5; rSprite[1].x -=5; }
					// At zero the dead frog is hidden and animationCrash is raised to mark its
					// sequence as over.
					if (animCntF == 0) { rSprite[0].visible = false;
						CrazyPiratesGame.animationCrash = true; }
					}
				break;
			case fsBruiseF://frog after hitting the helmet
				if (rSprite[0].doAnimation(fsBruiseF, 0, time, false)) {
					animCntF--;
					if (animCntF == 7) {  textEffectXY(game);
						((Player)((CrazyPiratesGame)game).player).animCounterTextEffect =
						Byte.parseByte(String.valueOf(((CrazyPiratesGame)game).player
								.rSprite[5].setFrameSet(Player.fsClash, 0)));
						((CrazyPiratesGame)game).player.doAnimation(game, time); }
					// Same shake as the death sequence but 10 px wide, with the text fired at
					// count 7; the frog stays visible at the end.
					if (animCntF !=0 && animCntF !=7)
					if (animCntF % 2 > 0) {rSprite[0].x += 10; rSprite[1].x += 10;} else {
						rSprite[0].x -= 10; rSprite[1].x -= 10; }
					if (animCntF == 0) { CrazyPiratesGame.animationCrash = true; }
					}
				break;
			}
		}
		// State 1 only runs its counter down; the death sequence shows fsCrash text at 9, shakes,
		// and at zero chains into the roll set, whose steps carry the helmet 10 px right each
		// until it is hidden.
		if (animCntH > 0) {//animation for helmet
			switch (rSprite[1].state) {
			case 1:
				if (rSprite[1].doAnimation(rSprite[1].state, 0, time, false)) animCntH--;
				break;
			case fsDeadH:
				if (rSprite[1].doAnimation(rSprite[1].state, 0, time, false)) {
					animCntH--;
					if (animCntH == 9) {  textEffectXY(game);
						((Player)((CrazyPiratesGame)game).player).animCounterTextEffect =
						Byte.parseByte(String.valueOf(((CrazyPiratesGame)game).player
								.rSprite[5].setFrameSet(Player.fsCrash, 0)));
						((CrazyPiratesGame)game).player.doAnimation(game, time); }
					if (animCntH !=0 && animCntH !=9)
					if (animCntH % 2 > 0) {rSprite[0].x += 10; rSprite[1].x += 10;} else {
						rSprite[0].x -= 10; rSprite[1].x -= 10; }
					if (animCntH == 0) { animCntH = rSprite[1].setFrameSet(fsRollH, 0); }
					}
				break;
				case fsRollH:
					if (rSprite[1].doAnimation(rSprite[1].state, 0, time, false)) {
						animCntH--;//helmet fly from the ground
						rSprite[1].x += 10;
						if (animCntH == 0) { rSprite[1].visible = false;
					CrazyPiratesGame.animationCrash = true;
					}
					}
					break;
				}
		}
		// Walking only decrements the counter so doAnimation can restart the walk at zero; a death
		// plays its frames, shows fsPow text at count 2, then hides the cannibal and raises
		// animationCrash.
		if (animCntC1 > 0) {//animation for left cannibal
			switch (rSprite[2].state) {
			case fsWalkC2:
				if (rSprite[2].doAnimation(rSprite[2].state, 0, time, true)) animCntC1--;
				break;
				case fsDeadC1:
					if (rSprite[2].doAnimation(rSprite[2].state, 0, time, false)) {
						animCntC1--;
						if (animCntC1 == 2) { textEffectXY(game);
							((Player)((CrazyPiratesGame)game).player).animCounterTextEffect =
							Byte.parseByte(String.valueOf(((CrazyPiratesGame)game).player
									.rSprite[5].setFrameSet(Player.fsPow, 0)));
							((CrazyPiratesGame)game).player.doAnimation(game, time); }
						if (animCntC1 == 0) { rSprite[2].visible = false;
					CrazyPiratesGame.animationCrash = true;
					}
					}
					break;
				}
		}
		if (animCntC2 > 0) {//animation for right cannibal
			switch (rSprite[3].state) {
			case fsWalkC2:
				if (rSprite[3].doAnimation(rSprite[3].state, 0, time, true)) animCntC2--;
				break;
				case fsDeadC2:
					if (rSprite[3].doAnimation(rSprite[3].state, 0, time, false)) {
						animCntC2--;
						if (animCntC2 == 2) { textEffectXY(game);
							((Player)((CrazyPiratesGame)game).player).animCounterTextEffect =
							Byte.parseByte(String.valueOf(((CrazyPiratesGame)game).player
									.rSprite[5].setFrameSet(Player.fsPow, 0)));
							((CrazyPiratesGame)game).player.doAnimation(game, time); }
						if (animCntC2 == 0) { rSprite[3].visible = false;
					CrazyPiratesGame.animationCrash = true;
					}
					}
					break;
				}
		}
		//for player return to position when he was not hited
		if (CrazyPiratesGame.animationCrash && ((rSprite[0].state == fsDeadF && animCntF != 0) ||
				(rSprite[1].state == fsDeadH && animCntH != 0) ||
				(rSprite[2].state == fsDeadC1 && animCntC1 != 0) ||
				(rSprite[3].state == fsDeadC2 && animCntC2 != 0)))
		CrazyPiratesGame.animationCrash = false;
		// Moves the floating score by the steps minusEnergy computed, once per 20 ms.
		if (onceInMs(time, 20)) {scoreX -= scoreAddX; scoreY -= scoreAddY; }
		//autohide if energy == 0
		if (energyCannibal1==0 && animCntC1 == 0) rSprite[2].visible = false;
		if (energyCannibal2==0 && animCntC2 == 0) rSprite[3].visible = false;
		//game over if all are hidden or all are in their death animation
		if ((!rSprite[0].visible && !rSprite[1].visible && !rSprite[2].visible && !rSprite[3].visible) ||
				(rSprite[2].state == fsDeadC1 && rSprite[3].state == fsDeadC2 &&
				rSprite[0].state == fsDeadF && rSprite[1].state == fsDeadH))
		game.gameState = 7;
	}
	/**
	 * Puts the player's text sprite rSprite[5] at the last hit and sets animTextY from the space
	 * below it: a 208-high screen with the hit 100 px below the view top gives (208 - 100)/6 = 18.
	 */
	public void textEffectXY(BBSSmartGame game) {
		((CrazyPiratesGame)game).player.rSprite[5].visible = true;
		((CrazyPiratesGame)game).player.rSprite[5].x = textX;
		((CrazyPiratesGame)game).player.rSprite[5].y = textY;
		((Player)((CrazyPiratesGame)game).player).animTextY = (game.h - (textY - game.tileSet.y))/6;
	}
	public void trigger(String command, int[] pars) {
		
	}
	/**
	 * Only action 1 is handled; the first part hit returns 1 and any other action or a miss
	 * returns 0.
	 */
	public int interract(BBSSmartGame game, BBSSmartSprite sprite, int action) {
		if (action==1 && (((rSprite[1].x - (rSprite[1].getFrameWidth() *1/10)) - sprite.rSprite[0].x) >=0) &&
					((rSprite[1].x - (rSprite[1].getFrameWidth() *1/10)) -
							sprite.rSprite[0].x) <= (rSprite[1].getFrameWidth() +
									sprite.rSprite[0].getFrameWidth()/2) &&
									(rSprite[1].y - sprite.rSprite[0].y) >= 5 &&
																(rSprite[1].y - sprite.rSprite[0].y) <=
																			(rSprite[1].getFrameHeight() +
																					sprite.rSprite[0].getFrameHeight()/2) &&
																					rSprite[1].visible) {
			// Helmet hit: the ball lies left of a point a tenth of a frame width inside the
			// helmet, by at most a frame width plus half a ball width, and at least 5 px above it.
			CrazyPiratesGame.animationCrash = false;
			energyHelmet = minusEnergy(game, sprite, energyHelmet, sprite.energy);
			animCntF = 0;
			// The bar grows by the ball's energy while its state is below 11; from 11 on it is
			// just set to frame set 11.
			if (energyBar.rSprite[0].state < 11) {
				energyBar.rSprite[0].state += sprite.energy;
				energyBar.rSprite[0].setFrameSet(energyBar.rSprite[0].state, 0);
			} else { energyBar.rSprite[0].setFrameSet(11, 0);
			}
			// Once the helmet's energy is gone it starts its death sequence; until then a hit on
			// it only bruises the frog.
			if (energyHelmet <= 0) animCntH = rSprite[1].setFrameSet(fsDeadH, 0);
			else animCntF = rSprite[0].setFrameSet(fsBruiseF, 0);
			return 1;
		}
		if (action==1 && (Math.abs(rSprite[0].x - sprite.rSprite[0].x) <=
							(fFrameWidth + sprite.rSprite[0].getFrameWidth()/2)) &&
									(rSprite[0].y - sprite.rSprite[0].y) >= 0 && (rSprite[0].y -
											sprite.rSprite[0].y) <=
											(rSprite[0].getFrameHeight() +
													sprite.rSprite[0].getFrameHeight()/2) &&
													rSprite[0].visible) {
			CrazyPiratesGame.animationCrash = false;
			animCntF = 0;
			// The frog loses energy and yields score only once its helmet has no energy or is
			// hidden; with the helmet on, the hit just plays the bruise.
			if (energyHelmet <= 0 || rSprite[1].visible == false) {
				energyFrog = minusEnergy(game, sprite, energyFrog, sprite.energy);
				if (energyBar.rSprite[0].state < 11) {
					energyBar.rSprite[0].state += sprite.energy;
					gainScore = sprite.energy*10;
					energyBar.rSprite[0].setFrameSet(energyBar.rSprite[0].state, 0);
				} else { energyBar.rSprite[0].setFrameSet(11, 0); }
			}
			// Death needs both the frog's energy and the helmet gone, so in stage 2, where the
			// helmet starts hidden, hits totalling 5 energy kill the frog.
			if (energyFrog <= 0 && (energyHelmet <= 0 || rSprite[1].visible == false))
				animCntF = rSprite[0].setFrameSet(fsDeadF, 0);
			else animCntF = rSprite[0].setFrameSet(fsBruiseF, 0);
			return 1;
		}
		if (action==1 && (rSprite[2].x - sprite.rSprite[0].x) >= 0 &&
						((rSprite[2].x - sprite.rSprite[0].x) <=
							(rSprite[2].getFrameWidth()/2) + sprite.rSprite[0].getFrameWidth()) &&
									(rSprite[2].y - sprite.rSprite[0].y) >= 0 && (rSprite[2].y -
											sprite.rSprite[0].y) <=
											(rSprite[2].getFrameHeight()) &&
													rSprite[2].visible && energyCannibal1 > 0) {
			// Zeroing first leaves the energy at minus the ball's energy, so any non-negative ball
			// energy kills in one hit; minusEnergy still runs for the text, score and explosion.
			energyCannibal1 = 0;
			CrazyPiratesGame.animationCrash = false;
			energyCannibal1 = minusEnergy(game, sprite, energyCannibal1, sprite.energy);
			// Stage 1 adds 5 to the bar state and stage 2 adds 2; Math.min keeps the frame set
			// shown at 11 or below.
			if (game.stage == 1) {
				energyBar.rSprite[0].state += 5;
				energyBar.rSprite[0].setFrameSet(Math.min(11, energyBar.rSprite[0].state), 0);
			} else if (game.stage == 2) {
				energyBar.rSprite[0].state += 2;
				energyBar.rSprite[0].setFrameSet(Math.min(11, energyBar.rSprite[0].state), 0);
			}
			if (energyCannibal1 <= 0) animCntC1 = rSprite[2].setFrameSet(fsDeadC1, 0);
			return 1;
		}
		// Same test and rules as the left cannibal, applied to rSprite[3].
		if (action==1 && (rSprite[3].x - sprite.rSprite[0].x) >= 0 &&
						((rSprite[3].x - sprite.rSprite[0].x) <=
							(rSprite[3].getFrameWidth()/2) + sprite.rSprite[0].getFrameWidth()) &&
									(rSprite[3].y - sprite.rSprite[0].y) >= 0 && (rSprite[3].y -
											sprite.rSprite[0].y) <=
											(rSprite[3].getFrameHeight()) &&
													rSprite[3].visible && energyCannibal2 > 0) {
			energyCannibal2 = 0;
			CrazyPiratesGame.animationCrash = false;
			energyCannibal2 = minusEnergy(game, sprite, energyCannibal2, sprite.energy);
			if (game.stage == 1) {
				energyBar.rSprite[0].state += 5;
				energyBar.rSprite[0].setFrameSet(Math.min(11, energyBar.rSprite[0].state), 0);
			} else if (game.stage == 2) {
				energyBar.rSprite[0].state += 2; 
				energyBar.rSprite[0].setFrameSet(Math.min(11, energyBar.rSprite[0].state), 0);
			}
			if (energyCannibal2 <= 0) animCntC2 = rSprite[3].setFrameSet(fsDeadC2, 0);
			return 1;
		}
		return 0;	
	}
	/**
	 * Returns energyTarget less energySource, and sets the pending score to energySource*10,
	 * vibrates, may play a sound and clears the player's inTheAir; Byte.parseByte throws
	 * NumberFormatException for energySource outside -128 to 127.
	 */
	public byte minusEnergy(BBSSmartGame game, BBSSmartSprite sprite, byte energyTarget, int energySource) {
		energyTarget -= Byte.parseByte(String.valueOf(energySource));
		textX = sprite.rSprite[0].x;
		textY = sprite.rSprite[0].y;
		scoreX = textX; scoreY = textY - game.tileSet.y;
		//calc 3Frame score and direction
		if (game.tileSet.x + game.w - scoreX > game.w/2)
			scoreAddX = (-(game.tileSet.x + game.w - scoreX - game.w/2))/20;
		else if (game.tileSet.x + game.w - scoreX < game.w/2)
			scoreAddX = ((game.w/2) - (game.tileSet.x + game.w - scoreX))/20;
		else scoreAddX = 0;
		scoreX = textX - game.tileSet.x;
		scoreAddY = (textY)/20;
		gainScore = energySource*10;
		game.vibrate(1000);
		// The wounded sound plays only while the frog is shown and the screen exceeds 208 in width
		// or height.
		if (rSprite[0].visible && (game.w > 208 || game.h > 208))
			game.playSound("_wounded");
		// While cannonBallNxt is below the size of the player's throw list, rSprite[1] takes the
		// ball's place with a 6-step explosion counter and the ball stops, hidden at the map's far
		// corner; sprite must be a ThrowCannonBall for the casts.
		if (((Player)((CrazyPiratesGame)game).player).cannonBallNxt < 
				((Player)((CrazyPiratesGame)game).player).throwCannonBallList.size()) {
			sprite.rSprite[1].x = sprite.rSprite[0].x;
			sprite.rSprite[1].y = sprite.rSprite[0].y;
			((ThrowCannonBall)sprite).animCounterExplosion = 6;
			sprite.rSprite[1].visible = true;
			((ThrowCannonBall)sprite).cannonBallSpdX = 0;
			((ThrowCannonBall)sprite).cannonBallSpdY = 0;
			sprite.rSprite[0].x = game.tileSet.fullW;
			sprite.rSprite[0].y = game.tileSet.fullH;
			sprite.rSprite[0].visible = false;
		}
		((Player)((CrazyPiratesGame)game).player).inTheAir = false;
		return energyTarget;
	}
	/**
	 * Before the normal draw, checks the cannibal being drawn against its walk limits and credits
	 * any pending score to the player.
	 */
	public boolean draw(BBSSmartGame game, Graphics g, int spriteNo) {
		switch (spriteNo) {
		case 2:
			if (rSprite[2].state != fsDeadC1) {//stop animation for the moment returning
				// At or past the left limit a visible cannibal gets the walk set with -1 and the
				// break skips the right-limit check; at or past the right limit it gets the set
				// with 0 and faceTo 1, so doAnimation moves it left.
				if (rSprite[2].x <= cannivalWalkStart && rSprite[2].visible) {
					rSprite[2].setFrameSet(fsWalkC2, -1);
				break;
				}
				if (rSprite[2].x >= (cannivalWalkEnd)) {
					rSprite[2].setFrameSet(fsWalkC2, 0);
					rSprite[2].faceTo = 1;
				}
			}
			break;
		case 3:
			if (rSprite[3].state != fsDeadC2) {//stop animation for the moment returning
				if (rSprite[3].x <= cannivalWalkStart && rSprite[3].visible) {
					rSprite[3].setFrameSet(fsWalkC2, -1);
				break;
				}
				if (rSprite[3].x >= (cannivalWalkEnd)) {
					rSprite[3].setFrameSet(fsWalkC2, 0);
					rSprite[3].faceTo = 1;
				}
			}
			break;
		}
		//add score for 3d effect +score
		if (gainScore > 0) {
			((Player)((CrazyPiratesGame)game).player).score += gainScore;
			// Clearing right after adding credits each hit's points once, on whichever part's draw
			// comes next.
			gainScore = 0;
		}
		return super.draw(game, g, spriteNo);
	}
	/**
	 * Writes a score from 0 to 999999 right-aligned into the shared buffer, with char 0 in unused
	 * leading places: 4057 gives {0, 0, '4', '0', '5', '7'}; a later call overwrites the array
	 * returned earlier.
	 */
	protected char[] scoreToChr(int score) {
		int hundredThousands = score/100000;
		int tenThousands = (score%100000)/10000;
		int thousands = (score%10000)/1000;
		int hundreds = (score%1000)/100;
		int tens = (score%100)/10;
		int ones = score%10;
		scoreS[5] = (char)('0' + ones);
		if (score >= 10) scoreS[4] = (char)('0' + tens); else scoreS[4] = 0;
		if (score >= 100) scoreS[3] = (char)('0' + hundreds); else scoreS[3] = 0;
		if (score >= 1000) scoreS[2] = (char)('0' + thousands); else scoreS[2] = 0;
		if (score >= 10000) scoreS[1] = (char)('0' + tenThousands); else scoreS[1] = 0;
		if (score >= 100000) scoreS[0] = (char)('0' + hundredThousands); else scoreS[0] = 0;
		return scoreS;
	}
}
