/*
 * Runs one to three enemy sprites that bob at the right edge of the level, with their number set
 * by stage%3: 1 gives one sprite, 2 gives two, and 0 gives three, the third being an armored
 * sprite that takes every hit meant for the first while armor holds. interract tests a thrown
 * sprite against them and calls minusEnergy to subtract its energy, move the projectile away and
 * aim the floating score. It then fills the energy bar and starts an injured or death frame set,
 * whose step counter doAnimation winds down. draw hands the pending score to the player, and
 * doAnimation sets gameState to 7 once the required sprites are hidden.
 */
package game.smarts;

import bbs.framework.game.BBSSmartGame;
import bbs.framework.helper.BBSFunctions;
import bbs.framework.library.BBSSprite;
import bbs.framework.models.BBSGame;
import bbs.framework.models.BBSSmartSprite;

import game.CrazyPiratesGame;

import javax.microedition.lcdui.Graphics;

//Stone creature, second stone creature, armored stone creature
public class Enemy2 extends BBSSmartSprite {

    /**
     * Its rSprite[0] frame-set number serves as a fill level, raised on each hit and capped at 11.
     */
    BBSSmartSprite energyBar;
    /**
     * Steps left in the hit or death animation of sprites 0, 1 and 2; zero means the sprite is
     * idle and doAnimation skips it.
     */
    public int animCntSC1			=	0;
    public int animCntSC2			=	0;
    public int animCntASC			=	0;
    /**
     * Frame-set numbers compared with rSprite[i].state in doAnimation; interract starts injured
     * with setFrameSet(3) and death with setFrameSet(4), and fsInjured2 is the armored sprite's
     * set 5.
     */
    private final byte fsArise			=	2;
    private final byte fsInjured		=	3;
    private final byte fsDeath			=	4;
    private final byte fsInjured2		=	5;
    private int textX				=	0;
    private int textY				=	0;
    /**
     * Each starts at 5 when its sprite exists; minusEnergy lowers it by the hit's energy, and a
     * value at or below zero selects the death frame set.
     */
    private byte energySC			=	0;
    private byte energySC2			=	0;
    private byte energyASC			=	0;
    /**
     * Vertical bob offset, recomputed every call from the clock.
     */
    private int waveLength			=	0;
    /**
     * Counts down once per second in doAnimation and stops at 1.
     */
    private int reduce				=	5;
    /**
     * While true, which happens only when stage%3 is 0, interract tests hits against the armored
     * sprite and never against sprite 0 directly.
     */
    private boolean armor			=	false;
    /**
     * Pending points for the last hit (energy times 10), added to the player's score by draw.
     */
    private int gainScore			=	0;
    /**
     * Per-step drift of the floating score, subtracted from scoreX and scoreY every 20 ms while
     * gainScore is positive.
     */
    private int scoreAddX			=	0;
    private int scoreAddY			=	0;
    private int scoreX				=	0;
    private int scoreY				=	0;
    /**
     * Reused buffer returned by scoreToChr, so each call overwrites the previous result.
     */
    private char[] scoreS			=	new char[6];
    
    /**
     * Expects the array from create, whose length matches stage%3; sprite 1 and the armored sprite
     * get frame sets only in the stages where create allocated them. The x and y arguments are not
     * read.
     */
    public Enemy2(BBSGame game, BBSSprite sprite[], int x, int y, BBSSmartSprite energyBar, int sType, int oid) {
        super(sprite, sType, oid);
        zorder = 1;
        this.energyBar = energyBar;
        energySC = 5;
        rSprite[0].addFrameSet(new int[] { 1 }, 30, false);
        rSprite[0].addFrameSet(new int[] { 0, 1, 2, 3 }, 360, false);
        rSprite[0].addFrameSet(new int[] { 0, 0, 0, 0, 1, 1, 1 }, 360, false);
        rSprite[0].addFrameSet(new int[] { 3, 3, 3, 2, 2, 2 }, 360, true);
        rSprite[0].doAnimation(1, 0, 0, false);
        // Stages with stage%3 of 2 or 0 have a second sprite, and only stage%3 of 0 has the
        // armored one.
        if(game.stage%3 == 2 || game.stage%3 == 0){
	        energySC2 = 5;
	        rSprite[1].addFrameSet(new int[] { 1 }, 30, false);
	        rSprite[1].addFrameSet(new int[] { 0, 1, 2, 3 }, 360, false);
	        rSprite[1].addFrameSet(new int[] { 0, 0, 0, 0, 1, 1, 1 }, 360, false);
	        rSprite[1].addFrameSet(new int[] { 3, 3, 3, 2, 2, 2 }, 360, true);
	        rSprite[1].doAnimation(1, 0, 0, false);
        }
        if(game.stage%3 == 0){
	        armor = true;
	        energyASC = 5;
	        rSprite[2].addFrameSet(new int[] { 0 }, 30, false);
	        rSprite[2].addFrameSet(new int[] { 2 }, 30, false);
	        rSprite[2].addFrameSet(new int[] { 4, 4, 1, 1, 1, 5, 2 }, 360, false);
	        rSprite[2].addFrameSet(new int[] { 6, 6, 3, 3, 3, 7, 7 }, 360, false);
	        rSprite[2].addFrameSet(new int[] { 5, 5, 5, 5, 2, 2, 2 }, 360, true);
	        rSprite[2].doAnimation(1, 0, 0, false);
        }
    }

