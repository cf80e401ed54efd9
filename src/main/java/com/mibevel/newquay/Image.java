/*
 * Draws a bitmap, or the sub-rectangle of it chosen by frame, on the camera canvas, either
 * directly or rotated and scaled about a pivot. frame() keeps the source rect, the destination
 * rect, width, height and origin in step, and bitmap() calls it so a new bitmap shows whole by
 * default. The paint field is shared by filter() and alpha(), and each replaces it, so whichever
 * is called last wins.
 */
package com.mibevel.newquay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.mibevel.gears.Camera;
import com.mibevel.utils.BitmapCache;
import com.mibevel.utils.PointF;

public class Image extends Visual {

	protected Bitmap bitmap;
	protected Paint paint;
	
	protected Rect frame;
	
	/**
	 * Sized to the frame and only moved by offsetTo in draw, so its size always matches the frame.
	 */
	private Rect dstRect = new Rect();
	
	public PointF scale = new PointF( 1, 1 );
	public PointF origin = new PointF( 0, 0 );
	
	public Image() {
		super( 0, 0, 0, 0 );
	}
	
	public Image( Bitmap bmp ) {
		this();
		bitmap( bmp );
	}
	
	public Image( String assetName ) {
		this( BitmapCache.get( assetName ) );
	}
	
	public Image( int resID ) {
		this( BitmapCache.get( resID ) );
	}
	
	@Override
	public void draw() {
		super.draw();
		
		Camera c = camera();
		
		float x = this.x - c.scroll.x * parallax;
		float y = this.y - c.scroll.y * parallax;
		Canvas canvas = c.canvas;
		
		// Without rotation or scaling the bitmap is placed straight at integer coordinates, so
		// fractional positions are truncated.
		if (angle == 0 && scale.x == 1 && scale.y == 1) {
			
			dstRect.offsetTo( (int)x, (int)y );
			canvas.drawBitmap( bitmap, frame, dstRect, paint );
			
		} else {
			
			canvas.save();

			// Pivots about origin: translate to the pivot, rotate and scale there (so the frame is
			// scaled along its own axes), then shift back so the frame's top left lands at x, y.
			canvas.translate( origin.x + x, origin.y + y );
			canvas.rotate( angle );
			canvas.scale( scale.x, scale.y );
			canvas.translate( -origin.x, -origin.y );
			// The canvas transform already positions the frame, and the fast path may have left
			// the rect offset, so it is reset to the local origin.
			dstRect.offsetTo( 0, 0 );
			
			canvas.drawBitmap( bitmap, frame, dstRect, paint );
			canvas.restore();
		}
	}
	
	public void frame( Rect rect ) {
		
		// The first call keeps the caller's Rect as frame; later calls copy into that same object.
		if (frame != null) {
			frame.set( rect );
		} else {
			frame = rect;
		}
		dstRect.set( rect );
		
		width = rect.width();
		height = rect.height();
		
		// The pivot defaults to the frame centre, e.g. a 32x16 frame gives origin 16, 8.
		origin.set( width / 2f, height / 2f );
	}
	
	public void filter( boolean value ) {
		paint = value ? new Paint( Paint.FILTER_BITMAP_FLAG ) : null;
	}
	
	// Alpha can be set only if the images has no filtering enabled
	public float alpha() {
		return paint != null ? paint.getAlpha() / 255f : 1f;
	}
	/**
	 * Below 1 a fresh unfiltered Paint is made, e.g. 0.5 gives alpha 127; at 1 or above the paint
	 * is dropped, clearing filtering too.
	 */
	public void alpha( float value ) {
		if (value < 1f) {
			paint = new Paint();
			paint.setAlpha( (int)(255 * value) );
		} else {
			paint = null;
		}
	}
	
	@Override
	public boolean overlapsPoint( float x, float y ) {
		return 
			x >= this.x && 
			x < this.x + width * scale.x &&
			y >= this.y &&
			y < this.y + height * scale.y;
	}
	
	public Bitmap bitmap(){
		return bitmap;
	}
	
	public void bitmap( Bitmap value ) {
		bitmap = value;
		
		frame( new Rect( 0, 0, bitmap.getWidth(), bitmap.getHeight() ) );
	}
	
	public void bitmap( int width, int height ) {
		bitmap( Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888 ) );		
	}
	
	public void recycle() {
		bitmap.recycle();
	}
	
	/**
	 * Builds a new bitmap of the given size and fills every pixel with the color.
	 */
	public static Image create( int width, int height, int color ) {
		Image img = new Image( Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888 ) );
		img.bitmap.eraseColor( color );
		return img;
	}
}
