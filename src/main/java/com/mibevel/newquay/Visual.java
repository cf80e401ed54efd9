package com.mibevel.newquay;

import com.mibevel.gears.Camera;
import com.mibevel.gears.Gear;

/**
 * Something drawn onto its camera's canvas, in world units.
 */
public class Visual extends Gear {
	
	public float x;
	public float y;
	public float width;
	public float height;
	
	// Degrees
	public float angle;
	
	// How much of the camera's scroll moves it: 0 pins it to the screen
	public float parallax = 1;
	
	public Visual( float x, float y, float width, float height ) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
	
	public Camera camera() {
		return camera != null ? camera : Camera.main;
	}
	
	public boolean overlapsPoint( float x, float y ) {
		return x >= this.x && x < this.x + width && y >= this.y && y < this.y + height;
	}
	
	public boolean overlapsScreenPoint( int x, int y ) {
		Camera c = camera();
		return overlapsPoint( x / c.zoom + c.scroll.x * parallax, y / c.zoom + c.scroll.y * parallax );
	}
}
