/*
 * Runs one enemy ship that bobs on the waves and carries one or two zombie riders: stage%3 equal
 * to 1 gives one rider in rSprite[1], while 0 or 2 adds a second in rSprite[2]. create builds the
 * sprites and positions them, the constructor registers their frame sets, and doAnimation is
 * called every tick to bob the ship, walk the riders, play the damage and death sequences and set
 * the game state once the ship is gone. interract takes a hit from a thrown sprite, spends its
 * energy through minusEnergy and loads the countdown counters that doAnimation then uses up. draw
 * turns the riders around at the ends of their patrol and adds any pending score to the player.
 */
package game.smarts;

import bbs.framework.game.BBSSmartGame;
import bbs.framework.helper.BBSFunctions;
import bbs.framework.library.BBSSprite;
import bbs.framework.models.BBSGame;
import bbs.framework.models.BBSSmartSprite;

import game.CrazyPiratesGame;

import javax.microedition.lcdui.Graphics;

public class Enemy3 extends BBSSmartSprite {
	/**
	 * Bar sprite outside this enemy; every hit raises its frame set by the energy of the hit,
	 * capped at 11.
	 */
	BBSSmartSprite energyBar;
	
	/**
	 * Countdowns loaded from the value setFrameSet returns and lowered each time the matching
	 * doAnimation call returns true; animCntInj is the number of ship damage stages a hit still
	 * has to play.
	 */
	private byte animCntSE = 0;
	private byte animCntInj = 0;
	private byte animCntZ1 = 0;
	private byte animCntZ2 = 0;
	
	/**
	 * Ship and rider states; states 4 and 6 have no named constant and appear as bare literals in
	 * the ship switch.
	 */
	private final byte fsStand = 1;
	private final byte fsWalk = 2;
	private final byte fsDeath = 3;
	private final byte fsDestroy = 5;

	/**
	 * Patrol bounds of the riders in x, checked in draw to turn them around.
	 */
	private int zWalkEnd = 0;
	private int zWalkStart = 0;

	/**
	 * Point of the last hit, where the text effect and the score drift start.
	 */
	private int textX = 0;
	private int textY = 0;
	
	/**
	 * Ship energy starts at 5 and each rider has 1; interract tests the ship only while energyShip
	 * is above zero.
	 */
	private byte energyShip = 5;
	private byte energyZ1 = 1;
	private byte energyZ2 = 1;
	
	/**
	 * Set once the final state plays, so waves stops resetting y and the sinking moves are kept.
	 */
	private boolean sink = false;
	
	private int rx = 0;
	private int ry = 0;
	
	/**
	 * Vertical bob offset, recomputed from the clock each tick.
	 */
	private int waveLength = 0;
	
	/**
	 * scoreX and scoreY drift by scoreAddX and scoreAddY every 30 ms; gainScore is added to the
	 * player on the next draw and then cleared.
	 */
	private int gainScore = 0;//for add to score
	private int scoreAddX = 0;
	private int scoreAddY = 0;
	private int scoreX = 0;
	private int scoreY = 0;
	
	/**
	 * Half the ship frame height; waves keeps both riders this far above the ship's y.
	 */
	private int addY = 0;
	
	/**
	 * Shared buffer that every scoreToChr call overwrites.
	 */
	private char[] scoreS = new char[6];

