/*
 * Adds position, size, scale, rotation, motion and a per-channel color transform to Gear.
 * postUpdate moves the gizmo using S.elapsed, update advances timed flicker and flash effects, and
 * draw rebuilds the transform matrix. Helpers convert between world and camera coordinates through
 * the camera's scroll and zoom.
 */
package com.mibevel.gears;

import android.graphics.PointF;
import android.graphics.RectF;

import com.mibevel.glwrap.Matrix;

public class Gizmo extends Gear {
	
	public static interface Resizable {
		public abstract void setPos( float x, float y );
		public abstract void setSize( float width, float height );
	}
	
	public int health;
	
	protected float flickerPassed;
	protected float flickerTime;
	protected float flickerInterval;
	
	public boolean flickering = false;
	public boolean flashed = false;
	
	protected float flashPassed;
	protected float flashTime;
	
	public float x = 0;
	public float y = 0;
	public float width = 0;
	public float height = 0;
	
	public PointF scale = new PointF( 1, 1 );
	public PointF origin = new PointF();
	
	public float[] matrix = new float[16];
	
	/**
	 * In the helpers below the m fields act as per-channel multipliers and the a fields as
	 * offsets, with 1 and 0 leaving a color unchanged; invert sets -1 and 1.
	 */
	public float am;
	public float bm;
	public float gm;
	public float rm;
	public float aa;
	public float ba;
	public float ga;
	public float ra;
	
	public PointF velocity;
	public PointF acceleration;
	public PointF drag;
	public PointF maxVelocity;
	
	public float angle;
	public float angVelocity;
	public float angAcceleration;
	public float angDrag;
	public float maxAngVelocity;
	
	public Gizmo() {
		super();
		
		Matrix.setIdentity( matrix );
		
		am = 1;
		bm = 1;
		gm = 1;
		rm = 1;
		aa = 0;
		ba = 0;
		ga = 0;
		ra = 0;
		
		velocity = new PointF();
		acceleration = new PointF();
		drag = new PointF();
		maxVelocity = new PointF( U.MAX_VELOCITY, U.MAX_VELOCITY );
		
		angle = 0;
		angVelocity = 0;
		angAcceleration = 0;
		angDrag = 0;
		maxAngVelocity = U.MAX_VELOCITY;
	}
	
	@Override
	public void destroy() {
		camera = null;
	}
	
	@Override
	public void postUpdate() {
		updateMotion();
	}
	
	protected void updateMotion() {
		
		// Half of the velocity change is applied before moving, half after
		float velocityDelta;
		float delta;
		
		velocityDelta = (U.computeVelocity( angVelocity, angAcceleration, angDrag, maxAngVelocity ) - angVelocity) / 2;
		angVelocity += velocityDelta;
		delta = angVelocity * S.elapsed;
		angVelocity += velocityDelta;
		angle += delta;
		
		// Example: if U.computeVelocity returns 10 for a velocity of 0 and S.elapsed is 0.1, x
		// moves 0.5 and velocity ends at 10.
		velocityDelta = (U.computeVelocity( velocity.x, acceleration.x, drag.x, maxVelocity.x ) - velocity.x) / 2;
		velocity.x += velocityDelta;
		delta = velocity.x * S.elapsed;
		velocity.x += velocityDelta;
		x += delta;
		
		velocityDelta = (U.computeVelocity( velocity.y, acceleration.y, drag.y, maxVelocity.y ) - velocity.y) / 2;
		velocity.y += velocityDelta;
		delta = velocity.y * S.elapsed;
		velocity.y += velocityDelta;
		y += delta;
	}
	
	public boolean onScreen() {
		return onScreen( S.camera );
	}
	
	public boolean onScreen( Camera camera ) {
		
		// Uses the unscaled width and height times zoom. Example: scroll.x 100, zoom 2, x 90,
		// width 10 gives p.x -20, so the right edge sits at 0 and the test fails.
		PointF p = getScreenXY( camera );
		
		return
			p.x + width * camera.zoom > 0 && 
			p.x < camera.width && 
			p.y + height * camera.zoom > 0 && 
			p.y < camera.height;
	}
	
	public PointF getScreenXY( Camera camera ) {
		
		return new PointF(
			(x - camera.scroll.x) * camera.zoom,
			(y - camera.scroll.y) * camera.zoom );
	}
	
	public PointF getGizmoXY(float x, float y) {
		return getGizmoXY( x, y, camera != null ? camera : S.camera );
	}
	
	/**
	 * Inverse of getScreenXY: screen (20, 0) with zoom 2 and scroll (100, 0) maps to (110, 0).
	 */
	public PointF getGizmoXY(float x, float y, Camera camera) {
		return new PointF(
			x / camera.zoom + camera.scroll.x,
			y / camera.zoom + camera.scroll.y );
	}
	
	public PointF center() {
		return new PointF( x + width() * 0.5f, y + height() * 0.5f );
	}
	
	public float width() {
		return width * scale.x;
	}
	
	public float height() {
		return height * scale.y;
	}

	public final RectF getRect() {
		return getRect( new RectF() );
	}
	
