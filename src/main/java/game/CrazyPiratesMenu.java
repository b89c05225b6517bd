/*
 * Runs a slide menu for the game: a logo screen, a main menu, an options list, a help page and a
 * world/stage picker, each a numbered directory. getMenuSchema builds the item lists from the
 * saved stage in the record store, adding a RESUME entry when the saved value is neither empty nor
 * 1. keyPress moves the selection or the picker focus and on fire routes to doMenuAction, which
 * slides between directories, loads saved progress or toggles settings. drawScreen paints the
 * current directory. The picker writes the chosen stage into the game before sliding out.
 */
package game;

import bbs.framework.helper.BBSFunctions;
import bbs.framework.helper.BBSKeys;
import bbs.framework.helper.BBSRecStore;
import bbs.framework.menu.BBSSlideMenu;
import bbs.framework.models.BBSGame;

import javax.microedition.lcdui.Graphics;

/*
 * The main menu class; the menu groups are specified in getMenuSchema and handled in setOnOffItems and doMenuAction
 */
public class CrazyPiratesMenu extends BBSSlideMenu {
	/**
	 * Row height for menu items on screens that have no fixed layout in drawScreen; the
	 * constructor derives it from the screen shape.
	 */
	int fontHeight = 0;
	
	/**
	 * State of the world/stage picker (directory 6). worldStage is the stage within the world
	 * (1..3). worldFont/stageFont are the font indices of the two rows, and the active row uses 2.
	 * worldsReached is the number of worlds unlocked and stage is the saved progress.
	 */
	private int world = 1;	
	private int worldStage = 1;
	private int worldFont = 2;
	private int stageFont = 1;
	/**
	 * stageStep and levelStep track the two fire presses in the picker: the first sets stageStep
	 * and moves focus to the stage row, the second sets levelStep and starts. stageStep1 and
	 * levelStep1 choose which row left and right change, and they start on the world row.
	 */
	private boolean levelStep = false;
	private boolean stageStep = false;
	private boolean levelStep1 = false;
	private boolean stageStep1 = true;
	private int stage = 0;
	private int worldsReached = 0;
	private int stg5 = 0;
	
	CrazyPiratesMenu(BBSGame game){
		super(game);
		// Integer division picks the case, so w/h > 1 only when the width is at least twice the
		// height. For 240x320, w/h is 0 and h/w is 1, and 240/16=15 is not above 320/16=20, so
		// fontHeight is 320/12=26; for 640x360 it is 640/13=49.
		if(game.w/game.h>1)
			fontHeight = game.h/9;
		else if(game.h/game.w>1)
			fontHeight = game.w/9;
		else if(game.w/16>game.h/16)
			fontHeight = game.w/13;
		else
			fontHeight = game.h/12;
	}
	
    public String[][] getMenuSchema() {	    	
	    	// The saved stage is read each time the schema is built. Index 1 is the main menu and
	    	// index 2 the options; doMenuAction and keyPress test whether the main menu has 5 or 6
	    	// items to know if RESUME is present.
	    	BBSRecStore fileOpen = new BBSRecStore("CrazyPirates");
			String stgNo=fileOpen.read("Stage");			    
			fileOpen.close();
			fileOpen=null;
	        if(stgNo.equals(""))//no save stage
	        {
	        	stgNo=null;
	        	return new String[][] {
		            new String[0],
		            new String[] { "S T A R T","O P T I O N S","H E L P","M O R E G A M E S", "Q U I T"},
		            new String[] { "S O U N D S  O F F", "M U S I C  O F F", "V I B R A  O F F", "B A C K" },
		            new String[0]
		        };
	        }
	        else if(stgNo.equals("1"))//non level passed save stage
	        {
	        	stgNo=null;
	        	return new String[][] {
			            new String[0],
			            new String[] { "S T A R T","O P T I O N S","H E L P","M O R E G A M E S", "Q U I T"},
			            new String[] { "S O U N D S  O F F", "M U S I C  O F F", "V I B R A  O F F", "B A C K" },
			            new String[0]
			        };
	        	
	        }
	        else{//level passed save stage
	        	stgNo=null;
		        return new String[][] {
		            new String[0],
		            new String[] { "R E S U M E", "S T A R T","O P T I O N S","H E L P","M O R E  G A M E S","Q U I T"},
		            new String[] { "S O U N D S  O F F", "M U S I C  O F F", "V I B R A  O F F", "B A C K" },
		            new String[0]
		        };
	        }
    }
    