    /**
     * Array length is stage%3, or 3 when that is 0, so stage 4 yields one sprite, stage 5 two and
     * stage 6 three. Initial y is fullH minus screen height, which doAnimation soon replaces with
     * the bobbing position.
     */
    public static BBSSmartSprite create(BBSGame game, int x, int y, BBSSmartSprite energyBar, int sType, int oid) {
        BBSSprite[] sprite = null;
        if(game.stage%3 != 0)
        {
        	sprite = new BBSSprite[game.stage%3];
        }
        else
        {
        	sprite = new BBSSprite[3];
        }
        sprite[0] = new BBSSprite(game, "sprites/creatureStoneX.sif", 0, 100, 0, 0, 0, 0);
        sprite[0].x = game.tileSet.fullW ;
        sprite[0].y = game.tileSet.fullH-game.h;
        if(game.stage%3 == 0 || game.stage%3 == 2)
        {
        	sprite[1] = new BBSSprite(game, "sprites/creatureStoneX.sif", 0, 100, 0, 0, 0, 0);
        	// Shifted left by one frame width so the second sprite stands beside the first, which
        	// starts at x = fullW.
        	sprite[1].x = game.tileSet.fullW - sprite[1].getFrameWidth();
            sprite[1].y = game.tileSet.fullH-game.h;
        }
        if(game.stage%3 == 0)
        {
        	sprite[2] = new BBSSprite(game, "sprites/armorStoneCreatureX.sif", 0, 100, 0, 0, 0, 0);
        	sprite[2].x = game.tileSet.fullW ;
        	sprite[2].y = game.tileSet.fullH-game.h;
        }
        return new Enemy2(game, sprite, 0, 0, energyBar, sType, oid);
    }

