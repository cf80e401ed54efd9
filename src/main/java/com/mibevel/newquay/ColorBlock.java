/*
 * Fills a flat, unrotated rectangle of one color on the camera's canvas, shifted against the
 * camera scroll in proportion to parallax.
 */
package com.mibevel.newquay;

import android.graphics.Paint;

import com.mibevel.gears.Camera;

public class ColorBlock extends Visual {

	protected Paint paint = new Paint();
	
	public ColorBlock( float x, float y, float width, float height, int color ) {
		super( x, y, width, height );
		paint.setColor( color );
	}
	
	@Override
	public void draw() {
		super.draw();
		
		Camera c = camera();
		// With parallax 0 the block ignores scrolling and stays fixed on screen.
		float x = this.x - c.scroll.x * parallax;
		float y = this.y - c.scroll.y * parallax;
		c.canvas.drawRect( x, y, x + width, y + height, paint );
	}
}
