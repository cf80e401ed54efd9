/*
 * At a 0.5 s step: acceleration 10 lifts 10 to 15 ignoring drag, drag 4 removes 2 toward zero or
 * stops at 0, and results clamp to plus or minus max.
 */
package com.mibevel.gears;

import static org.junit.Assert.*;

import org.junit.Test;

public class UTest {
	
	@Test
	public void computeVelocityAcceleratesOrDragsTowardZeroAndClamps() {
		S.elapsed = 0.5f;
		assertEquals( 15, U.computeVelocity( 10, 10, 100, 100 ), 0 );
		assertEquals( 8, U.computeVelocity( 10, 0, 4, 100 ), 0 );
		assertEquals( -8, U.computeVelocity( -10, 0, 4, 100 ), 0 );
		assertEquals( 0, U.computeVelocity( 1, 0, 4, 100 ), 0 );
		assertEquals( 0, U.computeVelocity( -1, 0, 4, 100 ), 0 );
		assertEquals( 20, U.computeVelocity( 30, 0, 0, 20 ), 0 );
		assertEquals( -20, U.computeVelocity( 0, -100, 0, 20 ), 0 );
	}
}
