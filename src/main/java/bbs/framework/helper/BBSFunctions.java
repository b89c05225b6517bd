package bbs.framework.helper;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/*
 * Static helpers: whole-number trigonometry, resources and the phone's platform request
 */
public class BBSFunctions {

	// sin of 0..90 degrees, scaled by 100
	private static final byte[] sinTable = { 0, 2, 3, 5, 7, 9, 10, 12, 14, 16, 17, 19, 21,
			22, 24, 26, 28, 29, 31, 33, 34, 36, 37, 39, 41, 42, 44, 45, 47, 48, 50, 52, 53,
			54, 56, 57, 59, 60, 62, 63, 64, 66, 67, 68, 69, 71, 72, 73, 74, 75, 77, 78, 79,
			80, 81, 82, 83, 84, 85, 86, 87, 87, 88, 89, 90, 91, 91, 92, 93, 93, 94, 95, 95,
			96, 96, 97, 97, 97, 98, 98, 98, 99, 99, 99, 99, 100, 100, 100, 100, 100, 100 };

	/**
	 * Sine of deg degrees, any angle, scaled by 100: sin(90) is 100, sin(270) is -100.
	 */
	public static int sin(int deg) {
		deg %= 360;
		if (deg < 0)
			deg += 360;
		if (deg <= 90)
			return sinTable[deg];
		if (deg <= 180)
			return sinTable[180 - deg];
		if (deg <= 270)
			return -sinTable[deg - 180];
		return -sinTable[360 - deg];
	}

	public static int cos(int deg) {
		return sin(deg + 90);
	}

	/**
	 * The image of a resource path such as "menu/menu.png", or null when it cannot be read.
	 */
	public static Image loadImage(String name) {
		try {
			return Image.createImage("/" + name);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Hands url to the phone (a browser, a call...).
	 */
	public static void callUrl(MIDlet midlet, String url) {
		try {
			midlet.platformRequest(url);
		} catch (Exception e) {
		}
	}

	/**
	 * The text of a resource path such as "sprites/frog.sif".
	 */
	public static String readText(String name) {
		StringBuffer text = new StringBuffer();
		try {
			InputStream in = BBSFunctions.class.getResourceAsStream("/" + name);
			int c;
			while ((c = in.read()) != -1)
				text.append((char) c);
			in.close();
		} catch (Exception e) {
			throw new RuntimeException("cannot read " + name);
		}
		return text.toString();
	}

	/**
	 * The words of text, split at blanks and line ends.
	 */
	public static String[] split(String text) {
		return split(text.replace('\t', ' ').replace('\r', ' ').replace('\n', ' '), ' ');
	}

	/**
	 * The non-empty parts of text between separators, trimmed.
	 */
	public static String[] split(String text, char separator) {
		Vector parts = new Vector();
		int start = 0;
		for (int end = 0; end <= text.length(); end++) {
			if (end == text.length() || text.charAt(end) == separator) {
				if (text.substring(start, end).trim().length() > 0)
					parts.addElement(text.substring(start, end).trim());
				start = end + 1;
			}
		}
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}
}
