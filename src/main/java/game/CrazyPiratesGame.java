/*
 * Runs each stage of the pirate game on the smart-game engine, driven by gameState. stageLoading
 * builds tiles, objects and media, calling loader.progress exactly as many times as it sets in
 * setMaxValue. stageDraw renders the play field, the queue of upcoming cannon balls and the
 * end-of-stage overlays. stageAnimation times the end screens, and stageEnd saves progress to the
 * record store and advances the stage. The two keyPress methods scroll the map, pass input to the
 * player, and toggle pause or open the menu.
 */
package game;

import bbs.framework.game.BBSSmartGame;
import bbs.framework.helper.BBSKeys;
import bbs.framework.helper.BBSRecStore;
import bbs.framework.library.BBSTile;
import bbs.framework.menu.BBSStripeLoader;
import bbs.framework.models.BBSLoader;
import bbs.framework.models.BBSMenu;
import bbs.framework.models.BBSObjectFactory;
import bbs.framework.models.BBSSmartSprite;
import bbs.framework.models.BBSStory;
import bbs.framework.starter.BBSStarter;

import game.smarts.Player;
import game.smarts.ThrowCannonBall;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * CrazyPiratesGame is the main game class
 */
public class CrazyPiratesGame extends BBSSmartGame {

	public BBSSmartSprite player;
	public BBSSmartSprite throwCannonBall;
	public BBSSmartSprite throwSmartSprite;

	public BBSSmartSprite enemy;

	public BBSSmartSprite purplePirate;

	private Image circle = null;
	private Image iconBlueBomb = null;
	private Image iconRedBomb = null;
	private Image iconRedXBomb = null;
	private Image iconYellowBomb = null;
	public boolean activePath = true;
	/**
	 * Scratch state for the icon strip in stageDraw; the show count and spacing are reset after
	 * each pass.
	 */
	private int iconCount = 0;
	private int iconShowCount = 0;
	private int iconSpace = 0;
	public static boolean animationCrash = true;
	private long timeWait = 0;
	public boolean menuMusicStopped = true;
	public boolean musicState = false;

	/**
	 * Tick counter for the periodic garbage collection in stageAnimation.
	 */
	private int ramClear = 0;
	/**
	 * Counts stageAnimation ticks spent on an end screen.
	 */
	private int timeFinish = 0;
	/**
	 * Score shown on the final screen: the saved Score plus the player's score.
	 */
	public int tempScore = 0;

	private Image treasure;

	public CrazyPiratesGame(BBSStarter inst) {
		super(inst);
	}

	protected BBSObjectFactory getObjectFactory() {
		return new CrazyPiratesObjects();
	}

	/*
	 * Loading game Main fonts
	 */
	public String[] getGameFonts() {
		return new String[] { "piecesofeightswhite", "piecesofeightsred",
				"piecesofeightsred", "piecesofeightsred" };
	}

	/*
	 * Loading menu
	 */
	public BBSMenu getGameMenu() {

		return new CrazyPiratesMenu(this);
	}

	public BBSStory getGameStory() {

		return null;

	}

	public BBSLoader getGameLoader() {

		// The second argument becomes the loader's effect id, here the caution stripes.
		return new CrazyPiratesLoader(this, BBSStripeLoader.caution);
	}