    /**
     * The main menu branch maps selections by position, so with six items each action sits one
     * slot lower than with five. keyPress does not pass the five-item START here.
     */
    public void doMenuAction(BBSGame game, int directorty, int selection) {
        switch (directorty) {
            case 1:
                //show logo
                slide(2, 1);
                break;
            case 2:
            	if(menus[1].length == 6)
            	{
            		BBSRecStore fileOpen=null;
            		String saved=null;
            		switch (selection) {
	                    case 1:
	                    	// RESUME loads the last played stage into both this menu and the game,
	                    	// and keyPress then slides out with slide(0, 2). parseInt throws
	                    	// NumberFormatException if LastGame is not a decimal integer.
	                    	fileOpen = new BBSRecStore("CrazyPirates");
							saved = fileOpen.read("LastGame");
							stage = Integer.parseInt(saved);
							((CrazyPiratesGame)game).stage = stage;
						    fileOpen.close();
						    fileOpen = null;
	                    	break;
	                    case 2:
	                    	// START with saved progress loads the furthest stage so the picker can
	                    	// cap its choices, then opens the picker (directory 6).
	                    	fileOpen = new BBSRecStore("CrazyPirates");
							saved = fileOpen.read("Stage");
							stage = Integer.parseInt(saved);
							
							// worldsReached is stage/3 rounded up, the number of worlds reached. Stage 7
							// gives 3 and stage 6 gives 2.
							if (stage%3 != 0)
								worldsReached = stage/3+1;
							else
								worldsReached = stage/3;
				
							fileOpen.close();
							fileOpen = null;
							slide(6, 1);
	                        break;
	                    case 3:
	                        slide(3, 1);
	                        break;
	                    case 4:
	                        slide(5, 1);
	                        break;
	                    case 5:
	                        BBSFunctions.callUrl(game.instance, "http://www.games.example/?partner=R22");
	                        break;
	                    case 6:
	                    	slide(-1, 2);
	                        break;
	                }
        	
            		break;
            	}
                switch (selection) {
                    case 2:
                        slide(3, 1);
                        break;
                    case 3:
                        slide(5, 1);
                        break;
                    case 4:
                        BBSFunctions.callUrl(game.instance, "http://www.games.example/?partner=R22");
                        break;
                    case 5:
                    	slide(-1, 2);
                        break;
                }
                break;
            case 3:
                switch (selection) {
                    case 1:
                        game.soundfx = !game.soundfx;
                        break;
                    case 2:
                        game.music = !game.music;
                        // menuMusicStopped is cleared whenever menu music is started, here or in
                        // drawScreen, so it starts once. musicState records that it should be playing.
                        if(game.music && ((CrazyPiratesGame)game).menuMusicStopped){
                            ((CrazyPiratesGame)game).menuMusicStopped = false;
                            ((CrazyPiratesGame)game).musicState = true;
                            game.loadMusic("_menu");
                            game.playMusic("_menu");
                        }else{
                            ((CrazyPiratesGame)game).menuMusicStopped = true;
                            ((CrazyPiratesGame)game).musicState = false;
                            game.stopMusic("_menu");
                        }
                        break;
                    case 3:
                        game.vibration = !game.vibration;
                        break;
                    case 4:
                        //main menu
                    	slide(2, 1);
                        break;
                }
                // Relabels the options after any options action, including BACK.
                setOnOffItems(game);
                break;
        }
    }

    /**
     * Rewrites the first three labels of menus[2], the options list built by getMenuSchema, in
     * place from the game's sound, music and vibration flags.
     */
    private void setOnOffItems(BBSGame game) {
        //sound
        if (game.soundfx) {
            menus[2][0] = "SOUNDS ON";
        } else {
            menus[2][0] = "SOUNDS OFF";
        }
        //music
        if (game.music) {
            menus[2][1] = "MUSIC ON";
        } else {
            menus[2][1] = "MUSIC OFF";
        }
        //vibration
        if (game.vibration) {
            menus[2][2] = "VIBRA ON";
        } else {
            menus[2][2] = "VIBRA OFF";
        }
    }

    public void menuClosed(BBSGame game) {
        game.gameState = 3;
    }

