/*
 * Checks that both list iterators remove the element last returned by next() and relink the list.
 * Removing the head advances first, removing the tail moves last back, and removing a middle node
 * joins its neighbours. Length drops by one each time.
 */
package com.mibevel.gears;

import static org.junit.Assert.*;

import java.util.Iterator;

import org.junit.Test;

public class ListsTest {
	
	@Test
	public void gearListIteratorRemovesWhatNextReturned() {
		Gear a = new Gear(), b = new Gear(), c = new Gear();
		GearList list = new GearList();
		list.add( a );
		list.add( b );
		list.add( c );
		
		Iterator<Gear> it = list.iterator();
		assertSame( a, it.next() );
		it.remove();
		assertSame( b, list.first.gear );
		assertEquals( 2, list.length );
		
		// Skips b, so the next remove takes the tail.
		it.next();
		assertSame( c, it.next() );
		it.remove();
		assertSame( b, list.last.gear );
		assertNull( list.first.next );
		assertEquals( 1, list.length );
	}
	
	@Test
	public void gameObjectListIteratorRemovesWhatNextReturned() {
		GameObject a = new GameObject(), b = new GameObject(), c = new GameObject();
		GameObjectList list = new GameObjectList();
		list.add( a );
		list.add( b );
		list.add( c );
		
		Iterator<GameObject> it = list.iterator();
		it.next();
		assertSame( b, it.next() );
		it.remove();
		assertSame( c, list.first.next.obj );
		assertSame( a, list.last.prev.obj );
		assertEquals( 2, list.length );
	}
}
