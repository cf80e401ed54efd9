package com.mibevel.example;

import java.io.File;
import java.io.FileOutputStream;

import android.graphics.Bitmap;

import com.mibevel.gears.Camera;
import com.mibevel.gears.Frames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Stands in for the device: starts ExampleGame under Robolectric, runs its frames for a little
 * over a second as GLSurfaceView's thread would, and writes the main camera's picture to
 * target/screen.png. Run it with the README's start command.
 */
@RunWith( RobolectricTestRunner.class )
@GraphicsMode( GraphicsMode.Mode.NATIVE )
public class Play {
	
	@Test
	public void play() throws Exception {
		Frames<ExampleGame> frames = new Frames<ExampleGame>( ExampleGame.class );
		frames.before();
		long end = System.currentTimeMillis() + 1200;
		while( System.currentTimeMillis() < end ) {
			frames.run( 1 );
			Thread.sleep( 16 );
		}
		
		try( FileOutputStream out = new FileOutputStream( new File( "target", "screen.png" ) ) ) {
			Camera.main.bitmap.compress( Bitmap.CompressFormat.PNG, 100, out );
		}
		frames.after();
	}
}
