package game;

import bbs.framework.models.Phone;
import game.smarts.*;
import org.junit.Test;

public class ScratchTest {
	@Test
	public void play() throws Exception {
		Phone phone = new Phone("game.CrazyPirates");
		CrazyPiratesGame g = (CrazyPiratesGame) phone.game;
		phone.press(Phone.FIRE);
		phone.press(Phone.FIRE);
		phone.tickUntil(4, 500);
		phone.press(Phone.FIRE);
		Player p = (Player) g.player;
		for (int shot = 0; shot < 12 && g.gameState == 5; shot++) {
			int n = 0;
			while (!p.fillinBall && n++ < 3000 && g.gameState == 5) phone.tick(1);
			System.out.println("fill after " + n + " ball " + p.cannonBallNxt + " pirate " + p.smartPirateNxt + " state " + g.gameState + " fill " + p.fillinBall);
			if (!p.fillinBall) break;
			phone.press(Phone.FIRE);
		}
		phone.tick(300);
		System.out.println("final state " + g.gameState);
	}
}
