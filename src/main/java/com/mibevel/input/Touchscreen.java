/*
 * Queues copies of MotionEvents from the UI thread under a lock, made with obtain() so they
 * outlive the call. processEvents() replays them: it stores the first pointer's position in x and
 * y before each dispatch, sets touched, and signals down, a move as null, or up for both up and
 * cancel.
 */
package com.mibevel.input;

import java.util.ArrayList;

import android.view.MotionEvent;

import com.mibevel.utils.Signal;

/**
 * Touches are queued on the UI thread and dispatched on the GL thread by S.updateInput().
 */
public class Touchscreen {
	
	public static class Touch {
		public boolean down;
		
		public Touch( boolean down ) {
			this.down = down;
		}
	}
	
	// A move is dispatched as null
	public static Signal<Touch> event = new Signal<Touch>();
	
	public static boolean touched;
	
	// The first pointer
	public static float x;
	public static float y;
	
	private ArrayList<MotionEvent> events = new ArrayList<MotionEvent>();
	
	public void event( MotionEvent e ) {
		synchronized( events ) {
			events.add( MotionEvent.obtain( e ) );
		}
	}
	
	public void processEvents() {
		ArrayList<MotionEvent> queued;
		synchronized( events ) {
			// Copying and releasing the lock before dispatching lets the UI thread keep queueing
			// while listeners run.
			queued = new ArrayList<MotionEvent>( events );
			events.clear();
		}
		
		for( MotionEvent e : queued ) {
			x = e.getX();
			y = e.getY();
			
			switch( e.getActionMasked() ) {
			case MotionEvent.ACTION_DOWN:
				touched = true;
				event.dispatch( new Touch( true ) );
				break;
			case MotionEvent.ACTION_MOVE:
				event.dispatch( null );
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touched = false;
				event.dispatch( new Touch( false ) );
				break;
			}
			// Each copy is recycled once handled; reset() recycles those never processed.
			e.recycle();
		}
	}
	
	public void reset() {
		synchronized( events ) {
			for( MotionEvent e : events ) {
				e.recycle();
			}
			events.clear();
		}
		touched = false;
	}
}
