/*
 * Runs ExampleGame through the Frames rule, which starts it with one frame before each test and
 * ends it after. The tests check member update and draw flags, the timed step, and velocity with
 * drag and acceleration. They also cover camera reset between runs, finish, pause and resume,
 * background color, vibration, GL objects after context loss, and the transform matrix.
 */
package com.mibevel.gears;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Vibrator;

import com.mibevel.example.ExampleGame;
import com.mibevel.example.ExampleScene;
import com.mibevel.glscripts.Script;
import com.mibevel.gltextures.TextureCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith( RobolectricTestRunner.class )
public class GameTest {
	
	@Rule
	public Frames<ExampleGame> frames = new Frames<ExampleGame>( ExampleGame.class );
	
	static class Counter extends Gear {
		int updates, draws;
		@Override
		public void update() {
			updates++;
		}
		@Override
		public void draw() {
			draws++;
		}
	}
	
	@Test
	public void firstFrameBuildsSceneAndLaterFramesRunMembersByExistsActiveVisible() {
		ExampleScene scene = frames.scene();
		assertNotNull( scene.hero );
		
		// The rule's first frame ran before c was added, so counts start at 0. Inactive skips only
		// update, invisible skips only draw, and after kill() neither runs.
		Counter c = new Counter();
		scene.add( c );
		frames.run( 1 );
		assertEquals( 1, c.updates );
		assertEquals( 1, c.draws );
		
		c.active = false;
		frames.run( 1 );
		assertEquals( 1, c.updates );
		assertEquals( 2, c.draws );
		
		c.active = true;
		c.visible = false;
		frames.run( 1 );
		assertEquals( 2, c.updates );
		assertEquals( 2, c.draws );
		
		c.visible = true;
		c.kill();
		frames.run( 1 );
		assertEquals( 2, c.updates );
		assertEquals( 2, c.draws );
	}
	
	@Test
	public void stepIsTimeSincePreviousFrameScaledByTimeScale() {
		assertEquals( 0, frames.game.step );
		
		S.timeScale = 2;
		// Moving the stored frame time back 100 ms makes the next step at least 0.1 s, doubled by
		// timeScale to at least 0.2.
		long before = frames.game.now -= 100000000L;
		frames.run( 1 );
		assertEquals( (frames.game.now - before) * 0.000000001 * 2, S.elapsed, 0.000001 );
		assertTrue( S.elapsed >= 0.2f );
	}
	
	@Test
	public void gizmoMovesWithDragStoppingAtZeroAndMaxVelocityCapping() {
		Gizmo g = new Gizmo();
		g.velocity.x = 10;
		g.drag.x = 1000;
		g.acceleration.y = 1000;
		g.maxVelocity.y = 50;
		frames.scene().add( g );
		
		// With a step of at least 0.1 s, drag 1000 removes at least 100 from x velocity 10,
		// stopping it at 0. Acceleration 1000 pushes y velocity past its cap of 50. The position
		// checks expect the mean of old and new velocity times the step: (10 + 0) / 2 = 5 and (0 +
		// 50) / 2 = 25.
		frames.game.now -= 100000000L;
		frames.run( 1 );
		assertEquals( 0, g.velocity.x, 0 );
		assertEquals( 5 * S.elapsed, g.x, 0.0001f );
		assertEquals( 50, g.velocity.y, 0 );
		assertEquals( 25 * S.elapsed, g.y, 0.0001f );
	}
	