    /**
     * Advances hit and death animations at most once per 90 ms tick, then, on every call,
     * repositions sprites for the bob, drifts the score text, checks for the end of the fight and
     * ticks reduce.
     */
    public void doAnimation(BBSSmartGame game, int time) {
        if (onceInMs(time, 90)) {
	        // The counter only drops when doAnimation on the sprite returns true, so one counter
	        // step may span several 90 ms ticks.
	        if (animCntSC1 > 0 && rSprite[0].visible) {
	            switch (rSprite[0].state) {
		            case fsArise: 
		            	if (rSprite[0].doAnimation(rSprite[0].state, 0, time, false)) {
		                    animCntSC1 --;
		            	}
		            	break;
			        case fsInjured:
			            if (rSprite[0].doAnimation(rSprite[0].state, 0, time, false)) {
		                    animCntSC1 --;
		                    // At five steps left the player's text sprite (rSprite[5]) is placed
		                    // at the hit point and given the fsWow set, and its step count is
		                    // stored in the player's animCounterTextEffect before the player
		                    // animates once.
		                    if(animCntSC1 == 5) {
					            textEffectXY(game);
					            ((Player)((CrazyPiratesGame)game).player).animCounterTextEffect = 
					            			Byte.parseByte(String.valueOf(((CrazyPiratesGame)game).player.rSprite[5].setFrameSet(Player.fsWow, 0)));
					            ((CrazyPiratesGame)game).player.doAnimation(game,time);
		                    }
		                    // The injured run ends by resetting to frame set 1 and raising the
		                    // shared animationCrash flag, which interract clears on the next hit.
		                    if (animCntSC1 == 0) {
		                    	rSprite[0].setFrameSet(1, 0);
		                    	CrazyPiratesGame.animationCrash = true;
		                    }
		                    // Shakes the sprite by 10 px, rightward on odd counts and leftward on
		                    // even ones, so each pair of steps cancels: counts 6, 5, 4, 3, 2, 1
		                    // move it -10, +10, -10, +10, -10, +10 and return it to its start. No
		                    // move happens at 0.
		                    if(animCntSC1 != 0){
		                    	if(animCntSC1%2 >0){
		                    		rSprite[0].x += 10;
		                    	}
		                    	else{
		                    		rSprite[0].x -= 10;
		                    	}
		                    }
			            }
			            break;
		            case fsDeath:
			            if (rSprite[0].doAnimation(rSprite[0].state, 0, time, false)) {
		                    animCntSC1 --;
		                    if(animCntSC1 == 5) {
					            textEffectXY(game);
					            ((Player)((CrazyPiratesGame)game).player).animCounterTextEffect = 
					            			Byte.parseByte(String.valueOf(((CrazyPiratesGame)game).player.rSprite[5].setFrameSet(Player.fsUgh, 0)));
					            ((CrazyPiratesGame)game).player.doAnimation(game,time);
		                    }
		                    // A finished death run hides the sprite for good, which the game-over
		                    // check below relies on.
		                    if (animCntSC1 == 0) {
		                    	rSprite[0].visible = false;
		                    	CrazyPiratesGame.animationCrash = true;
		                    }
			            }
			            break;
		            default:
			            break;
	            }
	        }
	        // Same sequence as sprite 0; the animCntSC2 test runs first and short-circuits, and
	        // that counter is only set in stages that have rSprite[1].
	        if (animCntSC2 > 0 && rSprite[1].visible) {
	            switch (rSprite[1].state) {
		            case fsArise: 
		            	if (rSprite[1].doAnimation(rSprite[1].state, 0, time, false)) {
		                    animCntSC2 --;
		            	}
		            	break;
			        case fsInjured:
			            if (rSprite[1].doAnimation(rSprite[1].state, 0, time, false)) {
		                    animCntSC2 --;
		                    if(animCntSC2 == 5) {
					            textEffectXY(game);
					            ((Player)((CrazyPiratesGame)game).player).animCounterTextEffect = 
					            			Byte.parseByte(String.valueOf(((CrazyPiratesGame)game).player.rSprite[5].setFrameSet(Player.fsWow, 0)));
					            ((CrazyPiratesGame)game).player.doAnimation(game,time);
					            
		                    }
		                    if (animCntSC2 == 0) {
		                    	rSprite[1].setFrameSet(1, 0);
		                    	CrazyPiratesGame.animationCrash = true;
		                    }
		                    if(animCntSC2 != 0){
		                    	if(animCntSC2%2 >0){
		                    		rSprite[1].x += 10;
		                    	}
		                    	else{
		                    		rSprite[1].x -= 10;
		                    	}
		                    }
			            }
			            break;
		            case fsDeath:
			            if (rSprite[1].doAnimation(rSprite[1].state, 0, time, false)) {
		                    animCntSC2 --;
		                    if(animCntSC2 == 5) {
					            textEffectXY(game);
					            ((Player)((CrazyPiratesGame)game).player).animCounterTextEffect = 
					            			Byte.parseByte(String.valueOf(((CrazyPiratesGame)game).player.rSprite[5].setFrameSet(Player.fsUgh, 0)));
					            ((CrazyPiratesGame)game).player.doAnimation(game,time);
		                    }
		                    if (animCntSC2 == 0) {
		                    	rSprite[1].visible = false;
		                    	CrazyPiratesGame.animationCrash = true;
		                    }
			            }
			            break;
		            default:
			            break;
	            }
	        }
	        // The armored sprite fires its player text effect at four steps left instead of five,
	        // with fsClash for a hit and fsCrash for its death.
	        if (animCntASC > 0 && rSprite[2].visible) {
	            switch (rSprite[2].state) {
		            case fsInjured: 
		            case fsInjured2:
			            if (rSprite[2].doAnimation(rSprite[2].state, 0, time, false)) {
		                    animCntASC --;
		                    if(animCntASC == 4) {
					            textEffectXY(game);
					            ((Player)((CrazyPiratesGame)game).player).animCounterTextEffect = 
					            			Byte.parseByte(String.valueOf(((CrazyPiratesGame)game).player.rSprite[5].setFrameSet(Player.fsClash, 0)));
					            ((CrazyPiratesGame)game).player.doAnimation(game,time);
		                    }
		                    if (animCntASC == 0) {
		                    	// Returns the armored sprite to frame set 2 after either injured
		                    	// variant.
		                    	rSprite[2].setFrameSet(2,0);
		                    	CrazyPiratesGame.animationCrash = true;
		                    }
		                    if(animCntASC != 0){
		                    	if(animCntASC%2 >0){
		                    		rSprite[2].x += 10;
		                    	}
		                    	else{
		                    		rSprite[2].x -= 10;
		                    	}
		                    }
			            }
			            break;
		            case fsDeath:
			            if (rSprite[2].doAnimation(rSprite[2].state, 0, time, false)) {
		                    animCntASC --;
		                    if(animCntASC == 4) {
					            textEffectXY(game);
					            ((Player)((CrazyPiratesGame)game).player).animCounterTextEffect = 
					            			Byte.parseByte(String.valueOf(((CrazyPiratesGame)game).player.rSprite[5].setFrameSet(Player.fsCrash, 0)));
					            ((CrazyPiratesGame)game).player.doAnimation(game,time);
		                    }
		                    if (animCntASC == 0) {
		                    	rSprite[2].visible = false;
		                    	CrazyPiratesGame.animationCrash = true;
		                    }
			            }
			            break;
		            default:
			            break;
	            }
	        }
        }
	    // The angle runs 0..359 and wraps every 1800 ms; for example currentTimeMillis 1000 gives
	    // 200 degrees. The scaled sine is divided by 30 to get the bob in pixels.
	    waveLength = BBSFunctions.sin((int)((game.currentTimeMillis / 5) % 360)) / 30;
	    if (rSprite[0].visible) {
	        rSprite[0].y = game.tileSet.fullH + (rSprite[0].getFrameHeight() / 3) - waveLength ;
	    }
	    if ((game.stage%3 == 0 || game.stage%3 == 2) && rSprite[1].visible) {
	        // Adds waveLength where sprites 0 and 2 subtract it, so the second sprite bobs in
	        // opposite phase. All three use rSprite[0]'s frame height for the base line.
	        rSprite[1].y = game.tileSet.fullH + (rSprite[0].getFrameHeight() / 3)  + waveLength;
	    }
	    if (game.stage%3 == 0 && rSprite[2].visible) {
	        rSprite[2].y = game.tileSet.fullH + (rSprite[0].getFrameHeight() / 3) - waveLength;
	    }
	    // Moves the floating score toward its target; it drifts only until draw consumes
	    // gainScore.
	    if(onceInMs(time, 20) && gainScore > 0){
		    	scoreX -= scoreAddX;
		    	scoreY -= scoreAddY;
	    }
	    // With one sprite, its death ends the fight. Otherwise sprites 0 and 1 must both be
	    // hidden, and the armored sprite is not checked. In the else branch rSprite[1] is read
	    // only when rSprite[0] is hidden, which never happens in a one-sprite stage.
	    if (!rSprite[0].visible && game.stage%3 == 1) {
	        game.gameState = 7;
	    } else {
	        if (!rSprite[0].visible && !rSprite[1].visible) {
	            game.gameState = 7;
	        }
	    }
	    // Every second reduce drops by one until it reaches 1.
	    if(onceInMs(time, 1000)){
		    	if (reduce >=2) {
		            reduce--;
		    	}
	    }
    }

