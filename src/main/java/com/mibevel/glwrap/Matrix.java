package com.mibevel.glwrap;

/**
 * Helpers on a column-major float[16] matrix. Each operation multiplies on the right.
 */
public class Matrix {
	
	public static void setIdentity( float[] m ) {
		android.opengl.Matrix.setIdentityM( m, 0 );
	}
	
	public static void translate( float[] m, float x, float y ) {
		android.opengl.Matrix.translateM( m, 0, x, y, 0 );
	}
	
	public static void scale( float[] m, float x, float y ) {
		android.opengl.Matrix.scaleM( m, 0, x, y, 1 );
	}
	
	// Degrees, about z
	public static void rotate( float[] m, float angle ) {
		android.opengl.Matrix.rotateM( m, 0, angle, 0, 0, 1 );
	}
}
