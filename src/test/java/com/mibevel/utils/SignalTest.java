/*
 * Checks Signal dispatch order, removal from inside a listener, and how far a cancel reaches.
 */
package com.mibevel.utils;

import static org.junit.Assert.*;

import org.junit.Test;

public class SignalTest {
	
	@Test
	public void dispatchGoesInOrderLetsListenersLeaveAndStopsOnCancel() {
		final StringBuilder heard = new StringBuilder();
		final Signal<String> signal = new Signal<String>();
		signal.add( new Signal.Listener<String>() {
			@Override
			public void onSignal( String s ) {
				heard.append( "a" + s );
				// Removing itself mid-dispatch still lets b and c hear "1", and a hears nothing
				// afterward.
				signal.remove( this );
			}
		} );
		signal.add( new Signal.Listener<String>() {
			@Override
			public void onSignal( String s ) {
				heard.append( "b" + s );
				if( s.equals( "2" ) ) {
					signal.cancel();
				}
			}
		} );
		signal.add( new Signal.Listener<String>() {
			@Override
			public void onSignal( String s ) {
				heard.append( "c" + s );
			}
		} );
		
		signal.dispatch( "1" );
		signal.dispatch( "2" );
		signal.dispatch( "3" );
		// For "1", a, b and c all hear it. For "2", b's cancel stops c. For "3", b and c both hear
		// it, so a cancel only covers its own dispatch.
		assertEquals( "a1b1c1b2b3c3", heard.toString() );
	}
}