	public Enemy3(BBSGame game, BBSSprite[] sprite, int x, int y, BBSSmartSprite energyBar, int sType, int oid){
	   super(sprite, sType, oid);

	   this.zorder = 1;
	   this.energyBar=energyBar;

		   // The ship gets six frame sets, each repeating a single frame, one per damage state,
		   // and only the last is created with the flag true.
		   addY = rSprite[0].getFrameHeight()/2;
		   rSprite[0].addFrameSet(
			   new int[] {0,0,0,0,0},
			   270,
			   false
		   );
		   rSprite[0].addFrameSet(
			   new int[] {1,1,1,1,1}, 
			   270,
			   false
		   );
		   rSprite[0].addFrameSet(
			   new int[] {2,2,2,2,2}, 
			   270,
			   false
		   );
		   rSprite[0].addFrameSet(
			   new int[] {3,3,3,3,3},
			   270,
			   false
		   );
		   rSprite[0].addFrameSet(
			   new int[] {4,4,4,4,4},
			   270,
			   false
		   );
		   rSprite[0].addFrameSet(
			   new int[] {5,5,5,5,5},
			   270,
			   true
		   );
		   rSprite[0].doAnimation(fsStand,0,0,false);


		   // Each rider gets three frame sets: idle, a walk cycle, and a death sequence.
		   rSprite[1].addFrameSet(
				new int[] {0},
				120,
				false
		   );
		   rSprite[1].addFrameSet(
			   new int[] {1,2,3,3,0},
			   270,
			   false
		   );
		   rSprite[1].addFrameSet(
			   new int[] {4,4,4,5,5},
			   270,
			   true
		   );
		   rSprite[1].doAnimation(fsStand,-1,0,false);
		   // Example: ship x 300, ship width 100, rider width 20 gives zWalkEnd 300-100+10 = 210
		   // and zWalkStart 300.
		   zWalkEnd = rSprite[0].x-rSprite[0].getFrameWidth()+(rSprite[1].getFrameWidth()/2);
		   zWalkStart = rSprite[0].x;
		   
		   // rSprite[2] exists only for these stages, matching the array size chosen in create;
		   // every use of it below sits behind the same test.
		   if((game.stage%3==0)||(game.stage%3==2)){
			   rSprite[2].addFrameSet(
		    		new int[] {0},
		    		120,
		    		false
		    );
		    rSprite[2].addFrameSet(
		    		new int[] {1,2,3,3,0},
		    		270,
		    		false
		    );
		    rSprite[2].addFrameSet(
		    		new int[] {4,4,4,5,5},
		    		270,
		    		true
		    );
		    rSprite[2].doAnimation(fsStand,0,0,false);
		 }
	   }	

	public static BBSSmartSprite create(BBSGame game, int x, int y, BBSSmartSprite energyBar, int sType, int oid) {
		BBSSprite[] sprite = null;
		// Array length by stage%3: 0 gives 3, 1 gives 2, 2 gives 3.
		if((game.stage%3==0)){
			sprite = new BBSSprite[3];
		}else{
		    sprite = new BBSSprite[game.stage%3+1];
		}
		sprite[0] = new BBSSprite(game, "sprites/shipEnemy.sif",100,100,0,0,0,0);
		// The ship starts at the far edge of the tile set, fullW by fullH.
		sprite[0].x = game.tileSet.fullW;
		sprite[0].y = game.tileSet.fullH;
		
		sprite[1] = new BBSSprite(game, "sprites/zombie2.sif",0,100,0,0,0,0);
		// The first rider starts one ship width left of the ship's x and half a ship height above
		// it.
		sprite[1].x = sprite[0].x-sprite[0].getFrameWidth();
		sprite[1].y = sprite[0].y-sprite[0].getFrameHeight()/2;
	    
	    // a second zombie rides along on these stages
	    if((game.stage%3==0)||(game.stage%3==2)){
	    	sprite[2] = new BBSSprite(game, "sprites/zombie1.sif",0,100,0,0,0,0);
			sprite[2].x = sprite[0].x;
			sprite[2].y = sprite[0].y-sprite[0].getFrameHeight()/2;
		 }
	    return new Enemy3(game, sprite, 0, 0, energyBar, sType, oid);
  }
	
