/*
 * Builds a Game that is given ExampleScene's class for its scene.
 */
package com.mibevel.example;

import com.mibevel.gears.Game;

public class ExampleGame extends Game {
	
	public ExampleGame() {
		super( ExampleScene.class );
	}
}
