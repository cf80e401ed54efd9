package com.mibevel.utils;

import java.util.ArrayList;

public class Signal<T> {
	
	public interface Listener<T> {
		void onSignal( T t );
	}
	
	private ArrayList<Listener<T>> listeners = new ArrayList<Listener<T>>();
	
	private boolean canceled;
	
	public void add( Listener<T> listener ) {
		listeners.add( listener );
	}
	
	public void remove( Listener<T> listener ) {
		listeners.remove( listener );
	}
	
	/**
	 * Goes over a copy, so that a listener may remove itself.
	 */
	public void dispatch( T t ) {
		canceled = false;
		for( Listener<T> listener : new ArrayList<Listener<T>>( listeners ) ) {
			listener.onSignal( t );
			if( canceled ) {
				return;
			}
		}
	}
	
	/**
	 * The dispatch under way stops after the current listener.
	 */
	public void cancel() {
		canceled = true;
	}
}
