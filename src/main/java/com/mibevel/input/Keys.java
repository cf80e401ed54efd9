package com.mibevel.input;

import java.util.ArrayList;

import android.view.KeyEvent;

import com.mibevel.utils.Signal;

/**
 * Keys are queued on the UI thread and dispatched on the GL thread by S.updateInput().
 */
public class Keys {
	
	public static class Key {
		public int code;
		public boolean pressed;
		
		public Key( int code, boolean pressed ) {
			this.code = code;
			this.pressed = pressed;
		}
	}
	
	public static Signal<Key> event = new Signal<Key>();
	
	private ArrayList<Key> events = new ArrayList<Key>();
	
	/**
	 * Only BACK and MENU are consumed; the system keeps volume and the other keys.
	 */
	public boolean event( int code, boolean pressed ) {
		synchronized( events ) {
			events.add( new Key( code, pressed ) );
		}
		return code == KeyEvent.KEYCODE_BACK || code == KeyEvent.KEYCODE_MENU;
	}
	
	public void processEvents() {
		ArrayList<Key> queued;
		synchronized( events ) {
			queued = new ArrayList<Key>( events );
			events.clear();
		}
		for( Key key : queued ) {
			event.dispatch( key );
		}
	}
	
	public void reset() {
		synchronized( events ) {
			events.clear();
		}
	}
}