    /**
     * Returns 1 for the first target hit by a visible thrown sprite when action is 1, or 0 when
     * nothing is hit. At most one enemy takes damage per call, because each branch returns as soon
     * as it handles a hit.
     */
    public int interract(BBSSmartGame game, BBSSmartSprite sprite, int action) {
        if(game.stage%3 == 0 && armor){
            if (action == 1 && sprite.rSprite[0].visible && rSprite[2].visible) {
	            if (game.factory.checkSpriteInteraction(sprite.rSprite[0], rSprite[2], 1)) {
		            CrazyPiratesGame.animationCrash = false;
		            energyASC = minusEnergy(game, sprite, energyASC, sprite.energy);
		            gainScore = sprite.energy*10;
		            // Raises the bar by the hit's energy minus one, capped at frame set 11.
		            energyBar.rSprite[0].setFrameSet(Math.min( 11,(sprite.energy -1)+energyBar.rSprite[0].state ), 0);
		            // Breaking the armor plays the armored death set and the injured set on sprite
		            // 0, and later hits go to sprite 0 through the else branch.
		            if(energyASC <= 0){
		            	armor = false;
			            animCntASC = rSprite[2].setFrameSet(4, 0);
			            animCntSC1 = rSprite[0].setFrameSet(3, 0);
		            } else {
		            	// The sum is 5 only when the armored sprite had 5 energy before this hit,
		            	// so the first hit plays set 3 and later hits play set 5. Example: 5 minus
		            	// 2 leaves 3, and 2 + 3 = 5 gives set 3; 3 minus 1 leaves 2, and 1 + 2 = 3
		            	// gives set 5.
		            	if(sprite.energy+energyASC != 5){
		            		animCntASC = rSprite[2].setFrameSet(5, 0);
		            		animCntSC1 = rSprite[0].setFrameSet(3, 0);
		            	} else {
				            animCntASC = rSprite[2].setFrameSet(3, 0);
				            animCntSC1 = rSprite[0].setFrameSet(3, 0);
		            	}
		            }
		            	return 1;
	            	}
            	}
        } else {
            if (action == 1 && sprite.rSprite[0].visible && rSprite[0].visible) {
	            if (game.factory.checkSpriteInteraction(sprite.rSprite[0], rSprite[0], 1)) {
		            CrazyPiratesGame.animationCrash = false;
		            gainScore = sprite.energy*10;
		            energySC = minusEnergy(game, sprite, energySC, sprite.energy);
		            // In one-sprite stages the bar rises by twice the hit energy, elsewhere by the
		            // hit energy.
		            if(game.stage%3 == 1){
		            	energyBar.rSprite[0].setFrameSet(Math.min( 11,(sprite.energy *2)+energyBar.rSprite[0].state ), 0);
		            } else {
		            	energyBar.rSprite[0].setFrameSet(Math.min( 11,sprite.energy +energyBar.rSprite[0].state ), 0);
		            }
		            if (energySC <= 0) {
		            	animCntSC1 = rSprite[0].setFrameSet(4, 0);
		            } else {
		            	animCntSC1 = rSprite[0].setFrameSet(3, 0);
		            }
		            return 1;
	            }
            }
        }
        // Reached only when no earlier target was hit, so sprite 1 is tested after sprite 0 or the
        // armored sprite.
        if((game.stage%3 == 0 || game.stage%3 ==2) ){
            if (action == 1 && sprite.rSprite[0].visible && rSprite[1].visible) {
	            if (game.factory.checkSpriteInteraction(sprite.rSprite[0], rSprite[1], 1)) {
		            CrazyPiratesGame.animationCrash = false;
		            energySC2 = minusEnergy(game, sprite, energySC2, sprite.energy);
		            gainScore = sprite.energy*10;
		            energyBar.rSprite[0].setFrameSet(Math.min( 11,sprite.energy +energyBar.rSprite[0].state ), 0);
		            if (energySC2 <= 0) {
		            	animCntSC2 = rSprite[1].setFrameSet(4, 0);
		            } else {
		            	animCntSC2 = rSprite[1].setFrameSet(3, 0);
		            }
		            return 1;
	            }
            }
        }
        return 0;
    }