	@Test
	public void eachStartHasOneFreshMainCameraThatGizmosMeasureAgainst() {
		Scene scene = Game.scene;
		Camera old = Camera.main;
		assertSame( S.camera, old );
		assertEquals( 320, old.width );
		assertEquals( 240, old.height );
		
		// Ending and restarting shows each start recycles the old camera's bitmap and leaves
		// exactly one new main camera.
		frames.after();
		assertNull( Game.scene );
		frames.before();
		assertNotSame( scene, Game.scene );
		assertTrue( old.bitmap.isRecycled() );
		assertNotSame( old, Camera.main );
		assertSame( S.camera, Camera.main );
		assertEquals( 1, S.cameras.size() );
		
		// At zoom 2 and scroll 10, 20, world 30, 40 lands on screen at (30 - 10) * 2 = 40 and (40
		// - 20) * 2 = 40. Later, x 170 puts the left edge at (170 - 10) * 2 = 320, the first
		// column past the 320-wide screen.
		Camera.main.zoom = 2;
		Camera.main.scroll.set( 10, 20 );
		Gizmo g = new Gizmo();
		g.x = 30;
		g.y = 40;
		g.width = g.height = 10;
		assertEquals( 40, g.getScreenXY( Camera.main ).x, 0 );
		assertEquals( 40, g.getScreenXY( Camera.main ).y, 0 );
		assertEquals( 30, g.getGizmoXY( 40, 40 ).x, 0 );
		assertTrue( g.overlapsCameraPoint( 45, 45 ) );
		assertFalse( g.overlapsCameraPoint( 40, 40 ) );
		assertTrue( g.onScreen() );
		g.x = 170;
		assertFalse( g.onScreen() );
	}
	
	@Test
	public void finishBetweenFramesStillEndsTheSceneSoTheNextGameBuildsItsOwn() {
		Scene scene = Game.scene;
		// finish() is called outside any frame here, yet the next frame must still end the scene.
		frames.game.finish();
		frames.run( 1 );
		assertNull( Game.scene );
		frames.after();
		frames.before();
		assertNotSame( scene, Game.scene );
	}
	
	public static class PausingScene extends Scene {
		int pauses, resumes;
		@Override
		public void pause() {
			pauses++;
		}
		@Override
		public void resume() {
			resumes++;
		}
	}
	
	public static class PausingGame extends Game {
		public PausingGame() {
			super( PausingScene.class );
		}
	}
	
	@Test
	public void pauseAndResumeReachTheScene() {
		// The rule's game is ended first so the static scene is free for PausingGame. It is
		// restarted at the end so the rule's own after() has a game to end.
		frames.after();
		Frames<PausingGame> pausing = new Frames<PausingGame>( PausingGame.class );
		pausing.before();
		PausingScene scene = pausing.scene();
		pausing.controller.pause().resume();
		assertEquals( 1, scene.pauses );
		assertEquals( 1, scene.resumes );
		pausing.after();
		frames.before();
	}
	
	@Test
	public void changedBgColorReachesGlOnNextFrame() {
		frames.game.bgColor = 0x336699FF;
		assertNotEquals( 0x336699FF, frames.game.actualBgColor );
		frames.run( 1 );
		assertEquals( 0x336699FF, frames.game.actualBgColor );
	}
	
	@Test
	public void vibrateVibrates() {
		frames.game.vibrate( 40 );
		Vibrator vibrator = (Vibrator)frames.game.getSystemService( Context.VIBRATOR_SERVICE );
		assertTrue( shadowOf( vibrator ).isVibrating() );
		assertEquals( 40, shadowOf( vibrator ).getMilliseconds() );
	}
	
	@Test
	public void camerasReachGlThroughTexturesAndScriptsOfTheCurrentContext() {
		Bitmap picture = Camera.main.bitmap;
		int texture = TextureCache.get( picture );
		assertTrue( texture > 0 );
		Script script = Script.get();
		
		// Pausing and resuming must make the next frame build a new Script. A new surface must
		// give the cached camera bitmap a new texture name.
		frames.controller.pause().resume();
		frames.run( 1 );
		assertNotSame( script, Script.get() );
		
		frames.game.onSurfaceCreated( null, null );
		assertNotEquals( texture, TextureCache.get( picture ) );
	}
	
	@Test
	public void gizmoMatrixTranslatesScalesAndRotatesAboutOrigin() {
		Gizmo g = new Gizmo();
		g.x = 10;
		g.y = 20;
		g.scale.set( 2, 3 );
		g.origin.set( 4, 5 );
		g.angle = 90;
		g.draw();
		// Scaled along its own axes, then turned, both about origin, which lands at 14, 25
		float[] expected = { 0, 2, 0, 0, -3, 0, 0, 0, 0, 0, 1, 0, 29, 17, 0, 1 };
		// Local 0, 0 sits at -4, -5 from the origin; scaled, that is -8, -15, and turned 90
		// degrees, 15, -8. Added to 14, 25, it gives the translation 29, 17 in the last column.
		assertArrayEquals( expected, g.matrix, 0.0001f );
	}
}