	public RectF getRect(RectF r) {
		// sort swaps edges flipped by a negative scale: x 10, width 20, scale.x -1 sets left 10
		// and right -10, sorted to -10 and 10.
		r.set( x, y, x + width * scale.x, y + height * scale.y );
		r.sort();
		return r;
	}
	
	public void reset( float x, float y ) {
		revive();
		this.x = x;
		this.y = y;
		// Acceleration, angle and flicker state are kept.
		velocity.x = velocity.y = 0;
	}
	
	public void hurt( int damage ) {
		health -= damage;
		if (health <= 0) {
			kill();
		}
	}
	
	public boolean overlapsPoint( PointF point ) {
		
		// Strict comparisons leave the edges out, and scale is ignored.
		return
			point.x > x && point.y > y &&
			point.x < x + width && point.y < y + height;
	}
	
	public boolean overlapsCameraPoint( float x, float y ) {
		return overlapsCameraPoint( x, y, camera != null ? camera : S.camera );
	}
	
	public boolean overlapsCameraPoint( float x, float y, Camera camera ) {
		return overlapsPoint( new PointF(
			x / camera.zoom + camera.scroll.x,
			y / camera.zoom + camera.scroll.y ) );
	}
	
	protected void updateMatrix() {
		Matrix.setIdentity( matrix );
		// The gizmo is scaled first, then rotated, both about origin, which is given in unscaled
		// local units.
		Matrix.translate( matrix, x, y );
		Matrix.translate( matrix, origin.x, origin.y );
		Matrix.rotate( matrix, angle );
		Matrix.scale( matrix, scale.x, scale.y );
		Matrix.translate( matrix, -origin.x, -origin.y );
	}
	
	@Override
	public void draw() {
		updateMatrix();
	}
	
	@Override
	public void update() {
		
		if( flickering ) {
			// Visible in the second half of each period: with fq 8 the interval is 0.125, so 0.1
			// passed gives phase 0.8 and shows, while 0.05 gives 0.4 and hides.
			visible = flickerPassed / flickerInterval % 1 > 0.5f;
			
			if( (flickerPassed += S.elapsed) >= flickerTime ) {
				flickering = false;
				visible = true;
			}
		}
		
		if( flashed ) {
			if( (flashPassed += S.elapsed) >= flashTime ) {
				flashed = false;
				// Resets the red, green and blue multipliers to 1 and offsets to 0, undoing any
				// color set since, not only the flash; alpha is left as is.
				tint( 0, 0, 0, 0 );
			}
		}
	}
	
	public void flicker( float time ) {
		flicker( time, 8 );
	}
	
	public void flicker( float time, float fq ) {
		if( time > 0 ) {
			flickerTime = time;
			if( flickering ) {
				// Restarting keeps the current phase within one period, so an ongoing blink does
				// not jump.
				flickerPassed %= flickerInterval;
			} else {
				flickerPassed = 0;
			}
			
			flickerInterval = 1f / fq;
			flickering = true;
			
		} else {
			flickering = false;
			visible = true;
		}
	}
	
	public void flash() {
		flash( 0xFFFFFF );
	}
	
	public void flash( int color ) {
		flash( 0.05f, color );
	}
	
	/**
	 * Expects 0xRRGGBB. The color is applied even when time is not positive, and then stays, since
	 * no flash timer starts.
	 */
	public void flash( float time, int color ) {
		color(
			(color >> 16) / 255f,
			(color >> 8 & 0xFF) / 255f,
			(color & 0xFF) / 255f );
		
		if( time > 0 ) {
			flashTime = time;
			flashPassed = 0;
			flashed = true;
		}
	}
	
	public void alpha( float value ) {
		am = value;
		aa = 0f;
	}
	
	public void invert() {
		bm = -1;
		gm = -1;
		rm = -1;
		ba = 1;
		ga = 1;
		ra = 1;
	}

	/**
	 * Example: 0.25 gives multiplier 0.5 and offset 0, 0.5 leaves colors unchanged, and 0.75 gives
	 * multiplier 0.5 and offset 0.5.
	 */
	public void brightness( float value ) {
		if( value < 0.5f ) {
			float b = value * 2;
			bm = b;
			gm = b;
			rm = b;
			ba = 0;
			ga = 0;
			ra = 0;
		} else {
			float b = 2 - value * 2;
			bm = b;
			gm = b;
			rm = b;
			float c = value * 2 - 1;
			ba = c;
			ga = c;
			ra = c;
		}
	}
	
	/**
	 * coeff 0.3 with r 1 sets multiplier 0.7 and offset 0.3, so a red value c becomes 0.7c + 0.3.
	 */
	public void tint( float r, float g, float b, float coeff ) {
		bm = 1 - coeff;
		gm = bm;
		rm = bm;
		ra = r * coeff;
		ga = g * coeff;
		ba = b * coeff;
	}
	
	public void color( float r, float g, float b ) {
		// Zero multipliers drop the source channels, leaving exactly r, g and b; alpha is
		// untouched.
		bm = 0;
		gm = 0;
		rm = 0;
		ra = r;
		ga = g;
		ba = b;
	}
	
	public void color( int color ) {
		color(
			(color >> 16) / 255f,
			(color >> 8 & 0xFF) / 255f,
			(color & 0xFF) / 255f );
	}

}
