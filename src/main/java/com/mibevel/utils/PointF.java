/*
 * A mutable pair of floats whose set() returns the point for chaining.
 */
package com.mibevel.utils;

public class PointF {
	
	public float x;
	public float y;
	
	public PointF( float x, float y ) {
		set( x, y );
	}
	
	public PointF set( float x, float y ) {
		this.x = x;
		this.y = y;
		return this;
	}
}
