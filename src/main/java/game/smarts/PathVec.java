/*
 * Mutable pair of public integer coordinates, X and Y, set by the constructor.
 */
package game.smarts;

public class PathVec {
	public int    X;
	public int    Y;
	
	public PathVec(int X_, int Y_) {
		X = X_;
		Y = Y_;
	}
}
