/*
 * Draws a bitmap as a stretchable box: the constructor cuts it by the four margins into a 3x3 grid
 * of source rectangles, and draw() places the corners at their own size while the edges and centre
 * stretch to the current width and height. Width and height start at the bitmap size, and draw()
 * reads them each time, so changing them resizes the box. The paint field is shared by filter()
 * and alpha(); each replaces it, so the later call decides.
 */
package com.mibevel.newquay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.mibevel.gears.Camera;
import com.mibevel.utils.BitmapCache;

public class NinePatch extends Visual {
	
	protected Paint paint;
	
	/**
	 * Grid order is row by row: 0 to 2 top, 3 to 5 middle, 6 to 8 bottom, each row left, centre,
	 * right.
	 */
	private Rect src0, src1, src2, src3, src4, src5, src6, src7, src8;
	private RectF dst;
	
	protected Bitmap bitmap;
	
	protected int marginLeft;
	protected int marginRight;
	protected int marginTop;
	protected int marginBottom;
	
	public NinePatch( Bitmap bitmap, int left, int top, int right, int bottom ) {
		super( 0, 0, bitmap.getWidth(), bitmap.getHeight() );
		
		this.bitmap = bitmap;
		marginLeft = left;
		marginRight = right;
		marginTop = top;
		marginBottom = bottom;
		
		// Cuts come from the bitmap size, e.g. a 30x30 bitmap with all margins 8 gives src4
		// spanning 8 to 22 on both axes.
		int w = (int)width;
		int h = (int)height;
		
		src0 = new Rect( 0, 0, left, top );
		src1 = new Rect( left, 0, w - right, top);
		src2 = new Rect( w - right, 0, w, top );

		src3 = new Rect( 0, top, left, h - bottom );
		src4 = new Rect( left, top, w - right, h - bottom );
		src5 = new Rect( w - right, top, w, h - bottom );

		src6 = new Rect( 0, h - bottom, left, h);
		src7 = new Rect( left, h - bottom, w - right, h);
		src8 = new Rect( w - right, h - bottom, w, h );
		
		dst = new RectF();
	}
	
	public NinePatch( String assetName, int left, int top, int right, int bottom ) {
		this( BitmapCache.get( assetName ), left, top, right, bottom );
	}
	
	public NinePatch( int resID, int left, int top, int right, int bottom ) {
		this( BitmapCache.get( resID ), left, top, right, bottom );
	}
	
	@Override
	public void draw() {
		super.draw();
		
		Camera c = camera();
		
		float x = this.x - c.scroll.x * parallax;
		float y = this.y - c.scroll.y * parallax;
		Canvas canvas = c.canvas;
		
		// Drawing in local coordinates means rotation turns the box about its top-left corner;
		// restore leaves the camera canvas as it was.
		canvas.save();
		
		canvas.translate( x, y );
		canvas.rotate( angle );
		
		// Where the right column and bottom row start in the stretched box, e.g. width 100 with
		// marginRight 8 gives 92.
		float right = width - marginRight;
		float bottom = height - marginBottom;
		
		dst.set( src0 );
		canvas.drawBitmap( bitmap, src0, dst, paint );
		
		// Copying the source rect already puts left and top where the top row and left column
		// belong, so only the far edges need setting.
		dst.set( src1 );
		dst.right = right;
		canvas.drawBitmap( bitmap, src1, dst, paint );
		
		dst.set( src2 );
		dst.offsetTo( right, 0 );
		canvas.drawBitmap( bitmap, src2, dst, paint );
		
		
		dst.set( src3 );
		dst.bottom = bottom;
		canvas.drawBitmap( bitmap, src3, dst, paint );
		
		dst.set( src4 );
		dst.right = right;
		dst.bottom = bottom;
		canvas.drawBitmap( bitmap, src4, dst, paint );
		
		dst.set( src5 );
		// In the source this piece starts at w minus the right margin, so it is moved to the
		// stretched right column and its height stretched down to bottom.
		dst.offsetTo( right, marginTop );
		dst.bottom = bottom;
		canvas.drawBitmap( bitmap, src5, dst, paint );
		
		
		dst.set( src6 );
		dst.offsetTo( 0, bottom );
		canvas.drawBitmap( bitmap, src6, dst, paint );
		
		dst.set( src7 );
		// offsetTo keeps the source width, so right is set afterwards to stretch the bottom edge
		// across.
		dst.offsetTo( marginLeft, bottom );
		dst.right = right;
		canvas.drawBitmap( bitmap, src7, dst, paint );
		
		dst.set( src8 );
		dst.offsetTo( right, bottom );
		canvas.drawBitmap( bitmap, src8, dst, paint );
		
		
		canvas.restore();
	}
	
	public int marginLeft() {
		return marginLeft;
	}
	public int marginRight() {
		return marginRight;
	}
	public int marginTop() {
		return marginTop;
	}
	public int marginBottom() {
		return marginBottom;
	}
	
	public void filter( boolean value ) {
		paint = value ? new Paint( Paint.FILTER_BITMAP_FLAG ) : null;
	}
	
	// Alpha can be set only if the images has no filtering enabled
	public float alpha() {
		return paint != null ? paint.getAlpha() / 255f : 1f;
	}
	/**
	 * Below 1 a new unfiltered Paint is made, e.g. 0.25 gives alpha 63; at 1 or above the paint is
	 * dropped, clearing filtering as well.
	 */
	public void alpha( float value ) {
		if (value < 1f) {
			paint = new Paint();
			paint.setAlpha( (int)(255 * value) );
		} else {
			paint = null;
		}
	}	
}
