package com.mibevel.gears;

public class U {
	
	public static final float MAX_VELOCITY = 10000;
	
	/**
	 * Acceleration wins over drag. Drag pulls the velocity toward 0 and stops there, and the
	 * result is clamped to -max..max.
	 */
	public static float computeVelocity( float velocity, float acceleration, float drag, float max ) {
		
		if( acceleration != 0 ) {
			velocity += acceleration * S.elapsed;
		} else if( drag != 0 ) {
			float d = drag * S.elapsed;
			if( velocity - d > 0 ) {
				velocity -= d;
			} else if( velocity + d < 0 ) {
				velocity += d;
			} else {
				velocity = 0;
			}
		}
		
		return Math.max( -max, Math.min( velocity, max ) );
	}
}
