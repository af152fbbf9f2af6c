// A plain stand-in for the game engine's layer: only what MainActivity calls. The app starts no
// game, so nothing here runs a game; it lets the page runner compile and run.
package org.cocos2d.y;

public class GameLayer {
	public static GameLayer gamelayer;

	public void unscheduleAllSelectors() {
	}
}
