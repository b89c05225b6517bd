/*
 * Runs one group of stage enemies. Two walking figures are always present; on stages where stage%3
 * is 0 or 2 there is also a large blue creature with a ground sprite, and on stage%3 == 0 an
 * armored creature in front of it. create sizes and positions the sprite array for the stage, and
 * the constructor registers each sprite's frame sets. interract detects cannonball hits and
 * charges them through minusEnergy, which starts the loop counters that doAnimation runs down.
 * draw paints the sprites and credits the pending score, and doAnimation sets gameState to 7 once
 * every counter is zero and every sprite for the stage is hidden.
 */
package game.smarts;

import bbs.framework.game.BBSSmartGame;
import bbs.framework.library.BBSSprite;
import bbs.framework.models.BBSGame;
import bbs.framework.models.BBSSmartSprite;

import game.CrazyPiratesGame;

import javax.microedition.lcdui.Graphics;

public class Enemy5 extends BBSSmartSprite {
	
	/**
	 * Shared bar sprite; after each hit its rSprite[0] frame set is raised by the ball's remaining
	 * energy and capped at 11.
	 */
	BBSSmartSprite energyBar;
	
	/** アニメーションカウンター */
	private byte animCntBC = 0;
	/**
	 * Loop counter for the ground sprite rSprite[3]; it is started when the blue creature's
	 * injured counter reaches 6.
	 */
	private byte animCntE = 0;
	/**
	 * Loop counter for the armored creature rSprite[4]; it is nonzero only on stage%3 == 0,
	 * because only that stage's interract branch sets it.
	 */
	private byte animCntABC = 0;
	/**
	 * Zero means doAnimation restarts the walk set on its next 90 ms tick; while the counter is
	 * nonzero that tick moves the figure one pixel instead.
	 */
	private int animCntC1 = 0;
	private int animCntC2 = 0;
	// 鎧のダメージアニメーションを再生するか
	private boolean animArmor = false;
	

	/**
	 * The constructor adds each figure's frame sets in stand, walk, death order, and these
	 * constants select them.
	 */
	private final byte fsStand = 1; // 立ってる
	private final byte fsWalk = 2; // 歩く
	private final byte fsDeath = 3;
	
	/**
	 * Shares the value 2 with fsWalk; for the large creatures the second frame set is their hit
	 * reaction.
	 */
	private final byte fsInjured = 2; // 攻撃が当たった
	private final byte fsSplit = 2;
	private final byte fsCrash = 3; // ガッシャーン
	
	// 座標のパラメーター
	private int cWalkStart = 0;
	/**
	 * draw turns a figure at or left of cWalkEnd and again at or right of cWalkStart, so the
	 * figures pace between these x bounds.
	 */
	private int cWalkEnd = 0;
	/**
	 * Last hit position, recorded by minusEnergy and used by textEffectXY to place the player's
	 * text effect sprite.
	 */
	private int textX = 0;
	private int textY = 0;
	
	// 耐久力を設定
	// 青色クリーチャー
	private byte energyBC = 5;
	// 鎧の青色クリーチャー
	private byte energyABC = 5;
	// カンニバル１
	private byte energyC1 = 1;
	// カンニバル２
	private byte energyC2 = 1;
	// プレイヤーが得るスコア
	private int gainScore = 0;
	// スコアのアニメーション
	private int scoreAddX = 0;
	/**
	 * Per-step score drift; doAnimation subtracts these from scoreX/scoreY every 20 ms.
	 */
	private int scoreAddY = 0;
	private int scoreX = 0;
	private int scoreY = 0;
	/**
	 * Six-character buffer reused by every scoreToChr call.
	 */
	private char[] scoreS = new char[6];

