/*
 * Decodes a bitmap from an asset name or a drawable resource ID on first request and returns that
 * same Bitmap afterwards. Both kinds share one map, keyed by String or boxed Integer. context must
 * be set first. A missing asset throws a RuntimeException naming it.
 */
package com.mibevel.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes each asset or drawable resource once.
 */
public class BitmapCache {
	
	public static Context context;
	
	private static HashMap<Object, Bitmap> all = new HashMap<Object, Bitmap>();
	
	public static Bitmap get( String assetName ) {
		Bitmap bmp = all.get( assetName );
		if( bmp == null ) {
			try( InputStream in = context.getAssets().open( assetName ) ) {
				bmp = BitmapFactory.decodeStream( in );
			} catch( IOException e ) {
				throw new RuntimeException( "Can't load asset " + assetName, e );
			}
			all.put( assetName, bmp );
		}
		return bmp;
	}
	
	public static Bitmap get( int resID ) {
		Bitmap bmp = all.get( resID );
		if( bmp == null ) {
			bmp = BitmapFactory.decodeResource( context.getResources(), resID );
			all.put( resID, bmp );
		}
		return bmp;
	}
}
