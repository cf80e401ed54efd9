/*
 * Feeds touches and keys to ExampleGame through its activity's dispatch methods and checks the
 * next frame's effect. A drag on the hero moves it by the travel over zoom, while a drag elsewhere
 * scrolls the camera against the finger. Travel under ten pixels moves nothing. BACK and MENU are
 * consumed and delivered on the frame, and BACK finishes the game.
 */
package com.mibevel.input;

import static org.junit.Assert.*;

import java.util.ArrayList;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.mibevel.example.ExampleGame;
import com.mibevel.example.ExampleScene;
import com.mibevel.gears.Camera;
import com.mibevel.gears.Frames;
import com.mibevel.utils.Signal;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith( RobolectricTestRunner.class )
public class InputTest {
	
	@Rule
	public Frames<ExampleGame> frames = new Frames<ExampleGame>( ExampleGame.class );
	
	ExampleScene scene;
	
	@Before
	public void start() {
		scene = frames.scene();
	}
	
	void touch( int action, float x, float y ) {
		frames.game.dispatchTouchEvent( MotionEvent.obtain( 0, 0, action, x, y, 0 ) );
	}
	
	@Test
	public void dragOnImageMovesItByTravelOverZoomAndNotTheCamera() {
		// Travel from 90, 130 to 112, 156 is 22, 26 screen pixels, half that in the world at zoom
		// 2. The hero goes from 40, 60 to 51, 73, and nothing moves before the frame runs.
		Camera.main.zoom = 2;
		// The hero is at 40, 60 in the world: 80, 120 on the screen
		touch( MotionEvent.ACTION_DOWN, 90, 130 );
		touch( MotionEvent.ACTION_MOVE, 102, 146 );
		touch( MotionEvent.ACTION_MOVE, 112, 156 );
		touch( MotionEvent.ACTION_UP, 112, 156 );
		assertEquals( 40, scene.hero.x, 0 );
		frames.run( 1 );
		assertEquals( 51, scene.hero.x, 0 );
		assertEquals( 73, scene.hero.y, 0 );
		assertEquals( 0, Camera.main.scroll.x, 0 );
		assertEquals( 0, Camera.main.scroll.y, 0 );
	}
	
	@Test
	public void dragBesideImageScrollsCameraAgainstFinger() {
		// The finger moves -20, +30 from a point clear of the hero, so the scroll goes the
		// opposite way, to 20, -30.
		touch( MotionEvent.ACTION_DOWN, 300, 20 );
		touch( MotionEvent.ACTION_MOVE, 280, 50 );
		touch( MotionEvent.ACTION_UP, 280, 50 );
		frames.run( 1 );
		assertFalse( Touchscreen.touched );
		assertEquals( 20, Camera.main.scroll.x, 0 );
		assertEquals( -30, Camera.main.scroll.y, 0 );
		assertEquals( 40, scene.hero.x, 0 );
	}
	
	@Test
	public void travelUnderTenPixelsMovesNothing() {
		touch( MotionEvent.ACTION_DOWN, 50, 70 );
		touch( MotionEvent.ACTION_MOVE, 55, 75 );
		touch( MotionEvent.ACTION_UP, 55, 75 );
		frames.run( 1 );
		assertEquals( 40, scene.hero.x, 0 );
		assertEquals( 0, Camera.main.scroll.x, 0 );
	}
	
	@Test
	public void backAndMenuAreConsumedAndReachListenersOnNextFrameAndBackFinishes() {
		final ArrayList<Integer> codes = new ArrayList<Integer>();
		Signal.Listener<Keys.Key> listener = new Signal.Listener<Keys.Key>() {
			@Override
			public void onSignal( Keys.Key key ) {
				codes.add( key.code );
			}
		};
		Keys.event.add( listener );
		
		assertTrue( frames.game.dispatchKeyEvent( new KeyEvent( KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU ) ) );
		// Volume isn't consumed but is still queued, so the frame delivers two codes, MENU first.
		assertFalse( frames.game.onKeyDown( KeyEvent.KEYCODE_VOLUME_UP, null ) );
		assertTrue( codes.isEmpty() );
		frames.run( 1 );
		assertEquals( KeyEvent.KEYCODE_MENU, (int)codes.get( 0 ) );
		assertEquals( 2, codes.size() );
		
		assertTrue( frames.game.dispatchKeyEvent( new KeyEvent( KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK ) ) );
		frames.run( 1 );
		Keys.event.remove( listener );
		assertTrue( frames.game.isFinishing() );
		// ExampleScene's listener finishes the game on BACK, and the scene ends up with no
		// members.
		assertTrue( scene.members.length == 0 );
	}
}