    /**
     * x and y are inherited offsets added to the background image position.
     */
    public void drawScreen(BBSGame game, Graphics g) {
        switch (directory) {
            case 1:
                //logo
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, game.w, game.h);
                g.drawImage(game.loadImage("menu/jarbull.png"), game.w / 2, game.h / 2, Graphics.VCENTER | Graphics.HCENTER);
                break;
            // The main menu restarts menu music when menuMusicStopped and musicState are both set;
            // clearing the flag first stops later draws from loading it again.
            case 2:
                //main menu
            	if(((CrazyPiratesGame)game).menuMusicStopped && ((CrazyPiratesGame)game).musicState){
                    ((CrazyPiratesGame)game).menuMusicStopped = false;                      
                    game.loadMusic("_menu");
                    game.playMusic("_menu");
                }
            // There is no break above, so the main menu falls through and is drawn exactly like
            // the options list.
            case 3:
                //options
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, game.w, game.h);
                g.drawImage(game.loadImage("menu/menu.png"), game.w / 2 + x, game.h / 2 - y, Graphics.VCENTER | Graphics.HCENTER);
                // Three screen sizes get fixed start points and row spacing, backing up 20 or 18
                // pixels per item. Other sizes start 30% across and end the list one fontHeight
                // above the bottom: with h=320, fontHeight 26 and 5 items, y starts at
                // 320-26-130=164.
                if(game.w==360 && (game.h==468 || game.h==480))
                	drawMenuItems(game, g, game.w / 2, (game.h / 2) - (menus[directory - 1].length * (20)), 1, 25, 1, 2, 0);
                else if(game.h==628 || game.h==640)
                	drawMenuItems(game, g, game.w / 2, (2*game.h / 5) - (menus[directory - 1].length * (20)), 1, 30, 1, 2, 0);
                else if(game.w==208 && (game.h==308 || game.h==320))
                {
                	drawMenuItems(game, g, game.w / 2, (3*game.h / 5) - (menus[directory - 1].length * (18)), 1, 18, 1, 2, 0);
                }
                else
                drawMenuItems(game, g, 3*game.w / 10, (game.h - fontHeight) - (menus[directory - 1].length * (fontHeight)), 1, fontHeight, 1, 2, 0);
                break;
            case 5:
                //help
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, game.w, game.h);
                // The help page shows four bomb icons at x=10 beside their descriptions, plus a
                // FIRE label near the bottom, because fire returns to the main menu.
                g.drawImage(game.loadImage("sprites/iconBlueBomb.png"), 10,game.h/6, Graphics.VCENTER | Graphics.HCENTER);
                game.drawText(g, game.w / 10, game.h / 7, "NO  EXTRA  FEATURE", null, 1, Graphics.LEFT);
                g.drawImage(game.loadImage("sprites/iconRedBomb.png"), 10, 2*(game.h / 6), Graphics.VCENTER | Graphics.HCENTER);
                game.drawText(g, game.w / 10, 2*(game.h / 7), "NO EXTRA FEATURE", null, 1, Graphics.LEFT);
                g.drawImage(game.loadImage("sprites/iconRedXBomb.png"), 10, 3*game.h / 6, Graphics.VCENTER | Graphics.HCENTER);
                game.drawText(g, game.w / 10, 3*(game.h / 7), "YOU GET TR I PLE BOMBS", null, 1, Graphics.LEFT);
                game.drawText(g, game.w / 10, 3*game.h / 6, "WHEN YOU PRESS F I RE", null, 1, Graphics.LEFT);
                g.drawImage(game.loadImage("sprites/iconYellowBomb.png"), 10, 5*game.h / 7, Graphics.VCENTER | Graphics.HCENTER);
                game.drawText(g, game.w / 10, 4*game.h / 6, "YOU  GET  ACCELERAT ION", null, 1, Graphics.LEFT);
                game.drawText(g, game.w / 10, 5*game.h / 7, "WHEN  YOU  PRESS  F IRE", null, 1, Graphics.LEFT);
                game.drawText(g, game.w / 3, (game.h-game.h/10), "F IRE", null, 2, Graphics.VCENTER|Graphics.HCENTER);
                break;
                
          case 6:
        	  
        	// The world and stage numbers are drawn from char arrays built by scoreToChr, passed
        	// in place of the String argument.
        	g.setColor(0, 0, 0);
            g.fillRect(0, 0, game.w, game.h);
            g.drawImage(game.loadImage("menu/cpmenu.png"), game.w / 2 + x, game.h / 2 - y, Graphics.VCENTER | Graphics.HCENTER);   
            game.drawText(g, game.w / 2, game.h / 2-2*game.h/10, "WORLD", null, 1, Graphics.HCENTER);
            game.drawText(g, game.w / 2, game.h / 2-game.h/10, null, scoreToChr(world),worldFont , Graphics.HCENTER);
            game.drawText(g, game.w / 2, game.h / 2, "STAGE", null, 1, Graphics.HCENTER);
            game.drawText(g, game.w / 2, game.h / 2+game.h/10, null, scoreToChr(worldStage),stageFont , Graphics.HCENTER);
        	break;
        }
    }

    /**
     * All checks run in one pass and are not exclusive. A fire in the picker reaches both
     * doMenuAction, which has no case for directory 6, and the confirmation block below.
     */
    public void keyPress(BBSGame game, BBSKeys kcol, int time) {
        // Up and down keep the selection within 1 and the item count; on the logo the list is
        // empty, so down does nothing.
        if (directory < 5) {
            if (kcol.down) {
                if (selection < menus[directory - 1].length) {
                    selection++;
                }
            }
            if (kcol.up) {
                if (selection > 1) {
                    selection--;
                }
            }
        }
        if(directory ==  6)
        {
			// Picker rows react only while game.released is set. Up resets the stage to 1 because
			// the progress cap depends on the world.
			if (kcol.down) {
				if (game.released) {
					levelStep = false;
					stageStep = true;
					stageStep1 = false;
					levelStep1 = true;
                    worldFont = 1;
                    stageFont = 2;					
				}
			}
			if (kcol.up) {
				if (game.released) {
					levelStep = true;
					stageStep = false;
					levelStep1 = false;
					stageStep1 = true;
                    worldFont = 2;
                    stageFont = 1;
					worldStage = 1;
				}
			}
        }
        if (directory == 5 && kcol.fire) {
            doMenuAction(game, 1, 2);
        } else if (directory == 2 && selection == 1 && kcol.fire) {
        	// With six items this is RESUME, which loads the saved stage first. With five it is
        	// START, which slides out with the stage the game already holds.
        	if(menus[1].length == 6)
        		doMenuAction(game, directory, selection);
            slide(0, 2);
        } else if (kcol.fire) {
            doMenuAction(game, directory, selection);
        }
        
        if (directory == 6 && kcol.fire) {
			// The first fire moves focus to the stage row. The second turns world and stage into a
			// stage number, three per world: world 2, stage 3 gives (2-1)*3+3=6.
			if (!stageStep) {
				stageStep = true;
                worldFont = 1;
                stageFont = 2;
				levelStep = false;
				stageStep1 = false;
				levelStep1 = true;
			}
			else if(!levelStep)
			{
				levelStep = true;
                stageFont = 1;
				levelStep1 = false;
				game.stage = (world-1)*3+worldStage;
				slide(0, 2);
			}
		}        
        
            // Left and right change only the focused row: the world between 1 and worldsReached,
            // the stage between 1 and 3.
            if (directory == 6 && kcol.left && game.released) {
                if (world > 1 && stageStep1) {
                        world--;                
                }
                if (worldStage > 1 && levelStep1){
                        worldStage--;
                }
            }
            if (directory == 6 && kcol.right && game.released) {
                if (world < worldsReached && stageStep1) {
                        world++;
                }
                // The combined stage number may not pass the saved progress. With saved stage 5 in
                // world 2, worldStage stops at 2.
                if (worldStage < 3 && (world-1)*3+worldStage < stage && levelStep1){
                        worldStage++;
                }
            }
    }
    
    private char[] scoreS = new char[6];
	/**
	 * Fills the shared scoreS buffer right-aligned and returns it, so each call overwrites the
	 * last result. Places left of the highest digit get char 0 rather than '0'. Adding 48 turns a
	 * digit 0..9 into '0'..'9', so 12 gives {0,0,0,0,'1','2'}. Digits are correct for 0..999999.
	 */
	protected char[] scoreToChr(int score) 
	{
		int hundredThousands = score/100000;
		int tenThousands = (score%100000) / 10000;
		int thousands = (score%10000)/1000;
		int hundreds = (score%1000)/100;
		int tens = (score%100)/10;
		int units = score % 10;

		scoreS[5] = (char) (units + 48);

		if (score >= 10) { scoreS[4] = (char) (tens + 48); } else { scoreS[4] = 0; }
		if (score >= 100) { scoreS[3] = (char) (hundreds + 48); } else { scoreS[3] = 0; }
		if (score >= 1000) { scoreS[2] = (char) (thousands + 48); } else { scoreS[2] = 0; }
		if (score >= 10000) { scoreS[1] = (char) (tenThousands + 48); } else { scoreS[1] = 0; }
		if (score >= 100000) { scoreS[0] = (char) (hundredThousands + 48); } else { scoreS[0] = 0; }
		
		return scoreS;
    }
}