	/**
	 * コンストラクタ
	 * @param game
	 * @param sprite
	 * @param x
	 * @param y
	 * @param energyBar
	 * @param sType
	 * @param oid
	 */
	public Enemy5(BBSGame game, BBSSprite[] sprite, int x, int y
			, BBSSmartSprite energyBar, int sType, int oid) {
		
		super(sprite, sType, oid);
		
		// Draw layer for this enemy group.
		this.zorder = 1;
		
		this.energyBar = energyBar;
		
		// 0
		/** 
		 *  カンニバル１
		 * 	フレームセット１：0
		 * 	フレームセット２：1、2、3
		 * 	フレームセット３：4、5
		 */
		rSprite[0].addFrameSet(
				new int[] {0}, 30, false);
		rSprite[0].addFrameSet(
				new int[] {1, 2, 3}, 360, false);
		rSprite[0].addFrameSet(
				new int[] {4, 4, 4, 5, 5, 5}, 180, true);
		// Both figures start on their first frame set.
		rSprite[0].doAnimation(fsStand, 0, 0, false);
		
		// 1
		/** 
		 *  カンニバル２
		 * 	フレームセット１：0
		 * 	フレームセット２：1、2、3
		 * 	フレームセット３：4、5
		 */
		rSprite[1].addFrameSet(new int[] {0}, 90, false);
		rSprite[1].addFrameSet(new int[] {1, 2, 3}, 360, false);
		rSprite[1].addFrameSet(new int[] {4, 4, 4, 5, 5, 5}, 180, true);
		rSprite[1].doAnimation(fsStand, 0, 0, false);
		
		// Example: with fullW 1000 and a frame width of 40, cWalkEnd is 880 and cWalkStart is
		// 1040. create places figure 0 at exactly 880, so its first draw already turns it.
		cWalkEnd = game.tileSet.fullW - rSprite[0].getFrameWidth()*3;
		cWalkStart = game.tileSet.fullW + rSprite[0].getFrameWidth();
		
		// ２，５のファイナルステージの場合
		if (game.stage%3 == 0 ||
				game.stage%3 == 2) {
			
			// 2
			/**
			 * 	青色クリーチャー
			 * 	フレームセット１：6
			 * 	フレームセット２：0～3、6、8、6
			 * 	フレームセット３：9、10
			 */
			rSprite[2].addFrameSet(new int[] {6}, 30, false);
			rSprite[2].addFrameSet(new int[] {0, 1, 2, 3, 6, 8, 6}, 360, false);
			rSprite[2].addFrameSet(new int[] {9, 9, 10, 10}, 360, true);
			rSprite[2].doAnimation(fsStand, 1, 0, false);
			
			// 3
			/**
			 * 	青色クリーチャーの地面
			 * 	フレームセット１：0～3、3、4、5
			 * 	フレームセット２：6
			 */
			rSprite[3].addFrameSet(new int[] {0, 1, 2, 3, 3, 4, 5}, 360, false);
			// The ground sprite gets no starting animation here; doAnimation selects its set 1
			// with setFrameSet(1, 0) during the blue creature's injured run.
			rSprite[3].addFrameSet(new int[] {6, 6}, 270, true);
		}

		// ５のファイナルステージの場合
		if (game.stage%3 == 0) {
			// 4
			/**
			 * 	鎧の青色クリーチャー
			 * 	フレームセット１：0
			 * 	フレームセット２：1、2
			 * 	フレームセット３：3、4
			 */
			rSprite[4].addFrameSet(new int[] {0}, 90, false);
			rSprite[4].addFrameSet(new int[] {1, 1, 2, 2}, 360, false);
			rSprite[4].addFrameSet(new int[] {3, 3, 4, 4}, 360, true);
			// Armored creature starts on its standing frame set.
			rSprite[4].doAnimation(fsStand, 0, 0, false);
		}
	}