	public void stageLoading() {
		circle = loadImage("sprites/circle.png");
		tileSet = new BBSTile();
		String[][] objs = loadObjects(stage);
		// The limit counts every progress call below: one for the tiles, one per object, one for
		// createSmarts, four for the icons, three for the sounds on screens larger than 208 px
		// both ways, and one for the menu music. For example, 12 objects give 22, or 19 on small
		// screens.
		if (w > 208 && h > 208) {
			loader.setMaxValue(objs.length + 10);
		} else {
			loader.setMaxValue(objs.length + 7);
		}
		tileSet.createTiles(this, stage, 4, 0, 0, 3,
				false);
		// Starts the view at the bottom of the map.
		tileSet.y = tileSet.fullH - tileSet.sch;
		loader.progress(this);
		for (int cnt = 0; cnt < objs.length; cnt++) {
			factory.objectFactory(this, objs[cnt], cnt);
			loader.progress(this);
		}
		objs = null;
		createSmarts();
		loader.progress(this);
		iconBlueBomb = loadImage("sprites/iconBlueBomb.png");
		loader.progress(this);
		iconRedBomb = loadImage("sprites/iconRedBomb.png");
		loader.progress(this);
		iconRedXBomb = loadImage("sprites/iconRedXBomb.png");
		loader.progress(this);
		iconYellowBomb = loadImage("sprites/iconYellowBomb.png");
		loader.progress(this);
		// ONLY LOAD ADDITIONAL if not small screen size
		if (w > 208 && h > 208) {
			loadSound("_win");
			loader.progress(this);
			loadMusic("_lost");
			loader.progress(this);
			loadSound("_wounded");
			loader.progress(this);
		}

		loadMusic("_menu");
		loader.progress(this);

	}

	public void stageStart() {

	}

	/*
	 * Moves on to the next stage, or after the last stage shows the final
	 * score screen; saves stage and score progress
	 */
	public void stageEnd() {
		// Stage 15 or later is the last one, so the final score screen (state 9) is shown instead
		// of advancing.
		if (stage >= 15) {
			gameState = 9;// stageend2

			String tmp = "";
			String tmpS = "0";
			int val = 1;
			tempScore = 0;
			BBSRecStore fileOpen = new BBSRecStore("CrazyPirates");
			tmp = fileOpen.read("Stage");
			tmpS = fileOpen.read("Score");
			// Score is only parsed when a Stage record exists; otherwise the saved stage defaults
			// to 1 and the saved score to 0.
			if (!tmp.equals("")) {
				val = Integer.parseInt(tmp);
				tempScore = Integer.parseInt(tmpS);
			}
			// The stored stage never decreases. Example: stored Stage 4 and Score 1200, stage 15
			// and player score 300 give Stage 15, LastGame 15, Score 1500 and tempScore 1500.
			fileOpen.write("Stage", String.valueOf(Math.max(stage, val)));
			fileOpen.write("LastGame", String.valueOf(stage));
			fileOpen.write("Score",
					String.valueOf(tempScore + ((Player) player).score));

			// save score
			tempScore += ((Player) player).score;

			fileOpen.close();
			fileOpen = null;
			tmp = null;
			tmpS = null;
		} else {
			stage++;
		}
		// Only reached when stage was below 15, since the final branch sets state 9; stage is
		// already incremented, so the saved Stage and LastGame name the next stage.
		if (gameState == 7) {

			String tmp = "";
			String tmpS = "0";
			int val = 1;
			tempScore = 0;
			BBSRecStore fileOpen = new BBSRecStore("CrazyPirates");
			tmp = fileOpen.read("Stage");
			tmpS = fileOpen.read("Score");
			if (!tmp.equals("")) {
				val = Integer.parseInt(tmp);
				tempScore = Integer.parseInt(tmpS);
			}
			fileOpen.write("Stage", String.valueOf(Math.max(stage, val)));
			fileOpen.write("LastGame", String.valueOf(stage));
			fileOpen.write("Score",
					String.valueOf(tempScore + ((Player) player).score));

			// save score
			tempScore += ((Player) player).score;

			fileOpen.close();
			fileOpen = null;
			tmp = null;
			tmpS = null;

			// State 3 is the one the loader counts progress in.
			gameState = 3;
		}
	}

	/*
	 * CrazyPiratesStageDraw
	 */
	public void stageDraw(Graphics g) {
		if (gameState == 9) {// stageend2
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, w, h);
			drawText(g, w / 2, h - (h / 8), null, scoreToChr(tempScore),
					1, 32);
			// Loaded once, on the first frame of the final screen.
			if(treasure==null)treasure=loadImage("menu/treasure.png");
			g.drawImage(treasure, w/2, h/2, Graphics.VCENTER| Graphics.HCENTER);
		} else {
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, w, h);

