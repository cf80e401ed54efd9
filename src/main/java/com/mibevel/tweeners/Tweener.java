package com.mibevel.tweeners;

import java.util.ArrayList;

public abstract class Tweener {
	
	private static ArrayList<Tweener> running = new ArrayList<Tweener>();
	
	// Seconds
	public float time;
	protected long startTime;
	
	public Tweener( float time ) {
		this.time = time;
	}
	
	public void start() {
		startTime = SystemTime.now;
		running.add( this );
	}
	
	/**
	 * Each running tween gets its progress, at most 1; the call with 1 is its last.
	 */
	public static void update() {
		for( Tweener t : new ArrayList<Tweener>( running ) ) {
			float progress = t.time > 0 ? Math.min( (SystemTime.now - t.startTime) * 0.000000001f / t.time, 1 ) : 1;
			t.updateValues( progress );
			if( progress == 1 ) {
				running.remove( t );
			}
		}
	}
	
	protected abstract void updateValues( float progress );
}