	/**
	 * BBSSmartSpriteを作成します。
	 * 
	 * @param game
	 * @param x
	 * @param y
	 * @param energyBar
	 * @param sType
	 * @param oid
	 * @return
	 */
	public static BBSSmartSprite create(BBSGame game, int x, int y
			, BBSSmartSprite energyBar, int sType, int oid) {
		
		// スプライト作成
		BBSSprite sprite[] = null;
		
		// 5のファイナルステージの場合
		if (game.stage%3 == 0) {
			// Array length follows the stage: 5 for stage%3 == 0, 4 for 2, otherwise 2. Later code
			// touches indices 2 to 4 only under the same stage tests.
			sprite = new BBSSprite[5];
		}
		// ２のファイナルステージの場合
		else if (game.stage%3 == 2) {
			sprite = new BBSSprite[4];
		}	
		// 普通ステージの場合
		else {
			sprite = new BBSSprite[2];
		}
		
		// 0
		sprite[0] = new BBSSprite(game, "sprites/cannival2.sif", 0, 100, 0, 0, 0, 0);
		sprite[0].x = game.tileSet.fullW-sprite[0].getFrameWidth()*3;
		// The height threshold picks rows in twentieths of the screen. Division comes first, so h
		// = 350 gives 350/20 = 17 and 17*18 = 306, plus tileSet.y.
		if (game.h >= 348) {
			sprite[0].y = game.h/20*18+game.tileSet.y;
		} else {
			sprite[0].y = game.h/20*16+game.tileSet.y;
		}

		// 1
		sprite[1] = new BBSSprite(game, "sprites/cannival1.sif", 0, 100, 0, 0, 0, 0);
		sprite[1].x = game.tileSet.fullW;
		if (game.h >= 348) {
			sprite[1].y = game.h/20*19+game.tileSet.y;
		} else {
			sprite[1].y = game.h/20*18+game.tileSet.y;
		}
		
		// ２，５のファイナルステージの場合
		if (game.stage%3 == 0 || game.stage%3 == 2 ) {
			
			// On final stages both figures sit one row lower; on tall screens figure 1 sits at the
			// full height.
			if (game.h >= 348) {
				sprite[0].y = game.h/20*19+game.tileSet.y;		
				sprite[1].y = game.h+game.tileSet.y;
			} else {
				sprite[0].y = game.h/20*18+game.tileSet.y;		
				sprite[1].y = game.h/20*19+game.tileSet.y;
			}

			// 2
			// 青色クリーチャー
			sprite[2] = new BBSSprite(game, "sprites/creatureBlue.sif", 0, 100, 0, 0, 0, 0);
			// Half of the creature hangs past fullW.
			sprite[2].x = game.tileSet.fullW - sprite[2].getFrameWidth()/2;
			if (game.h >= 348) {
				sprite[2].y = game.h/20*17+game.tileSet.y;
			} else {
				sprite[2].y = game.h/20*16+game.tileSet.y;
			}

			// 3
			// 青色クリーチャーの地面
			sprite[3] = new BBSSprite(game, "sprites/earthBlueCreature.sif", 0, 100, 0, 0, 0, 0);
			// Multiplication happens before division: a creature width of 80 gives 240/4 = 60, so
			// the ground starts at fullW-60.
			sprite[3].x = game.tileSet.fullW - sprite[2].getFrameWidth()*3/4;
			if (game.h >= 348) {
				sprite[3].y = game.h/20*18+game.tileSet.y;
			} else {
				sprite[3].y = game.h/20*17+game.tileSet.y;
				
			}
		}

		// ５のファイナルステージの場合
		if (game.stage%3 == 0) {
			
			// 4
			// 鎧の青色クリーチャー
			sprite[4] = new BBSSprite(game, "sprites/armorBlueCreature.sif", 10, 90, 0, 0, 0, 0);
			// Uses the blue creature's width so the armor lines up with the creature it covers.
			sprite[4].x = game.tileSet.fullW - sprite[2].getFrameWidth()/2;
			if (game.h >= 348) {
				sprite[4].y = game.h/20*16+game.tileSet.y;
			} else {
				sprite[4].y = game.h/20*15+game.tileSet.y;
			}
		}
		
		// ↑スプライト作成
				
		BBSSmartSprite ret = new Enemy5(game, sprite, 0, 0, energyBar, sType, oid);

		return ret;
	}
		
