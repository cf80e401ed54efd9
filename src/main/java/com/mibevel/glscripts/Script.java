/*
 * Lazily builds one GL program that fills the whole viewport with a single texture. The vertex
 * shader turns a four-corner strip into texture coordinates, and the fragment shader samples the
 * texture there. get() and draw() make GL calls, so they need the current context. reset() drops
 * the instance so the next get() compiles and links for a new context. A compile or link failure
 * throws IllegalStateException carrying GL's log.
 */
package com.mibevel.glscripts;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import android.opengl.GLES20;

/**
 * The GL program that draws a texture over the whole viewport.
 */
public class Script {
	
	/**
	 * Clip corner (-1, -1) gets UV (0, 1) and (1, 1) gets (1, 0), so the bitmap shows upright.
	 */
	private static final String VERTEX =
		"attribute vec2 aXY;" +
		"varying vec2 vUV;" +
		"void main() {" +
		// Clip space y points up, while row 0 of a bitmap is its top
		"  vUV = vec2( aXY.x + 1.0, 1.0 - aXY.y ) * 0.5;" +
		"  gl_Position = vec4( aXY, 0.0, 1.0 );" +
		"}";
	
	private static final String FRAGMENT =
		"precision mediump float;" +
		"varying vec2 vUV;" +
		"uniform sampler2D uTex;" +
		"void main() {" +
		"  gl_FragColor = texture2D( uTex, vUV );" +
		"}";
	
	/**
	 * Corners in triangle-strip order: bottom-left, bottom-right, top-left, top-right, which makes
	 * two triangles covering the viewport.
	 */
	private static final float[] QUAD = { -1, -1, 1, -1, -1, 1, 1, 1 };
	
	private static Script instance;
	
	protected int program;
	protected int aXY;
	protected int uTex;
	protected FloatBuffer quad;
	
	public static Script get() {
		if( instance == null ) {
			instance = new Script();
		}
		return instance;
	}
	
	/**
	 * Forgets the program of a lost GL context, so the next get() builds it again.
	 */
	public static void reset() {
		instance = null;
	}
	
	protected Script() {
		program = GLES20.glCreateProgram();
		GLES20.glAttachShader( program, shader( GLES20.GL_VERTEX_SHADER, VERTEX ) );
		GLES20.glAttachShader( program, shader( GLES20.GL_FRAGMENT_SHADER, FRAGMENT ) );
		GLES20.glLinkProgram( program );
		
		int[] status = new int[1];
		GLES20.glGetProgramiv( program, GLES20.GL_LINK_STATUS, status, 0 );
		if( status[0] == 0 ) {
			throw new IllegalStateException( GLES20.glGetProgramInfoLog( program ) );
		}
		
		aXY = GLES20.glGetAttribLocation( program, "aXY" );
		uTex = GLES20.glGetUniformLocation( program, "uTex" );
		
		// GL reads vertex data from native memory, so the floats go in a direct buffer in the
		// device's byte order. position(0) rewinds it after put() so GL starts at the first float.
		quad = ByteBuffer.allocateDirect( QUAD.length * 4 ).order( ByteOrder.nativeOrder() ).asFloatBuffer();
		quad.put( QUAD ).position( 0 );
	}
	
	private static int shader( int type, String src ) {
		int shader = GLES20.glCreateShader( type );
		GLES20.glShaderSource( shader, src );
		GLES20.glCompileShader( shader );
		
		int[] status = new int[1];
		GLES20.glGetShaderiv( shader, GLES20.GL_COMPILE_STATUS, status, 0 );
		if( status[0] == 0 ) {
			throw new IllegalStateException( GLES20.glGetShaderInfoLog( shader ) );
		}
		return shader;
	}
	
	public void draw( int texture ) {
		GLES20.glUseProgram( program );
		
		GLES20.glActiveTexture( GLES20.GL_TEXTURE0 );
		GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, texture );
		GLES20.glUniform1i( uTex, 0 );
		
		GLES20.glEnableVertexAttribArray( aXY );
		GLES20.glVertexAttribPointer( aXY, 2, GLES20.GL_FLOAT, false, 0, quad );
		GLES20.glDrawArrays( GLES20.GL_TRIANGLE_STRIP, 0, 4 );
	}
}
