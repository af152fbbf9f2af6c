// A plain stand-in for the game engine's director: only what MainActivity calls (d() gives the
// one director, i() pauses and j() resumes). The app starts no game, so these do nothing.
package org.cocos2d.e;

public class c {
	private static final c director = new c();

	public static c d() {
		return director;
	}

	public void i() {
	}

	public void j() {
	}
}