	/**
	 * Per-tick update; the order is bobbing, rider steps, ship damage chain, rider animations,
	 * score drift, then game state.
	 */
	public void doAnimation(BBSSmartGame game, int time) {
		
		// The angle is currentTimeMillis/5 taken mod 360, so the bob repeats every 1800 ms.
		waveLength = (BBSFunctions.sin((int)((game.currentTimeMillis/5)%360))/40);
		waves(game,time);
				   
	   // Every 90 ms a living rider either starts its walk set, when its counter is empty, or
	   // steps one pixel against faceTo; once the ship is hidden, the riders fall 10 px per step
	   // instead.
	   if(onceInMs(time,90)){
		   if(rSprite[0].visible){
		    // A dying zombie, or one with no energy left, stops walking.
		    if (rSprite[1].visible&&rSprite[1].state!=fsDeath&&energyZ1>0) {
		    	if(animCntZ1==0){
				    	animCntZ1 = Byte.parseByte(String.valueOf(rSprite[1].setFrameSet(fsWalk, rSprite[1].faceTo)));
		    	}else{
			    	rSprite[1].x -= rSprite[1].faceTo;
		    	}
		    }
		    
		    if((game.stage%3==0)||(game.stage%3==2)) {
		    if (rSprite[2].visible&&rSprite[2].state!=fsDeath&&energyZ2>0) {
		    	if(animCntZ2==0){
				    	animCntZ2 = Byte.parseByte(String.valueOf(rSprite[2].setFrameSet(fsWalk, rSprite[2].faceTo)));
			    	}else{
			    		rSprite[2].x -= rSprite[2].faceTo;
			    	}
		    	}
		    }
		   }else{
			   if (rSprite[1].visible) {
				   rSprite[1].y+=10;
			   }
			   if((game.stage%3==0)||(game.stage%3==2)) {
			   if (rSprite[2].visible) {
				   rSprite[2].y+=10;
			   }
			   }
		   }
	   }
	   // Damage chain: each state counts its frames down, shows the Krunch text at count 4 and, at
	   // count 0, moves to the next state while animCntInj stays above zero, otherwise it sets
	   // animationCrash. Between steps, states 2 and 3 sink, 4 and 5 swing, and 6 sinks and ends.
	   if (animCntSE>0&&rSprite[0].visible) {
		   switch(rSprite[0].state){
		   case fsStand:
			   if (rSprite[0].doAnimation(rSprite[0].state,0, time, false)){
				   animCntSE--;
				   if (animCntSE==4){
					   textEffectXY(game);
					   ((Player)((CrazyPiratesGame)game).player).animCounterTextEffect = Byte.parseByte(String.valueOf(((CrazyPiratesGame)game).player.rSprite[5].setFrameSet(Player.fsKrunch, 0)));
						
					   ((CrazyPiratesGame)game).player.doAnimation(game, time);
				   }
				   if (animCntSE==0){
					   animCntInj--;
					   if (animCntInj>0){
						   rSprite[0].setFrameSet(rSprite[0].state+1,0);
					   }else{
						   CrazyPiratesGame.animationCrash = true;
					   }
				   }
			   }
		   break;
		   case fsWalk:
			   if (rSprite[0].doAnimation(rSprite[0].state,0, time, false)){
				   animCntSE--;
				   if (animCntSE==4){
					   textEffectXY(game);
					   ((Player)((CrazyPiratesGame)game).player).animCounterTextEffect = Byte.parseByte(String.valueOf(((CrazyPiratesGame)game).player.rSprite[5].setFrameSet(Player.fsKrunch, 0)));
						
					   ((CrazyPiratesGame)game).player.doAnimation(game, time);
				   }
				   if (animCntSE==0){
					   animCntInj--;
					   // Here the patrol end uses the full rider width rather than half, so the
					   // riders turn farther right on the damaged ship.
					   zWalkEnd = rSprite[0].x-rSprite[0].getFrameWidth()+rSprite[1].getFrameWidth();
					   if (animCntInj>0){
						   animCntSE = Byte.parseByte(String.valueOf(rSprite[0].setFrameSet(rSprite[0].state+1,0)));
					   }else{
						   CrazyPiratesGame.animationCrash = true;
					   }
				   }else{
					   sink(game,time);
				   }
			   }
			   break;
		   case fsDeath:
			   if (rSprite[0].doAnimation(rSprite[0].state,0, time, false)){
				   animCntSE--;
				   if (animCntSE==4){
					   textEffectXY(game);
					   ((Player)((CrazyPiratesGame)game).player).animCounterTextEffect = Byte.parseByte(String.valueOf(((CrazyPiratesGame)game).player.rSprite[5].setFrameSet(Player.fsKrunch, 0)));
						
					   ((CrazyPiratesGame)game).player.doAnimation(game, time);
				   }
				   if (animCntSE==0){
					   animCntInj--;
					   if (animCntInj>0){
						   animCntSE = Byte.parseByte(String.valueOf(rSprite[0].setFrameSet(rSprite[0].state+1,0)));
					   }else{
						   CrazyPiratesGame.animationCrash = true;
					   }
				   }else{
					   sink(game,time);
				   }
			   }
			   break;
		   case 4:
			   if (rSprite[0].doAnimation(rSprite[0].state,0, time, false)){
				   animCntSE--;
				   if (animCntSE==4){
					   textEffectXY(game);
					   ((Player)((CrazyPiratesGame)game).player).animCounterTextEffect = Byte.parseByte(String.valueOf(((CrazyPiratesGame)game).player.rSprite[5].setFrameSet(Player.fsKrunch, 0)));
						
					   ((CrazyPiratesGame)game).player.doAnimation(game, time);
				   }
				   if (animCntSE==0){
					   animCntInj--;
					   if (animCntInj>0){
						   animCntSE = Byte.parseByte(String.valueOf(rSprite[0].setFrameSet(rSprite[0].state+1,0)));
					   }else{
						   CrazyPiratesGame.animationCrash = true;
					   }
				   }else{
					   swing(game,time);
				   }
			   }
			   break;
		   case fsDestroy:
			   if (rSprite[0].doAnimation(rSprite[0].state,0, time, false)){
				   animCntSE--;
				   if (animCntSE==4){
					   textEffectXY(game);
					   ((Player)((CrazyPiratesGame)game).player).animCounterTextEffect = Byte.parseByte(String.valueOf(((CrazyPiratesGame)game).player.rSprite[5].setFrameSet(Player.fsKrunch, 0)));
						
					   ((CrazyPiratesGame)game).player.doAnimation(game, time);
				   }
				   if (animCntSE==0){
					   animCntInj--;
					   if (animCntInj>0){
						   animCntSE = Byte.parseByte(String.valueOf(rSprite[0].setFrameSet(rSprite[0].state+1,0)));
					   }else{
						   CrazyPiratesGame.animationCrash = true;
					   }
				   }else{
					   swing(game,time);
				   }
			   }
			   break;
		   // Last state: when its count runs out the ship is hidden, and if any rider is still
		   // visible the state becomes 8; otherwise the check at the end of this method sets 7.
		   case 6://final BOOM!!!
			   if (rSprite[0].doAnimation(rSprite[0].state,0, time, false)){
				   animCntSE--;
				   if (animCntSE==4){
					   textEffectXY(game);
					   ((Player)((CrazyPiratesGame)game).player).animCounterTextEffect = Byte.parseByte(String.valueOf(((CrazyPiratesGame)game).player.rSprite[5].setFrameSet(Player.fsKrunch, 0)));
						
					   ((CrazyPiratesGame)game).player.doAnimation(game, time);
				   }
				   sink = true;
				   if (animCntSE==0){
					   rSprite[0].visible = false;
					   if (rSprite[1].visible) {
						   game.gameState = 8;
					   }
					   if((game.stage%3==0)||(game.stage%3==2)) {
					   if (rSprite[2].visible) {
						   game.gameState = 8;
					   }
					   }
					   CrazyPiratesGame.animationCrash = true;
				   }else{
				      sink(game,time);
				   }
			   }
			   break;
		   default:
			    break;
		   }
	   }
	   // A walking rider counts down its looping walk set; at zero the 90 ms step above starts it
	   // again.
	   if (animCntZ1>0) {
		   switch(rSprite[1].state){
		   case fsWalk:
			   if (rSprite[1].doAnimation(rSprite[1].state,0, time, true)){
				   animCntZ1--;
			   }
		   break;
		   // A dying rider shows the Pow text at count 4 and is hidden at count 0.
		   case fsDeath:
			   if (rSprite[1].doAnimation(rSprite[1].state,0, time, false)){
				   animCntZ1--;
				   if (animCntZ1==4){
					   textEffectXY(game);
					   ((Player)((CrazyPiratesGame)game).player).animCounterTextEffect = Byte.parseByte(String.valueOf(((CrazyPiratesGame)game).player.rSprite[5].setFrameSet(Player.fsPow, 0)));
						
					   ((CrazyPiratesGame)game).player.doAnimation(game, time);
				   }
				   if (animCntZ1==0){
					   rSprite[1].visible = false;
					   CrazyPiratesGame.animationCrash = true;
				   }
			   }
			   break;
		   default:
				break;
		   }
	   }
	   
	   if (animCntZ2>0) {
		   switch(rSprite[2].state){
		   case fsWalk:
			   if (rSprite[2].doAnimation(rSprite[2].state,0, time, true)){
				   animCntZ2--;
			   }
		   break;
		   case fsDeath:
			   if (rSprite[2].doAnimation(rSprite[2].state,0, time, false)){
				   animCntZ2--;
				   if (animCntZ2==4){
					   textEffectXY(game);
					   ((Player)((CrazyPiratesGame)game).player).animCounterTextEffect = Byte.parseByte(String.valueOf(((CrazyPiratesGame)game).player.rSprite[5].setFrameSet(Player.fsPow, 0)));
						
					   ((CrazyPiratesGame)game).player.doAnimation(game, time);
				   }
				   if (animCntZ2==0){
					   rSprite[2].visible = false;
					   CrazyPiratesGame.animationCrash = true;
				   }
			   }
			   break;
		   default:
				break;
		   }
	   }
		// Moves the score text one step per 30 ms along the drift that minusEnergy chose.
		if (onceInMs(time, 30)) {
			scoreX-=scoreAddX;
			scoreY-=scoreAddY;
		}
	   // A rider with no energy left is hidden once its countdown has finished.
	   if (animCntZ1==0&&energyZ1==0){
		   rSprite[1].visible = false;
	   }
	   if((game.stage%3==0)||(game.stage%3==2)) {
	   if (animCntZ2==0&&energyZ2==0){
		   rSprite[2].visible = false;
	   }
	   }
	   // 8 is kept when a rider outlived the ship; any other hidden-ship case becomes 7.
	   if (game.gameState!=8&&!rSprite[0].visible) {
		   game.gameState = 7;
	   }
   }
   /**
    * Puts the player's text sprite rSprite[5] at the last hit point; with h 320, tileSet.y 0 and
    * textY 200, animTextY is (320-200)/6 = 20.
    */
   public void textEffectXY(BBSSmartGame game){
	   ((CrazyPiratesGame)game).player.rSprite[5].visible = true;
	   ((CrazyPiratesGame)game).player.rSprite[5].x = textX;
	   ((CrazyPiratesGame)game).player.rSprite[5].y = textY;
	   ((Player)((CrazyPiratesGame)game).player).animTextY = (game.h-(textY-game.tileSet.y))/6;
   }
   /**
    * Rocks the ship 6 px right or left by the parity of animCntSE and lowers it a quarter of its
    * frame height per call; the visible riders move by the ship's height so they stay on deck.
    */
   public void sink(BBSSmartGame game, int time){
	   if (animCntSE%2==0) {
		   rSprite[0].x+=6;
		   rSprite[0].y+=rSprite[0].getFrameHeight()/4;
		   if (rSprite[1].visible) {
			   rSprite[1].x+=6;
			   rSprite[1].y+=rSprite[0].getFrameHeight()/4;
		   }
		   if((game.stage%3==0)||(game.stage%3==2)) {
		   if (rSprite[2].visible) {
			   rSprite[2].x+=6;
			   rSprite[2].y+=rSprite[0].getFrameHeight()/4;
		   }
		   }
	   }else{
		   rSprite[0].x-=6;
		   rSprite[0].y+=rSprite[0].getFrameHeight()/4;
		   if (rSprite[1].visible) {
			   rSprite[1].x-=6;
			   rSprite[1].y+=rSprite[0].getFrameHeight()/4;
		   }
		   if((game.stage%3==0)||(game.stage%3==2)) {
		   if (rSprite[2].visible) {
			   rSprite[2].x-=6;
			   rSprite[2].y+=rSprite[0].getFrameHeight()/4;
		   }
		   }
	   }
   }
   /**
    * Same rocking as sink but with no drop.
    */
   public void swing(BBSSmartGame game, int time){
	   if (animCntSE%2==0) {
		   rSprite[0].x+=6;
		   if (rSprite[1].visible) {
			   rSprite[1].x+=6;
		   }
		   if((game.stage%3==0)||(game.stage%3==2)) {
		   if (rSprite[2].visible) {
			   rSprite[2].x+=6;
		   }
		   }
	   }else{
		   rSprite[0].x-=6;
		   if (rSprite[1].visible) {
			   rSprite[1].x-=6;
		   }
		   if((game.stage%3==0)||(game.stage%3==2)) {
		   if (rSprite[2].visible) {
			   rSprite[2].x-=6;
		   }
		   }
	   }
   }
   public void trigger(String command, int[] pars) {
   }
   /**
    * Handles action 1 only and tests the second rider, then the first rider, then the ship, so one
    * throw hits one target; it returns 1 on a hit and 0 otherwise.
    */
   public int interract(BBSSmartGame game, BBSSmartSprite sprite, int action) {
      if ((game.stage%3==0||game.stage%3==2)&&action==1&&sprite.rSprite[0].visible&&rSprite[2].visible&&game.factory.checkSpriteInteraction(sprite.rSprite[0],rSprite[2],1)) {
    	  energyZ2 = minusEnergy(game, sprite, energyZ2, sprite.energy);
   	      if (game.stage%3==2) {
   	    	  sprite.energy=3;
   	      }else if (game.stage%3==0) {
   	    	  sprite.energy=2;
   	      }
	      energyBar.rSprite[0].setFrameSet(Math.min(11,sprite.energy+energyBar.rSprite[0].state),0);
	      animCntZ2 = Byte.parseByte(String.valueOf(rSprite[2].setFrameSet(fsDeath,0)));

	      return 1;
      }else if (action==1&&sprite.rSprite[0].visible&&rSprite[1].visible&&game.factory.checkSpriteInteraction(sprite.rSprite[0],rSprite[1],1)) {
    	  energyZ1 = minusEnergy(game, sprite, energyZ1, sprite.energy);
    	  // After a rider hit, the thrown sprite's energy is reset to 5 and then lowered to 3 when
    	  // stage%3 is 2 or to 2 when it is 0.
    	  sprite.energy=5;
	      if (game.stage%3==2) {
		      sprite.energy=3;
		  }else if (game.stage%3==0) {
		      sprite.energy=2;
		  }
	      energyBar.rSprite[0].setFrameSet(Math.min(11,sprite.energy+energyBar.rSprite[0].state),0);
	      animCntZ1 = Byte.parseByte(String.valueOf(rSprite[1].setFrameSet(fsDeath,0)));
	      
	      return 1;
      }else if (action==1&&sprite.rSprite[0].visible&&rSprite[0].visible&&energyShip>0&&game.factory.checkSpriteInteraction(sprite.rSprite[0],rSprite[0],2)){
    	  energyShip = minusEnergy(game, sprite, energyShip, sprite.energy);
    	  // Overkill is taken off the hit: with energyShip 2 and a hit of 5, energyShip becomes -3
    	  // and sprite.energy drops to 2.
    	  if (energyShip < 0) {
    		  sprite.energy += energyShip;
    	  }

		  energyBar.rSprite[0].setFrameSet(Math.min(11,sprite.energy+energyBar.rSprite[0].state),0);
	      // The ship moves one state up from its current one, and animCntInj is then set to the
	      // hit energy, so a hit of 2 plays two damage states before animationCrash.
	      animCntSE = Byte.parseByte(String.valueOf(rSprite[0].setFrameSet(rSprite[0].state+1,0)));
	      
	      animCntInj = Byte.parseByte(String.valueOf(sprite.energy));

	      return 1;
      }else {
          return 0;
      }
   }
	
