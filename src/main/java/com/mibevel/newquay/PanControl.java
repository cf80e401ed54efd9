/*
 * Turns touchscreen signals into a start, drag and end gesture; each instance subscribes on
 * construction and unsubscribes in destroy(). A down touch records the start point and asks
 * start() whether to track it; while tracked, later signals update the offsets, and once total
 * movement passes 10 units drag() runs on every move. When no touch remains, end() is called.
 */
package com.mibevel.newquay;

import android.graphics.PointF;

import com.mibevel.gears.Camera;
import com.mibevel.gears.Gizmo;
import com.mibevel.input.Touchscreen;
import com.mibevel.utils.Signal;

public abstract class PanControl extends Gizmo implements Signal.Listener<Touchscreen.Touch> {
	
	public float x;
	public float y;
	public float startX;
	public float startY;
	
	/**
	 * thisOffset is the move since the previous signal; fullOffset is the total since the gesture
	 * began.
	 */
	public PointF thisOffset = new PointF();
	public PointF fullOffset = new PointF();
	
	public boolean started = false;
	public boolean dragged = false;
	
	public PanControl() {
		super();
		Touchscreen.event.add( this );
	}
	
	@Override
	public void destroy() {
		Touchscreen.event.remove( this );
	}
	
	@Override
	public void onSignal( Touchscreen.Touch touch ) {
		// Non-down signals are moves or releases, and matter only while a gesture is being
		// tracked.
		if (touch == null || !touch.down) {
			if (started) {
				if (!Touchscreen.touched) {
					started = false;
					end();
				} else {
				
					float difX = Touchscreen.x - x;
					float difY = Touchscreen.y - y;
					thisOffset.set( difX, difY );
					fullOffset.offset( difX, difY );
					x = Touchscreen.x;
					y = Touchscreen.y;
					
					if (dragged || fullOffset.length() > 10) {
						drag();
						dragged = true;
					}
				}
				
				// Once dragging has begun, the event is cancelled, including on the final release.
				if (dragged) {
					Touchscreen.event.cancel();
				}
			}
		} else {
			x = startX = Touchscreen.x;
			y = startY = Touchscreen.y;
			// dragged is reset on every new touch, so the 10-unit threshold applies afresh.
			started = start();
			dragged = false;
			
			if (started) {
				thisOffset.set( 0, 0 );
				fullOffset.set( 0, 0 );
			}
		}
	}
	
	public abstract boolean start();
	public abstract void drag();
	public abstract void end();
	
	public static class VisualDragger extends PanControl {
		
		public Visual visual;
		public Camera camera;
		
		public VisualDragger( Visual visual ) {
			super();
			this.visual = visual;
			this.camera = this.visual.camera != null ? this.visual.camera : Camera.main;
		}
		
		@Override
		public boolean start() {
			return visual.overlapsScreenPoint( (int)Touchscreen.x, (int)Touchscreen.y );
		}
		
		@Override
		public void drag() {
			// Screen offsets are divided by zoom to get world movement, e.g. a 20-unit move at
			// zoom 2 shifts the visual by 10.
			visual.x += thisOffset.x / camera.zoom;
			visual.y += thisOffset.y / camera.zoom;
		}
		
		@Override
		public void end() {}
	}
	
	public static class CameraDragger extends PanControl {
	
		public Camera camera;
		
		public CameraDragger() {
			this( Camera.main );
		}	
		
		public CameraDragger( Camera camera ) {
			super();
			this.camera = camera;
		}
		
		@Override
		public boolean start() {
			return true;
		}
		
		@Override
		public void drag() {
			// Scroll moves opposite to the finger so the view content follows it.
			camera.scroll.offset( -thisOffset.x / camera.zoom, -thisOffset.y / camera.zoom );
		}
		
		@Override
		public void end() {}
	}
}
