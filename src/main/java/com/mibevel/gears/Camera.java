/*
 * Holds a screen-sized ARGB bitmap and a Canvas that visuals paint onto. update() wipes the
 * picture and resets the canvas to a plain zoom scale, so it must run before painting. draw()
 * uploads the bitmap to its cached texture and has the shared Script fill the viewport with it.
 * destroy() frees both the texture name and the bitmap.
 */
package com.mibevel.gears;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.mibevel.glscripts.Script;
import com.mibevel.gltextures.TextureCache;

/**
 * A screen-sized picture that visuals draw onto, shown over the whole viewport. A world point
 * lands on the screen at (point - scroll) * zoom.
 */
public class Camera extends Gear {
	
	public static Camera main;
	
	public int width;
	public int height;
	
	public float zoom;
	public PointF scroll = new PointF();
	
	public Bitmap bitmap;
	public Canvas canvas;
	
	public Camera( int width, int height, float zoom ) {
		this.width = width;
		this.height = height;
		this.zoom = zoom;
		
		bitmap = Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888 );
		canvas = new Canvas( bitmap );
	}
	
	@Override
	public void update() {
		bitmap.eraseColor( 0 );
		// Resetting to identity first keeps the scale from compounding: without it a zoom of 2
		// would act as 4 on the second frame.
		canvas.setMatrix( null );
		canvas.scale( zoom, zoom );
	}
	
	@Override
	public void draw() {
		int texture = TextureCache.get( bitmap );
		GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, texture );
		GLUtils.texImage2D( GLES20.GL_TEXTURE_2D, 0, bitmap, 0 );
		Script.get().draw( texture );
	}
	
	@Override
	public void destroy() {
		TextureCache.remove( bitmap );
		bitmap.recycle();
	}
}