	   /**
	    * Records the hit point, books energy*10 score, picks the score drift, vibrates, removes
	    * the thrown sprite and returns the target energy minus the source.
	    */
	   public byte minusEnergy(BBSSmartGame game, BBSSmartSprite sprite, byte energyTarget, int energySource) {
		textX = sprite.rSprite[0].x;
		textY = sprite.rSprite[0].y;
		gainScore = energySource*10;
		scoreX = textX;
		scoreY = textY;
		// Let d = tileSet.x+w-scoreX. With w 240, tileSet.x 0 and scoreX 40, d is 200, which is
		// above 120, so scoreAddX is -4 and scoreX grows 4 per step until it reaches the middle of
		// the view after 20 steps.
		if (game.tileSet.x+game.w-scoreX>game.w/2) {
		   scoreAddX = -(((game.tileSet.x+game.w-scoreX)-game.w/2)/20);
		}else if (game.tileSet.x+game.w-scoreX<game.w/2) {
		   scoreAddX = ((game.w/2)-(game.tileSet.x+game.w-scoreX))/20;
		}else{
		   scoreAddX = 0;
		}
		// One twentieth of textY, so after 20 steps the text is near y 0.
		scoreAddY = textY/20;
		game.vibrate(1000);
		
    	// While the player's cannonBallNxt is below the size of its cannon-ball list, the thrown
    	// sprite is handled as a cannon ball and shows a six-count explosion at the hit point;
    	// otherwise it is handled as a pirate. In both cases its speed is zeroed and it is hidden
    	// off-screen at fullW, h.
    	if (((Player)((CrazyPiratesGame)game).player).cannonBallNxt<((Player)((CrazyPiratesGame)game).player).throwCannonBallList.size()) {
        	sprite.rSprite[1].x=sprite.rSprite[0].x;
        	sprite.rSprite[1].y=sprite.rSprite[0].y;
        	((ThrowCannonBall)sprite).animCounterExplosion=6;
    	    sprite.rSprite[1].visible=true;
    	    ((ThrowCannonBall)sprite).cannonBallSpdX=0;
    	    ((ThrowCannonBall)sprite).cannonBallSpdY=0;
            sprite.rSprite[0].x = game.tileSet.fullW;
    		sprite.rSprite[0].y = game.h;
        	sprite.rSprite[0].visible=false;
    	}else{
    		((ThrowSmartPirate)sprite).smartPirateSpdX=0;
    		((ThrowSmartPirate)sprite).smartPirateSpdY=0;
            sprite.rSprite[0].x = game.tileSet.fullW;
    		sprite.rSprite[0].y = game.h;
        	sprite.rSprite[0].visible=false;
    	}
    	((Player)((CrazyPiratesGame)game).player).inTheAir=false;
    	
		// Byte.parseByte throws NumberFormatException if energySource lies outside the byte range.
		energyTarget -= Byte.parseByte(String.valueOf(energySource));
		return energyTarget;
	   }
   /**
    * For spriteNo 1 or 2, sets a new walk direction when the rider reaches zWalkEnd or zWalkStart:
    * -1 at the left end, and faceTo 1 at the right end so the x step moves it left again.
    */
   public boolean draw(BBSSmartGame game, Graphics g, int spriteNo) {

	   switch(spriteNo){
	   case 1:
		   if (rSprite[0].visible&&rSprite[1].state!=fsDeath) {
			   if (rSprite[1].x <=zWalkEnd&&rSprite[1].visible) {
				   rSprite[1].setFrameSet(fsWalk,-1);
			   }else if (rSprite[1].x >=zWalkStart) {
				   rSprite[1].setFrameSet(fsWalk,0);
				   rSprite[1].faceTo = 1;
			   }
		   }
	   break;
	   case 2:
		   if (rSprite[0].visible&&((game.stage%3==0)||(game.stage%3==2))&&rSprite[2].state!=fsDeath) {
			   if (rSprite[2].x <=zWalkEnd&&rSprite[2].visible) {
				   rSprite[2].setFrameSet(fsWalk,-1);
			   }else if (rSprite[2].x >=zWalkStart) {
				   rSprite[2].setFrameSet(fsWalk,0);
				   rSprite[2].faceTo = 1;
			   }

		   }
	   break;
	   default:
	    break;
	   }

	   // Pending score from minusEnergy is added to the player once, then cleared.
	   if(gainScore>0){
	      ((Player)((CrazyPiratesGame)game).player).score += gainScore;
	      gainScore = 0;
	   }
	   return super.draw(game, g, spriteNo);
	} 
	
	
	/**
	 * Holds the ship at fullH plus the bob offset and keeps the riders addY above it; it skips
	 * this while the ship is hidden or sinking.
	 */
	public void waves(BBSSmartGame game, int time) {
		if (rSprite[0].visible && !sink) {
			
    	ry = game.tileSet.fullH+(waveLength);
	    rSprite[0].y = ry;
	    rSprite[1].y = ry-addY;
	    if((game.stage%3==0)||(game.stage%3==2)) {
	    rSprite[2].y = ry-addY;
	    }

		}
	}
	
	
	/**
	 * Splits score into six decimal digits in scoreS, writing char 0 rather than '0' for leading
	 * places; 4213 gives {0,0,'4','2','1','3'}.
	 */
	protected char[] scoreToChr(int score){
	    int hundredThousands = (score/100000);
	    int tenThousands = ((score%100000)/10000);
	    int thousands = (score%10000)/1000;
	    int hundreds = (score%1000)/100;
	    int tens = (score%100)/10;
	    int units = (score%10);
	    scoreS[5] = (char)('0'+units);
	    if (score>=10)
	       scoreS[4] = (char)('0'+tens);
	    else
	       scoreS[4] = 0;
	    if (score>=100)
	       scoreS[3] = (char)('0'+hundreds);
	    else
	       scoreS[3] = 0;
	    if (score>=1000)
	       scoreS[2] = (char)('0'+thousands);
	    else
	       scoreS[2] = 0;
	    if (score>=10000)
	       scoreS[1] = (char)('0'+tenThousands);
	    else
	       scoreS[1] = 0;
	    if (score>=100000)
	       scoreS[0] = (char)('0'+hundredThousands);
	    else
	       scoreS[0] = 0;
	    return scoreS;
	}
}
