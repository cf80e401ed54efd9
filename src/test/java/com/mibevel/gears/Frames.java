package com.mibevel.gears;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts a game under Robolectric and runs its frames as GLSurfaceView's thread would; as a test
 * rule, around each test.
 */
public class Frames<T extends Game> extends ExternalResource {
	
	public Class<T> gameClass;
	public ActivityController<T> controller;
	public T game;
	
	public Frames( Class<T> gameClass ) {
		this.gameClass = gameClass;
	}
	
	@Override
	public void before() {
		controller = Robolectric.buildActivity( gameClass ).setup();
		game = controller.get();
		game.onSurfaceCreated( null, null );
		game.onSurfaceChanged( null, 320, 240 );
		run( 1 );
	}
	
	public void run( int frames ) {
		for( int i = 0; i < frames; i++ ) {
			game.onDrawFrame( null );
		}
	}
	
	@SuppressWarnings( "unchecked" )
	public <S extends Scene> S scene() {
		return (S)Game.scene;
	}
	
	/**
	 * Game's scene is static: finish() during a frame ends it, so the next game builds its own.
	 */
	@Override
	public void after() {
		if( Game.scene != null ) {
			Game.scene.add( new Gear() {
				@Override
				public void update() {
					S.game.finish();
				}
			} );
			run( 1 );
		}
		controller.pause().stop().destroy();
	}
}