    /**
     * Returns the reduced energy, which may go negative, and consumes the projectile. The energy
     * passes through String and Byte.parseByte, so a source outside the byte range throws
     * NumberFormatException. Also stores the hit point in textX and textY for textEffectXY.
     */
    public byte minusEnergy(BBSSmartGame game, BBSSmartSprite sprite, byte energyTarget, int energySource) {
	    energyTarget -=Byte.parseByte(String.valueOf(energySource));
        textX = sprite.rSprite[0].x;
        textY = sprite.rSprite[0].y;
	    scoreX = textX;	
	    scoreY = textY-game.tileSet.y;
	    // Aims the floating score at the horizontal screen center, covering the offset in 20
	    // steps. Example: w=240, tileSet.x=0, textX=40 gives a distance of 200 from the right
	    // edge, so scoreAddX = -(200-120)/20 = -4, and 20 steps of +4 move scoreX from 40 to 120.
	    if(game.tileSet.x+game.w - scoreX > game.w/2){
	    	scoreAddX = -((((game.tileSet.x+game.w) - scoreX) - game.w/2)/20);
	    } else if (game.tileSet.x+game.w - scoreX < game.w/2) {
	    	scoreAddX = ((game.w/2 - ((game.tileSet.x+game.w) - scoreX)) /20);
	    } else {
	    	scoreAddX = 0;
	    }
	    // From here scoreX is screen-relative. scoreAddY is textY/20, so 20 steps raise the score
	    // by about textY.
	    scoreX = textX - game.tileSet.x;
        scoreAddY = (textY)/20;
        gainScore = energySource*10;
        game.vibrate(1000);
        if (rSprite[0].visible || rSprite[1].visible){
	        // The sound plays only on screens wider or taller than 208 px.
	        if(game.w > 208 || game.h > 208){	 
	        	game.playSound("_wounded");
	        }
        }
		// The player's counter decides whether the sprite is handled as a ThrowCannonBall or a
		// ThrowSmartPirate, so the caller must pass the matching kind or the cast throws
		// ClassCastException. A cannonball leaves its explosion sprite at the impact point with a
		// six-step counter.
		if(((Player)((CrazyPiratesGame)game).player).cannonBallNxt < ((Player)((CrazyPiratesGame)game).player).throwCannonBallList.size()){
	        sprite.rSprite[1].x = sprite.rSprite[0].x;
	        sprite.rSprite[1].y= sprite.rSprite[0].y;
	        ((ThrowCannonBall)sprite).animCounterExplosion = 6;
	        sprite.rSprite[1].visible = true;
	        ((ThrowCannonBall)sprite).cannonBallSpdX = 0;
	        ((ThrowCannonBall)sprite).cannonBallSpdY = 0;
	        // Moves the projectile off the playfield and hides it, so it cannot hit again.
	        sprite.rSprite[0].x = game.tileSet.fullW;
	        sprite.rSprite[0].y = game.h;
	        sprite.rSprite[0].visible = false;
		} else {
			((ThrowSmartPirate)sprite).smartPirateSpdX = 0;
			((ThrowSmartPirate)sprite).smartPirateSpdY = 0;
			sprite.rSprite[0].x = game.tileSet.fullW;
	        sprite.rSprite[0].y = game.h;
	        sprite.rSprite[0].visible = false;
		}
        ((Player)((CrazyPiratesGame)game).player).inTheAir = false; 
        return energyTarget;
    }

