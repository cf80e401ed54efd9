/*
 * Checks that a started Tweener passes progress to updateValues once per frame, ends at exactly 1,
 * and then gets no further calls.
 */
package com.mibevel.tweeners;

import static org.junit.Assert.*;

import java.util.ArrayList;

import com.mibevel.example.ExampleGame;
import com.mibevel.gears.Frames;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith( RobolectricTestRunner.class )
public class TweenerTest {
	
	@Rule
	public Frames<ExampleGame> frames = new Frames<ExampleGame>( ExampleGame.class );
	
	@Test
	public void startedTweenerGetsProgressEachFrameUpToOneThenLeaves() throws InterruptedException {
		final ArrayList<Float> progress = new ArrayList<Float>();
		new Tweener( 0.5f ) {
			@Override
			protected void updateValues( float p ) {
				progress.add( p );
			}
		}.start();
		
		frames.run( 1 );
		// The sleep between frame runs lets the second frame see progress 1. The third frame must
		// add nothing, so exactly two values are recorded.
		Thread.sleep( 600 );
		frames.run( 2 );
		
		assertEquals( 2, progress.size() );
		assertTrue( progress.get( 0 ) >= 0 && progress.get( 0 ) < 1 );
		assertEquals( 1, progress.get( 1 ), 0 );
	}
}