	/**
	 * アニメーション
	 */
	public void doAnimation(BBSSmartGame game, int time) {
		
		// C1、C2を歩かせる
		if (onceInMs(time, 90)) {
			
			// Every 90 ms a visible, living figure with a zero counter restarts its walk set;
			// otherwise it steps against faceTo. Byte.parseByte on the text form throws
			// NumberFormatException for values outside -128..127.
			if (rSprite[0].visible) {
				if (energyC1 > 0) {
					if (animCntC1 == 0) {
						animCntC1 = Byte.parseByte(String.valueOf(rSprite[0].setFrameSet(fsWalk, rSprite[0].faceTo)));					
					} else {
						rSprite[0].x -= rSprite[0].faceTo;
					}
				}
			}

			if (rSprite[1].visible) {
				if (energyC2 > 0) {
					if (animCntC2 == 0) {
						animCntC2 = Byte.parseByte(String.valueOf(rSprite[1].setFrameSet(fsWalk, rSprite[1].faceTo)));
					} else {
						rSprite[1].x -= rSprite[1].faceTo;
					}
				}
			}
		}
		
		// 鎧の青色クリーチャーのアニメーション
		if (animCntABC > 0) {
			
			// Armored creature cases: 1 is standing, fsInjured is the hit reaction and 3 is
			// destruction. Each finished loop lowers the counter.
			switch (rSprite[4].state) {
			case 1:
				if (rSprite[4].doAnimation(rSprite[4].state, 0, time, false)) {
					animCntABC--;
					CrazyPiratesGame.animationCrash = true;
				}
				break;
			case fsInjured:
				if (rSprite[4].doAnimation(fsInjured, 0, time, false)) {
					animCntABC--;
					
					// The clash text shows when the counter reaches 3.
					if (animCntABC == 3) {
						// テキストエフェクトXY
						textEffectXY(game);
						((Player)((CrazyPiratesGame)game).player).animCounterTextEffect = 
							Byte.parseByte(String.valueOf(
									((Player)((CrazyPiratesGame)game).player).
									rSprite[5].
									setFrameSet(Player.fsClash, 0)));
						((CrazyPiratesGame)game).player.doAnimation(game, time);
					}

					// 左右に揺らす
					if (animCntABC%2 == 1)	{				
						rSprite[4].x -= 15;
						rSprite[2].x -= 15;
					} else {
						rSprite[4].x += 15;
						rSprite[2].x += 15;
					}
				}
				// interract clears animationCrash at each hit; finishing the run sets it again.
				if (animCntABC == 0) {
					CrazyPiratesGame.animationCrash = true;
				}
				break;
			case 3:
				if (rSprite[4].doAnimation(rSprite[4].state, 0, time, false)) {
					animCntABC--;

					// The crash text shows at 2.
					if (animCntABC == 2) {
						// テキストエフェクトXY
						textEffectXY(game);
						((Player)((CrazyPiratesGame)game).player).animCounterTextEffect = 
							Byte.parseByte(String.valueOf(
									((Player)((CrazyPiratesGame)game).player).
									rSprite[5].
									setFrameSet(Player.fsCrash, 0)));
						((CrazyPiratesGame)game).player.doAnimation(game, time);
					}
					
					// 左右に揺らす
					if (animCntABC%2 == 1) {
						rSprite[4].x -= 15;
						rSprite[2].x -= 15;
					} else {
						rSprite[4].x += 15;
						rSprite[2].x += 15;
					}
				}				
				if (animCntABC == 0) {
					CrazyPiratesGame.animationCrash = true;
					// Hiding the armor lets interract's second branch reach the blue creature,
					// since that branch requires rSprite[4] to be invisible.
					rSprite[4].visible = false;
				}
				break;
			default:
				break;					
			}			
		}
		
		// 青色クリーチャーのアニメーション
		if (animCntBC > 0) {

			// Blue creature: the injured run shows the Ugh text at 6 and the destruction run shows
			// the Pow text at 3.
			switch (rSprite[2].state) {
			case 1:
				if (rSprite[2].doAnimation(rSprite[2].state, 0, time, false)) {
					animCntBC--;
				}
				break;
			case fsInjured:
				if (rSprite[2].doAnimation(rSprite[2].state, 0, time, false)) {
					animCntBC--;
					
					if (animCntBC == 6) {
						// テキストエフェクトXY
						textEffectXY(game);
						((Player)((CrazyPiratesGame)game).player).animCounterTextEffect = 
							Byte.parseByte(String.valueOf(
									((Player)((CrazyPiratesGame)game).player).
									rSprite[5].
									setFrameSet(Player.fsUgh, 0)));
						((CrazyPiratesGame)game).player.doAnimation(game, time);
					}
				}

				// This test sits outside the completion check, so the ground set is selected
				// whenever the counter stands at 6.
				if (animCntBC == 6) {
					animCntE = Byte.parseByte(String.valueOf(rSprite[3].setFrameSet(1, 0)));
				}

				if (animCntBC == 0) {
					CrazyPiratesGame.animationCrash = true;
				}
				break;
			case 3:
				if (rSprite[2].doAnimation(rSprite[2].state, 0, time, false)) {
					animCntBC--;

					if (animCntBC == 3) {
						// テキストエフェクトXY
						textEffectXY(game);
						((Player)((CrazyPiratesGame)game).player).animCounterTextEffect = 
							Byte.parseByte(String.valueOf(
									((Player)((CrazyPiratesGame)game).player).
									rSprite[5].
									setFrameSet(Player.fsPow, 0)));
						((CrazyPiratesGame)game).player.doAnimation(game, time);
					}
				}

				if (animCntBC == 0) {
					CrazyPiratesGame.animationCrash = true;
					// Hidden at the end of its destruction run, which the clear check below
					// requires.
					rSprite[2].visible = false;
				}
				break;
			default:
				break;
			}				
		}
		
		// 地面のアニメーション
		if (animCntE > 0) {
			
			// The ground counter runs only while the sprite is in state 1, and the sprite is
			// hidden when the counter ends.
			switch (rSprite[3].state) {
			case 1:
				if (rSprite[3].doAnimation(rSprite[3].state, 0, time, false)) {
					animCntE--;
				}
				if (animCntE == 0) {
					CrazyPiratesGame.animationCrash = true;
					rSprite[3].visible = false;
				}
				break;
			default:
				break;					
			}			
			
		}
		
		/**
		 * Ｃ１のアニメーション
		 */
		if (animCntC1 > 0) {
						
			// Walking loops count down so the 90 ms tick restarts the walk set. A dying figure
			// shows the Ugh text at 5 and is hidden at 0.
			switch (rSprite[0].state) {
			case fsWalk:
				if (rSprite[0].doAnimation(rSprite[0].state, 0, time, true)) {
					animCntC1--;
				}
				break;
			case fsDeath:
				if (rSprite[0].doAnimation(fsDeath, 0, time, false)) {
					animCntC1--;

					if (animCntC1 == 5) {
						// テキストエフェクトXY
						textEffectXY(game);
						((Player)((CrazyPiratesGame)game).player).animCounterTextEffect = 
							Byte.parseByte(String.valueOf(
									((Player)((CrazyPiratesGame)game).player).
									rSprite[5].
									setFrameSet(Player.fsUgh, 0)));
						((CrazyPiratesGame)game).player.doAnimation(game, time);
					}
					if (animCntC1 == 0) {
						rSprite[0].visible = false;
						CrazyPiratesGame.animationCrash = true;
					}
				}
				break;
			default:
				break;					
			}			
			
		}

		/**
		 * Ｃ２のアニメーション
		 */
		if (animCntC2 > 0) {
			
			switch (rSprite[1].state) {
			case fsWalk:
				if (rSprite[1].doAnimation(rSprite[1].state, 0, time, true)) {
					animCntC2--;
				}
				break;
			case fsDeath:
				if (rSprite[1].doAnimation(rSprite[1].state, 0, time, false)) {
					animCntC2--;

					// The Pow text shows when figure 2's death counter reaches 2.
					if (animCntC2 == 2) {
						// テキストエフェクトXY
						textEffectXY(game);
						((Player)((CrazyPiratesGame)game).player).animCounterTextEffect = 
							Byte.parseByte(String.valueOf(
									((Player)((CrazyPiratesGame)game).player).
									rSprite[5].
									setFrameSet(Player.fsPow, 0)));
						((CrazyPiratesGame)game).player.doAnimation(game, time);
					}
					if (animCntC2 == 0) {
						rSprite[1].visible = false;
						CrazyPiratesGame.animationCrash = true;
					}
				}
				break;
			default:
				break;					
			}			

		}
		
		// スコアのアニメーション
		if (onceInMs(time, 20)) {
			// Moves the score popup by the drift values set in minusEnergy.
			scoreX -= scoreAddX;
			scoreY -= scoreAddY;
		}
		
		// クリアミッション
		if (animCntABC == 0 && animCntBC == 0 && animCntC1 == 0 && animCntC2 == 0) {
			// ５のファイナルステージの場合
			if (game.stage%3 == 0) {
				if (!rSprite[0].visible &&
					!rSprite[1].visible &&
					!rSprite[2].visible &&
					!rSprite[3].visible &&
					!rSprite[4].visible) {
					game.gameState = 7;
				}
			}
			// 普通ステージの場合
			else if (game.stage%3 == 1) {
				if (!rSprite[0].visible &&
					!rSprite[1].visible) {
					game.gameState = 7;
				}
			}
			// ２のファイナルステージの場合
			else if (game.stage%3 == 2) {
				if (!rSprite[0].visible &&
					!rSprite[1].visible &&
					!rSprite[2].visible &&
					!rSprite[3].visible) {
					game.gameState = 7;
				}
			}

		}
	}
	
