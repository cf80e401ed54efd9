package com.mibevel.gltextures;

import java.util.IdentityHashMap;
import java.util.Map;

import android.graphics.Bitmap;
import android.opengl.GLES20;

/**
 * GL texture names by bitmap. The pixels are uploaded by whoever draws the texture.
 */
public class TextureCache {
	
	private static IdentityHashMap<Bitmap, Integer> all = new IdentityHashMap<Bitmap, Integer>();
	
	public static int get( Bitmap bmp ) {
		Integer texture = all.get( bmp );
		if( texture == null ) {
			texture = create();
			all.put( bmp, texture );
		}
		return texture;
	}
	
	public static void remove( Bitmap bmp ) {
		Integer texture = all.remove( bmp );
		if( texture != null ) {
			GLES20.glDeleteTextures( 1, new int[]{ texture }, 0 );
		}
	}
	
	/**
	 * The names of a lost GL context are gone, so each cached bitmap gets a new one.
	 */
	public static void reload() {
		for( Map.Entry<Bitmap, Integer> e : all.entrySet() ) {
			e.setValue( create() );
		}
	}
	
	private static int create() {
		int[] names = new int[1];
		GLES20.glGenTextures( 1, names, 0 );
		
		GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, names[0] );
		// Textures of any size need clamping and no mipmaps in GLES 2
		GLES20.glTexParameteri( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST );
		GLES20.glTexParameteri( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST );
		GLES20.glTexParameteri( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE );
		GLES20.glTexParameteri( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE );
		return names[0];
	}
}