    /**
     * Shows the player's text sprite at the last hit point stored by minusEnergy, so it is
     * meaningful only after a hit. animTextY is one sixth of the distance from that point's screen
     * y to the bottom of the screen.
     */
    public void textEffectXY(BBSSmartGame game){
    	((CrazyPiratesGame)game).player.rSprite[5].visible = true;
	    ((CrazyPiratesGame)game).player.rSprite[5].x = textX;
	    ((CrazyPiratesGame)game).player.rSprite[5].y = textY;
	    ((Player)((CrazyPiratesGame)game).player).animTextY = (game.h- (textY-game.tileSet.y))/6;
    }
    
    /**
     * Ignores every command.
     */
    public void trigger(String command, int[] pars) {}
    
    /**
     * Adds any pending hit score to the player once, then clears it so later frames add nothing.
     */
    public boolean draw(BBSSmartGame game, Graphics g, int spriteNo) {
        if(gainScore > 0){
        	((Player)((CrazyPiratesGame)game).player).score += gainScore;
        	gainScore = 0;
        }
    	return super.draw(game, g, spriteNo);
	}

    // Six-digit score as chars, leading unused digits left as '\0'
    protected char[] scoreToChr(int score) {
        // Each line takes one decimal digit, and 48 is the code of '0'. Example: 4250 gives i3..i6
        // = 4, 2, 5, 0, so the buffer holds '\0', '\0', '4', '2', '5', '0'.
        int i1 = score / 100000;
        int i2 = score % 100000 / 10000;
        int i3 = score % 10000 / 1000;
        int i4 = score % 1000 / 100;
        int i5 = score % 100 / 10;
        int i6 = score % 10;
        // The units digit is always written, so a score of 0 yields a single '0'.
        scoreS[5] = (char)(48 + i6);
        if(score >= 10){
        	scoreS[4] = (char)(48 + i5);
        } else {
        	scoreS[4] = '\0';
        }
        if(score >= 100){
        	scoreS[3] = (char)(48 + i4);
        } else {
        	scoreS[3] = '\0';
        }
        if(score >= 1000){
        	scoreS[2] = (char)(48 + i3);
        } else {
        	scoreS[2] = '\0';
        }
        if(score >= 10000){
        	scoreS[1] = (char)(48 + i2);
        } else {
        	scoreS[1] = '\0';
        }
        if(score >= 100000){
        	scoreS[0] = (char)(48 + i1);
        } else {
        	scoreS[0] = '\0';
        }
        return scoreS;
    }
}
