/*
 * Draws ExampleGame's scene with real bitmaps and reads pixels back from the main camera's
 * picture. It checks placement, scroll, parallax and zoom, Image frames with scale, rotation and
 * alpha, and nine-patch stretching. It also checks BitmapCache loading and how a screen point maps
 * onto a visual's world rectangle.
 */
package com.mibevel.newquay;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.mibevel.example.ExampleGame;
import com.mibevel.example.ExampleScene;
import com.mibevel.example.R;
import com.mibevel.gears.Camera;
import com.mibevel.gears.Frames;
import com.mibevel.utils.BitmapCache;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith( RobolectricTestRunner.class )
@GraphicsMode( GraphicsMode.Mode.NATIVE )
public class VisualsTest {
	
	static final int RED = 0xFFDC2828;
	static final int GREEN = 0xFF28AA46;
	
	@Rule
	public Frames<ExampleGame> frames = new Frames<ExampleGame>( ExampleGame.class );
	
	ExampleScene scene;
	
	@Before
	public void start() {
		scene = frames.scene();
	}
	
	int pixel( int x, int y ) {
		return Camera.main.bitmap.getPixel( x, y );
	}
	
	@Test
	public void visualsDrawOntoTheirCameraAtScrollTimesParallax() {
		// At zoom 1 with no scroll, screen equals world. The panel covers 120 to 180 by 20 to 60,
		// so 178, 58 is green and 181, 61 is clear.
		frames.run( 1 );
		assertEquals( 0xFF3050A0, pixel( 5, 165 ) );
		assertEquals( RED, pixel( 41, 61 ) );
		assertEquals( GREEN, pixel( 121, 21 ) );
		assertEquals( GREEN, pixel( 178, 58 ) );
		assertEquals( 0, pixel( 181, 61 ) );
		
		scene.panel.parallax = 0;
		Camera.main.zoom = 2;
		Camera.main.scroll.set( 10, 0 );
		frames.run( 1 );
		// Screen = (world - scroll * parallax) * zoom, on a cleared picture
		assertEquals( 0, pixel( 50, 70 ) );
		// The hero lands at (40 - 10) * 2 = 60, 120. The panel ignores scroll, landing at 240, 40
		// rather than 220.
		assertEquals( RED, pixel( 61, 121 ) );
		assertEquals( 0, pixel( 59, 121 ) );
		assertEquals( GREEN, pixel( 241, 41 ) );
		assertEquals( 0, pixel( 221, 41 ) );
	}
	
	@Test
	public void imageDrawsItsFrameScaledAboutOriginWithAlpha() {
		Camera.main.scroll.set( 0, 0 );
		scene.hero.frame( new Rect( 0, 0, 16, 16 ) );
		scene.hero.scale.set( 2, 2 );
		scene.hero.alpha( 0.5f );
		frames.run( 1 );
		// Origin 8, 8 stays at 48, 68: the frame covers 32..64, 52..84
		assertEquals( 127, Color.alpha( pixel( 33, 53 ) ), 1 );
		assertEquals( 127, Color.alpha( pixel( 63, 83 ) ), 1 );
		assertEquals( 0, pixel( 31, 53 ) );
		assertEquals( 0, pixel( 65, 85 ) );
		
		scene.hero.scale.set( 2, 1 );
		scene.hero.angle = 90;
		frames.run( 1 );
		// Scaled along its own axes, then turned: 16 wide and 32 high about 48, 68
		assertEquals( 127, Color.alpha( pixel( 41, 53 ) ), 1 );
		// x 33 lies inside the unturned span of 32 to 64 but left of the turned span of 40 to 56,
		// so it must be clear.
		assertEquals( 0, pixel( 33, 68 ) );
	}
	
	@Test
	public void ninePatchStretchesItsMiddleAndKeepsItsCorners() {
		Bitmap bmp = Bitmap.createBitmap( 3, 3, Bitmap.Config.ARGB_8888 );
		bmp.eraseColor( GREEN );
		bmp.setPixel( 0, 0, RED );
		bmp.setPixel( 2, 2, Color.BLUE );
		// A 3 by 3 bitmap with 1-pixel borders, drawn 30 by 20 at 200, 100. The red corner stays
		// at its first pixel and the blue at its last, 229, 119, with the green middle stretched
		// between.
		NinePatch patch = new NinePatch( bmp, 1, 1, 1, 1 );
		patch.x = 200;
		patch.y = 100;
		patch.width = 30;
		patch.height = 20;
		scene.add( patch );
		frames.run( 1 );
		assertEquals( RED, pixel( 200, 100 ) );
		assertEquals( GREEN, pixel( 201, 101 ) );
		assertEquals( GREEN, pixel( 228, 118 ) );
		assertEquals( Color.BLUE, pixel( 229, 119 ) );
		assertEquals( 0, pixel( 230, 120 ) );
	}
	
	@Test
	public void artLoadsOnceFromAssetsAndResources() {
		Bitmap hero = BitmapCache.get( "hero.png" );
		assertSame( hero, BitmapCache.get( "hero.png" ) );
		assertEquals( RED, hero.getPixel( 0, 0 ) );
		Bitmap star = BitmapCache.get( R.drawable.star );
		assertSame( star, BitmapCache.get( R.drawable.star ) );
		assertEquals( 24, star.getWidth() );
		assertEquals( Color.CYAN, Image.create( 2, 2, Color.CYAN ).bitmap().getPixel( 1, 1 ) );
		try {
			BitmapCache.get( "missing.png" );
			fail();
		} catch( RuntimeException e ) {
			assertTrue( e.getMessage().contains( "missing.png" ) );
		}
	}
	
	@Test
	public void screenPointFindsVisualThroughZoomAndScrollWithFarEdgesOut() {
		Visual v = new Visual( 10, 20, 30, 40 );
		assertTrue( v.overlapsPoint( 10, 20 ) );
		assertTrue( v.overlapsPoint( 39.9f, 59.9f ) );
		assertFalse( v.overlapsPoint( 40, 30 ) );
		assertFalse( v.overlapsPoint( 20, 60 ) );
		
		Camera.main.zoom = 2;
		Camera.main.scroll.set( 5, 10 );
		// At zoom 2 and scroll 5, 10, screen 10, 20 maps to world 10, 20, the near corner, while 9
		// maps to 9.5 and 70 to the far edge 40, both out. With parallax 0, 78, 118 maps to 39,
		// 59, inside, and 18, 38 to 9, 19, outside.
		assertTrue( v.overlapsScreenPoint( 10, 20 ) );
		assertFalse( v.overlapsScreenPoint( 9, 20 ) );
		assertFalse( v.overlapsScreenPoint( 70, 20 ) );
		v.parallax = 0;
		assertTrue( v.overlapsScreenPoint( 78, 118 ) );
		assertFalse( v.overlapsScreenPoint( 18, 38 ) );
	}
}