	/**
	 * テキストエフェクトXY
	 * 
	 * @param game
	 */
	public void textEffectXY(BBSSmartGame game) {

		// テキストエフェクトXY
		((Player)((CrazyPiratesGame)game).player).
			rSprite[5].visible = true;
		((Player)((CrazyPiratesGame)game).player).
			rSprite[5].x = this.textX;
		((Player)((CrazyPiratesGame)game).player).
			rSprite[5].y = this.textY;
	}
	
	/**
	 * Commands are ignored.
	 */
	public void trigger(String command, int[] pars) {
	}

	/**
	 * Interract with another sprite
	 */
	public int interract(BBSSmartGame game, BBSSmartSprite sprite, int action) {
				
			// ５のファイナルステージの場合
			if (game.stage%3 == 0) {	
				// 鎧の青色クリーチャー
				if (action == 1 && sprite.rSprite[0].visible && rSprite[4].visible
					&& game.factory.checkSpriteInteraction(sprite.rSprite[0], rSprite[4], 3)) {

					// Marks a hit animation as in progress; doAnimation sets the flag again when
					// the run ends.
					CrazyPiratesGame.animationCrash = false;
					
					// Example: armor 5 hit by a ball of energy 7 becomes -2, and the ball's energy
					// becomes 7 + (-2) = 5 before the bar update.
					energyABC = minusEnergy(game, sprite, energyABC, sprite.energy);
					// The damage reaction is enabled only when both the ball and the armor still
					// hold at least 2 after the hit.
					if (sprite.energy >= 2 && energyABC >= 2 ) {
						animArmor = true;
					}

					if (energyABC < 0) {
						sprite.energy += energyABC;
					}

					// エネルギーバー表示
					energyBar.rSprite[0].setFrameSet(Math.min(11, energyBar.rSprite[0].state+sprite.energy), 0);					
					
					// A surviving hit without animArmor starts no animation and leaves the counter
					// as it was.
					if (energyABC <= 0) {
						// 死ぬ
						animCntABC = Byte.parseByte(String.valueOf(rSprite[4].setFrameSet(fsDeath, 0)));
					} else if (animArmor) {
						// 破られた
						animCntABC = Byte.parseByte(String.valueOf(rSprite[4].setFrameSet(fsInjured, 0)));
						animArmor = true;
					}

					// Returning 1 reports the ball consumed by this enemy; 0 at the end means no
					// hit.
					return 1;		
				} else if (action == 1 && !rSprite[4].visible && sprite.rSprite[0].visible && rSprite[2].visible
						&& game.factory.checkSpriteInteraction(sprite.rSprite[0], rSprite[2], 1)) {

					// The blue creature can be hit only after the armor is hidden.
					CrazyPiratesGame.animationCrash = false;
					
					energyBC = minusEnergy(game, sprite, energyBC, sprite.energy);
					
					if (energyBC < 0) {
						sprite.energy += energyBC;
					}

					// エネルギーバー表示
					energyBar.rSprite[0].setFrameSet(Math.min(11, energyBar.rSprite[0].state+sprite.energy), 0);
									
					// The blue creature always reacts: destruction at zero or below, otherwise the
					// injured run.
					if (energyBC <= 0) {
						// 死ぬ
						animCntBC = Byte.parseByte(String.valueOf(rSprite[2].setFrameSet(fsDeath, 0)));
					} else {
						// 破られた
						animCntBC = Byte.parseByte(String.valueOf(rSprite[2].setFrameSet(fsInjured, 0)));
					}
					
					return 1;		
				}
			}
			// ２のファイナルステージの場合
			else if (game.stage%3 == 2) {
				// 青色クリーチャー
				if (action == 1 && sprite.rSprite[0].visible && rSprite[2].visible
						&& game.factory.checkSpriteInteraction(sprite.rSprite[0], rSprite[2], 1)) {

					CrazyPiratesGame.animationCrash = false;

					energyBC = minusEnergy(game, sprite, energyBC, sprite.energy);
					
					if (energyBC < 0) {
						sprite.energy += energyBC;
					}

					// エネルギーバー表示
					energyBar.rSprite[0].setFrameSet(Math.min(11, energyBar.rSprite[0].state+sprite.energy), 0);
									
					if (energyBC <= 0) {
						// 死ぬ
						animCntBC = Byte.parseByte(String.valueOf(rSprite[2].setFrameSet(fsDeath, 0)));
					} else {
						// 破られた
						animCntBC = Byte.parseByte(String.valueOf(rSprite[2].setFrameSet(fsInjured, 0)));
					}
					
					return 1;
				}
			}

		// カンニバル１
		if (action == 1 && sprite.rSprite[0].visible &&rSprite[0].visible
				&& game.factory.checkSpriteInteraction(sprite.rSprite[0], rSprite[0], 1)
				&& energyC1 > 0) {

			// The energyC1 > 0 guard stops a second hit. Energy is forced to 0 so any ball kills,
			// and then the ball's energy is reset per stage.
			CrazyPiratesGame.animationCrash = false;
			
			energyC1 = 0;
			
			energyC1 = minusEnergy(game, sprite, energyC1, sprite.energy);

			// The value from setFrameSet is stored without the byte conversion the other counters
			// use.
			animCntC1 = rSprite[0].setFrameSet(fsDeath, 0);
			
			// ステージごとに弾のエネルギーを設定
			if (game.stage%3 == 1) {
				sprite.energy = 5;
			} else if (game.stage%3 == 2) {
				sprite.energy = 2;
			} else {
				sprite.energy = 0;
			}
			// エネルギーバー表示
			energyBar.rSprite[0].setFrameSet(Math.min(11, energyBar.rSprite[0].state+sprite.energy), 0);
			
			return 1;		
			
		} else if (action == 1 && sprite.rSprite[0].visible && rSprite[1].visible
				&& game.factory.checkSpriteInteraction(sprite.rSprite[0], rSprite[1], 1)
				&& energyC2 > 0) {

			CrazyPiratesGame.animationCrash = false;
			
			energyC2 = 0;
			
			// Figure 2 works like figure 1, but its death set is chosen before minusEnergy and the
			// ball keeps 3 on stage%3 == 2.
			animCntC2 = rSprite[1].setFrameSet(fsDeath, 0);
			
			energyC2 = minusEnergy(game, sprite, energyC2, sprite.energy);

			if (game.stage%3 == 1) {
				sprite.energy = 5;
			} else if (game.stage%3 == 2) {
				sprite.energy = 3;
			} else {
				sprite.energy = 0;
			}
			// エネルギーバー表示
			energyBar.rSprite[0].setFrameSet(Math.min(11, energyBar.rSprite[0].state+sprite.energy), 0);
			
			return 1;
			
		}
		return 0;
	}
	