			tileSet.drawTiles(this, g, stage);
			// stage still holds the finished stage here, because stageEnd runs only after the
			// delay. Multiples of 3 close a world of three stages, so the text says LEVEL instead
			// of STAGE.
			if (gameState == 7) {// stageend
				if (w > 208 && h > 208) {
					playSound("_win");
				}
				drawText(g, w / 5, h / 3, "CONGRATULATIONS.", null,
						1, 16);
				if (stage % 3 == 0) {
					// Screens narrower than 176 px split the message over two lines.
					if (w < 176) {
						drawText(g, w - (w / 16), h / 2, "YOU CAN PASS - ",
								null, 1, 8);
						drawText(g, w - (w / 16), (3 * h) / 5,
								"NEXT LEVEL.", null, 1,
								8);
					} else {
						drawText(g, w - (w / 16), h / 2,
								"YOU CAN PASS NEXT LEVEL.", null,
								1, 8);
					}
				} else {
					if (w < 176) {
						drawText(g, w - (w / 16), h / 2, "YOU CAN PASS - ",
								null, 1, 8);
						drawText(g, w - (w / 16), (3 * h) / 5,
								"NEXT STAGE.", null, 1,
								8);
					} else {
						drawText(g, w - (w / 16), h / 2,
								"YOU CAN PASS NEXT STAGE.", null,
								1, 8);
					}
				}
			}
			if (gameState == 8) {// level failed
				if (w > 208 && h > 208) {
					playMusic("_lost");
				}
				drawText(g, w / 3, h / 3, "LEVEL FAIL...", null,
						1, 16);
			}
			if (gameState != 8 && gameState != 7) {
				// Walks the queue from the next ball to fire and draws at most three icons left to
				// right, one red-icon width apart.
				iconCount = ((Player) player).cannonBallNxt;
				while (iconCount < ((Player) player).throwCannonBallList.size()) {
					if (iconShowCount < 3) {
						switch (((ThrowCannonBall) ((Player) player).throwCannonBallList
								.elementAt(iconCount)).cannonBallType) {
						case 1:
							g.drawImage(iconRedBomb, (iconCount
									- ((Player) player).cannonBallNxt - iconSpace)
									* iconRedBomb.getWidth(), 0, 0);
							iconShowCount++;
							break;
						case 2:
							g.drawImage(iconBlueBomb, (iconCount
									- ((Player) player).cannonBallNxt - iconSpace)
									* iconRedBomb.getWidth(), 0, 0);
							iconShowCount++;
							break;
						case 3:
							g.drawImage(iconYellowBomb, (iconCount
									- ((Player) player).cannonBallNxt - iconSpace)
									* iconRedBomb.getWidth(), 0, 0);
							iconShowCount++;
							break;
						case 4:
							// this type also skips the next two entries
							g.drawImage(iconRedXBomb, (iconCount
									- ((Player) player).cannonBallNxt - iconSpace)
									* iconRedBomb.getWidth(), 0, 0);
							iconShowCount++;
							// iconSpace grows by the skipped entries so the next icon takes the
							// following slot; e.g. with the next ball at index 2 of type 4, that
							// icon is drawn at x 0, then index 5 at (5 - 2 - 2) widths, the second
							// slot.
							iconCount += 2;
							iconSpace += 2;
							break;
						}
					}
					iconCount++;

				}
				// Reset so the next frame starts with an empty strip.
				iconShowCount = 0;
				iconSpace = 0;
			}

