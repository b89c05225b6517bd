/*
 * Builds game objects from text records and answers the collision tests they run. objectFactory
 * reads a type name from params[0] and numeric fields after it, creates the matching smart, and
 * registers it with addSmart; some objects are also kept in fields of CrazyPiratesGame. Entry
 * order matters: thrown cannon balls and pirates are appended to the Player's lists, so the Player
 * must come first, and the Player takes whatever wave path an earlier Enemy entry set. The two
 * check methods turn a mode constant into a tile probe or a box test between sprites.
 */
package game;

import bbs.framework.game.BBSSmartGame;
import bbs.framework.library.BBSSprite;
import bbs.framework.library.BBSTile;
import bbs.framework.models.BBSObjectFactory;

import game.smarts.Enemy1;
import game.smarts.Enemy2;
import game.smarts.Enemy3;
import game.smarts.Enemy4;
import game.smarts.Enemy5;
import game.smarts.Energy;
import game.smarts.Obstacle;
import game.smarts.Player;
import game.smarts.SpeedBar;
import game.smarts.ThrowCannonBall;
import game.smarts.ThrowSmartPirate;

public class CrazyPiratesObjects extends BBSObjectFactory {

  //Instances
   public static final int oPlayer = 1; 
   public static final int oThrowCannonBall = 2;
   public static final int oThrowSmartPirate = 3;
   public static final int oPurplePirate = 4;
   public static final int oEnemy = 5;
   public static final int oSpeedBar = 6;
   public static final int oEnergy = 7;
   public static final int oObstacle = 8;
   
  //Instance types
   public static final int tPush = 1;
   
  //Instance alarms
   public static final int aEnemy = 1;
   public static final int aTargetCollison = 2;
   public static final int aSPirateTargetCollision = 4;
   public static final int aPath = 5;
   
  //Instance sounds
   public static final int sMBHit = 1;
   public static final int sRBHit = 2;
   public static final int sArmorBlueCr = 3;
   public static final int sCastle = 6;
 
   /**
    * Copied from game.stage on every objectFactory call and read by mode 6, so it holds the stage
    * of the last object built.
    */
   private int stage = 0;

  /**
   * Wave sprite path for the current stage group; each Enemy entry sets it and Player.create
   * receives it.
   */
  public String wave;
  public void objectFactory(BBSSmartGame game, String[] params, int id) {
	stage = game.stage;
   String type = params[0];
   // params[1] and params[2] are parsed as integers. params[3] to params[5] are ids resolved
   // through getSmart, so those smarts must be added before this entry.
   if (type.equals("Player")) {
	     ((CrazyPiratesGame)game).player = Player.create(game, Integer.parseInt(params[1]), Integer
                 .parseInt(params[2]), game.getSmart(Integer
                 .parseInt(params[3])), game.getSmart(Integer
                 .parseInt(params[4])), game.getSmart(Integer
                 .parseInt(params[5])),wave, oPlayer, id);
	     game.addSmart(((CrazyPiratesGame)game).player);
   }
   else if (type.equals("Enemy")) {
       // Stages come in groups of three, and each group has its own enemy class and wave sprites.
       // A stage outside 1..15 builds no enemy and leaves wave unchanged.
       if(game.stage == 1 || game.stage == 2 || game.stage == 3)
       {
    	   wave = "sprites/waves1.sif";
	     ((CrazyPiratesGame)game).enemy = Enemy1.create(game, Integer.parseInt(params[1]), Integer
  	        		.parseInt(params[2]), game.getSmart(Integer
  	                        .parseInt(params[3])), oEnemy, id);
	     game.addSmart(((CrazyPiratesGame)game).enemy);        	
       }
       else if(game.stage == 4 || game.stage == 5 || game.stage == 6)
       {
    	   wave = "sprites/waves5.sif";
	     ((CrazyPiratesGame)game).enemy = Enemy5.create(game, Integer.parseInt(params[1]), Integer
  	        		.parseInt(params[2]), game.getSmart(Integer
  	                        .parseInt(params[3])), oEnemy, id);
	     game.addSmart(((CrazyPiratesGame)game).enemy);        	
       }
       else if(game.stage == 7 || game.stage == 8 || game.stage == 9)
       {
    	   wave = "sprites/waves3.sif";
	     ((CrazyPiratesGame)game).enemy = Enemy3.create(game, Integer.parseInt(params[1]), Integer
  	        		.parseInt(params[2]), game.getSmart(Integer
  	                        .parseInt(params[3])), oEnemy, id);
	     game.addSmart(((CrazyPiratesGame)game).enemy);        	
       }
       else if(game.stage == 10 || game.stage == 11 || game.stage == 12)
       {
    	   wave = "sprites/waves4.sif";
	     ((CrazyPiratesGame)game).enemy = Enemy4.create(game, Integer.parseInt(params[1]), Integer
  	        		.parseInt(params[2]), game.getSmart(Integer
  	                        .parseInt(params[3])), oEnemy, id);
	     game.addSmart(((CrazyPiratesGame)game).enemy);        	
       }
       else if(game.stage == 13 || game.stage == 14 || game.stage == 15)
       {
    	   wave = "sprites/waves2.sif";
  	     ((CrazyPiratesGame)game).enemy = Enemy2.create(game, Integer.parseInt(params[1]), Integer
    	        		.parseInt(params[2]), game.getSmart(Integer
    	                        .parseInt(params[3])), oEnemy, id);
  	     game.addSmart(((CrazyPiratesGame)game).enemy); 
       }
   }
   else if (type.equals("ThrowCannonBall")) {
	   ((CrazyPiratesGame)game).throwCannonBall = ThrowCannonBall.create(game, Integer.parseInt(params[1]), 
         		 Integer.parseInt(params[2]),
         		 Byte.parseByte(params[3]), oThrowCannonBall, id);
       // params[3] must lie in -128..127 or parseByte throws a NumberFormatException.
       game.addSmart(((CrazyPiratesGame)game).throwCannonBall);
	   ((Player)((CrazyPiratesGame)game).player).throwCannonBallList.addElement(((CrazyPiratesGame)game).throwCannonBall);
   }
   else if (type.equals("ThrowSmartPirate")) {
	   ((CrazyPiratesGame)game).throwSmartSprite = ThrowSmartPirate.create(game, Integer.parseInt(params[1]),
        		Integer.parseInt(params[2]), 
        		 Byte.parseByte(params[3]), oThrowSmartPirate, id);
	   // The pirate is appended to the Player's list, so a Player entry must come earlier.
	   game.addSmart(((CrazyPiratesGame)game).throwSmartSprite);
	   ((Player)((CrazyPiratesGame)game).player).throwSmartPirateList.addElement(((CrazyPiratesGame)game).throwSmartSprite);
   }
   else if (type.equals("SpeedBar")) {
	   game.addSmart(SpeedBar.create(game, Integer.parseInt(params[1]), oSpeedBar, id));
   }
   else if (type.equals("Energy")) {
	   game.addSmart(Energy.create(game, Integer.parseInt(params[1]), oEnergy, id));
   }
   else if (type.equals("Obstacle")) {
	   game.addSmart(Obstacle.create(game, Integer.parseInt(params[1]), Integer.parseInt(params[2]), oObstacle, id));
   }
 }