	/**
	 * Records the hit point and prepares the score popup. It then plays feedback, explodes the
	 * ball when the player still has balls queued, clears the player's inTheAir and returns the
	 * target energy less the ball's energy.
	 */
	public byte minusEnergy(BBSSmartGame game, BBSSmartSprite sprite, byte energyTarget, int energySource) {
		
		// テキストエフェクトの位置
		this.textX = sprite.rSprite[0].x;
		this.textY = sprite.rSprite[0].y;
		
		// スコアのアニメーション
		gainScore = energySource*10;
		// Every energy point is worth 10 score, credited later by draw.
		scoreX = this.textX;
		scoreY = this.textY;
		// Example: w = 240, tileSet.x = 0 and scoreX = 40 give 200 > 120, so scoreAddX = -(80)/20
		// = -4. The popup then moves right 4 px per step and reaches the center, 120, after 20
		// steps.
		if (game.tileSet.x + game.w - scoreX > game.w / 2) {
			scoreAddX = -(game.tileSet.x + game.w - scoreX - game.w / 2) / 20;
		}
		else if (game.tileSet.x + game.w - scoreX < game.w / 2) {
			scoreAddX = (game.w / 2 - (game.tileSet.x + game.w - scoreX)) / 20;
		}
		// 真ん中
		else {
			scoreAddX = 0;
		}
		// Converts the popup to screen coordinates after the drift is computed.
		scoreX = this.textX - game.tileSet.x;
		// Example: textY 300 gives 15 px per step, reaching about 0 after 20 steps.
		scoreAddY = this.textY/20;
		
		game.vibrate(1000);

		// The wound sound plays only on final stages while the blue creature is visible, and only
		// when either screen side exceeds 208.
		if (game.stage%3 != 1) {
			if (rSprite[2].visible) {
				if (game.w > 208 ||
					game.h > 208) 
				game.playSound("_wounded");
			}
		}
		
		// 弾を爆発させて隠す
		if (((Player)((CrazyPiratesGame)game).player).cannonBallNxt < 
				((Player)((CrazyPiratesGame)game).player).throwCannonBallList.size()) {
			// The explosion sprite takes the ball's place with a 6-step counter; the ball is
			// stopped, moved to the map corner and hidden.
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
		
		// 耐久力を減らす
		energyTarget -= Byte.parseByte(String.valueOf(energySource));
		
		// The compound subtraction narrows to byte: 5 - 7 returns -2.
		return energyTarget;
	}
	
	/**
	 * スプライトを描画する
	 */
	public boolean draw(BBSSmartGame game, Graphics g, int spriteNo) {
		
		// spriteNo selects which sub-sprite to paint. A figure in its death state is neither
		// turned nor painted.
		switch (spriteNo) {
		case 0:
			if (rSprite[0].state != fsDeath) {
				// At or left of cWalkEnd a visible figure gets the walk set with -1; at or right
				// of cWalkStart it gets 1 and faceTo is set to 1, which makes it move left.
				if (rSprite[0].x <= cWalkEnd && rSprite[0].visible) {
					rSprite[0].setFrameSet(fsWalk, -1);		
				}
				else if (rSprite[0].x >= cWalkStart) {
					rSprite[0].setFrameSet(fsWalk, 1);
					rSprite[0].faceTo = 1;						
				}
				rSprite[0].paint(game, g);
			}
			break;
		case 1:
			if (rSprite[1].state != fsDeath) {	
				if (rSprite[1].x <= cWalkEnd && rSprite[1].visible) {
					rSprite[1].setFrameSet(fsWalk, -1);		
				}
				else if (rSprite[1].x >= cWalkStart) {
					rSprite[1].setFrameSet(fsWalk, 1);
					rSprite[1].faceTo = 1;								
				}
				rSprite[1].paint(game, g);
			}
			break;
		case 2:
			rSprite[2].paint(game, g);
			break;
		case 3:
			rSprite[3].paint(game, g);
			break;
		case 4:
			rSprite[4].paint(game, g);
			break;
		}
		
		// プレイヤーが得るスコア
		if (gainScore > 0) {
			((Player)((CrazyPiratesGame)game).player).score += gainScore;
			gainScore = 0;
		}
		
		return true;
	}
	
	/**
	 * Splits the score into six decimal digits. Leading places below the score's magnitude become
	 * '\0', so 4270 yields \0,\0,'4','2','7','0'.
	 */
	protected char[] scoreToChr(int score) {
		int sA = score/100000;
		int sB = score%100000/10000;
		int sC = score%10000/1000;
		int sD = score%1000/100;
		int sE = score%100/10;
		int sF = score%10;		
		
		scoreS[5] = (char)('0'+sF);
		if (score>=10) {
			scoreS[4] = (char)('0'+sE);
		} else {
			scoreS[4] = '\0';
		}
		if (score>=100) {
			scoreS[3] = (char)('0'+sD);
		} else {
			scoreS[3] = '\0';
		}
		if (score>=1000) {
			scoreS[2] = (char)('0'+sC);
		} else {
			scoreS[2] = '\0';
		}
		if (score>=10000) {
			scoreS[1] = (char)('0'+sB);
		} else {
			scoreS[1] = '\0';
		}
		if (score>=100000) {
			scoreS[0] = (char)('0'+sA);
		} else {
			scoreS[0] = '\0';
		}		
		
		// Returns the shared buffer, so each call overwrites the previous result.
		return scoreS;
	}
}