			drawText(g, w - 6, h - (h / 10), "MENU", null, 1,
					8);
			drawText(g, 0, h - (h / 10), "PAUSE", null, 1,
					4);

		}
	}

	public void stageAnimation(int time) {
		// Wraps the counter after 10000; a collection is forced every 200 ticks, including tick 0.
		if (ramClear > 10000) {
			ramClear = 0;
		} else {
			ramClear++;
		}
		if (ramClear % 200 == 0)
			System.gc();
		// leave end screens after a delay
		if (gameState == 8) {// level failed
			// Each end screen lasts 40 ticks: failure returns to state 3 with stage unchanged, a
			// cleared stage calls stageEnd, and the final screen goes to state 1.
			timeFinish++;
			if (timeFinish>=40) {
				timeFinish = 0;
				gameState = 3;
			}

		} else if ( gameState == 7) {// stageend
			timeFinish++;
			if (timeFinish>=40) {
				timeFinish = 0;
				stageEnd();
			}
		} else if (gameState == 9) {// stageend2
			timeFinish++;
			if (timeFinish>=40) {
				timeFinish = 0;
				gameState = 1;
			}
		}
	}

	public void keyPress(BBSKeys kcol, int time) {
		// j2me keypress handle for BBS-Engine
		if(gameState!=6) {
			// Any key skips the 40-tick delay of an end screen, with the same transitions as
			// stageAnimation.
			if (gameState == 8) {
				timeFinish = 0;
				gameState = 3;
			} else if (gameState == 7) {
				timeFinish = 0;
				stageEnd();
			} else if (gameState == 9) {
				timeFinish = 0;
				gameState = 1;// stageend2-back
			} else if (kcol.right && tileSet.x + 5 < tileSet.fullW - w) {
				tileSet.x += 5;// SPEED
			} else if (kcol.left && tileSet.x - 5 > 0) {
				tileSet.x -= 5;// SPEED
			} else if(kcol.left){
				tileSet.x = 0;
			} else if (kcol.up
					|| kcol.down
					|| (kcol.fire && gameState != 7 && gameState != 9
							&& gameState != 8 
							&& gameState != 3 && gameState != 2)) {
				// UP & down & I-BUTTON
				player.keyPress(this, kcol, time);
			}
		}
		// game_a toggles between running (5) and paused (6); game_b opens menu 2 from either
		// state.
		if (gameState == 5 || gameState == 6) {// pause game
			if (kcol.game_a) {
				// PAUSE
				if (gameState != 6) {
					pauseApp();
				} else {
					// UNPAUSE
					resumeApp();
				}
			}
			if (kcol.game_b) {
				callMenu(2);// call Menu
			}

		}
	}

	protected void keyPress(int keyCode) {
		// Key codes 1 and 2 do the same as game_a and game_b in the method above.
		switch (keyCode) {
		case 1:
			if (gameState == 5 || gameState == 6) {// pause game
				if (gameState != 6) {
					pauseApp();
				} else {
					resumeApp();
				}
			}
			break;
		case 2: {
			if (gameState == 5 || gameState == 6) {// pause game

				callMenu(2);
			}
			break;
		}

		}
	}
	/**
	 * Shared buffer: each scoreToChr call overwrites the array returned by the previous one.
	 */
	private char[] scoreS= new char[6];

	/**
	 * Writes the score as up to six right-aligned digits and fills the unused leading positions
	 * with '\0'; e.g. 1234 gives '\0', '\0', '1', '2', '3', '4'.
	 */
	protected char[] scoreToChr(int score) {
		int hundredThousands = score / 100000;
		int tenThousands = (score % 100000) / 10000;
		int thousands = (score % 10000) / 1000;
		int hundreds = (score % 1000) / 100;
		int tens = (score % 100) / 10;
		int units = score % 10;

		scoreS[5] = (char) ('0' + units);
		if (score >= 10) {
			scoreS[4] = (char) ('0' + tens);
		} else {
			scoreS[4] = '\0';

		}
		if (score >= 100) {
			scoreS[3] = (char) ('0' + hundreds);
		} else {
			scoreS[3] = '\0';
		}
		if (score >= 1000) {
			scoreS[2] = (char) ('0' + thousands);
		} else {
			scoreS[2] = '\0';
		}
		if (score >= 10000) {
			scoreS[1] = (char) ('0' + tenThousands);
		} else {
			scoreS[1] = '\0';
		}
		if (score >= 100000) {
			scoreS[0] = (char) ('0' + hundredThousands);
		} else {
			scoreS[0] = '\0';
		}

		return scoreS;
	}
}