 /**
  * Only tPush is handled: it probes the tile set 5 pixels above the sprite's position. Other modes
  * return 0.
  */
 public int checkTileInteraction(BBSSprite source, BBSTile tileSet, int mode) {
  int result = 0;
  switch (mode) {
  case tPush:
	  result=tileSet.checkCollision(source.x, source.y-5);
  }
  return result;
 }

 public boolean checkSpriteInteraction(BBSSprite source, BBSSprite destination, int mode) {
  switch (mode) {
  case aEnemy:
	   // This box is one-sided, so the destination must be at or right of, and at or below, the
	   // source. With widths 40 and 20 and heights 30 and 20, dx may be 0..30 and dy 0..40. Modes
	   // with no case return false.
	   return (destination.x - source.x >= 0
				&& destination.x - source.x <= destination.getFrameWidth() / 2 + (source.getFrameWidth() / 2)
				&& destination.y - source.y >= 0
				&& destination.y - source.y <= destination.getFrameHeight() + (source.getFrameHeight() / 2));
 
   
  case aTargetCollison:
	  // A hit in either box counts. The main box's horizontal reach is cut by 12 pixels. The
	  // second is a strip at most 10 pixels wide that allows the taller reach of the full
	  // destination height.
	  if(destination.x - source.x >= 0
				&& destination.x - source.x <= destination.getFrameWidth() +  (source.getFrameWidth() / 2) - 12
				&& destination.y - source.y >= 0
				&& destination.y - source.y <= ((destination.getFrameHeight() / 2) + (source.getFrameHeight() / 2)))
		  return true;
	  else if(destination.x - source.x >= 0
				&& destination.x - source.x <= 10
				&& destination.y - source.y >= 0
				&& destination.y - source.y <= destination.getFrameHeight() + (source.getFrameHeight() / 2))
		  return true;
	  else
		  return false;
  
  case 3:
	  // The horizontal reach is two tenths of the destination width, multiplied before dividing,
	  // plus half the source width.
	  return (destination.x - source.x >= 0
				&& destination.x - source.x <= destination.getFrameWidth() * 2 / 10 + (source.getFrameWidth() / 2)
				&& destination.y - source.y >= 0
				&& destination.y - source.y <= destination.getFrameHeight() + (source.getFrameHeight() / 2));
  case 6:
	    // Math.abs makes this test symmetric. When stage%3 is 1 or 2 the reach is width/6; when it
	    // is 0 the reach is width/18*7, divided first, so width 90 gives 35 against 15.
	    if(stage%3 == 1)
    {
    	  if(Math.abs(destination.x - source.x) <= destination.getFrameWidth() / 6 + (source.getFrameWidth() / 2)
				  && Math.abs(destination.y - source.y) <= destination.getFrameHeight() + (source.getFrameHeight() / 2))
			  return true;
		  else return false;
    }
    else if(stage%3 == 2)
    {
    	  if(Math.abs(destination.x - source.x) <= destination.getFrameWidth() / 6 + (source.getFrameWidth() / 2)
				  && Math.abs(destination.y - source.y) <= destination.getFrameHeight() + (source.getFrameHeight() / 2))
			  return true;
		  else return false;
    }
    else if(stage%3 == 0)
    {
    	  if(Math.abs(destination.x - source.x) <= destination.getFrameWidth() / 18 * 7 + (source.getFrameWidth() / 2)
				  && Math.abs(destination.y - source.y) <= destination.getFrameHeight() + (source.getFrameHeight() / 2))
			  return true;
		  else return false;
    }
  }
  return false;
 }

}
