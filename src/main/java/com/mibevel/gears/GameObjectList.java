/*
 * Keeps GameObjects in a chain of Link nodes whose first, last and length fields are public, so
 * callers may walk or splice links directly. Each mutating method fixes both neighbours' pointers
 * and the list ends itself, and iteration can unlink the node it just returned.
 */
package com.mibevel.gears;

import java.util.Iterator;

/**
 * Doubly linked list. Entries are compared by identity, and length is kept by add, addUnique,
 * insertBefore, remove, clear and the iterator's remove.
 */
public class GameObjectList implements Iterable<GameObject> {
	
	public static class Link {
		public GameObject obj;
		public Link next;
		public Link prev;
		
		public Link( GameObject g ) {
			obj = g;
		}
		
		/**
		 * Splices itself between p and n by pointing them back at it; the owning list's first and
		 * last are left to the caller.
		 */
		public Link( GameObject g, Link n, Link p ) {
			obj = g;
			if( (next = n) != null ) {
				n.prev = this;
			}
			if( (prev = p) != null ) {
				p.next = this;
			}
		}
	}
	
	private static class GameObjectListIterator implements Iterator<GameObject> {
		
		private GameObjectList list;
		private Link nextLink;
		/**
		 * Node returned by the latest next(), which remove unlinks; nextLink already points past
		 * it, so iteration carries on.
		 */
		private Link lastLink;

		public GameObjectListIterator(GameObjectList list) {
			this.list = list;
			this.nextLink = list.first;
		}
		
		@Override
		public boolean hasNext() {
			return nextLink != null;
		}

		@Override
		public GameObject next() {
			GameObject obj = nextLink.obj;
			lastLink = nextLink;
			nextLink = nextLink.next;
			return obj;
		}

		@Override
		public void remove() {
			if( lastLink == list.first ) {
				list.first = lastLink.next;
			} else {
				lastLink.prev.next = lastLink.next;
			}
			if( lastLink == list.last ) {
				list.last = lastLink.prev;
			} else {
				lastLink.next.prev = lastLink.prev;
			}
			list.length--;
		}
		
	}
	
	public Link first;
	public Link last;
	
	public int length;
	
	public GameObjectList() {
	}
	
	/**
	 * Returns null when index is past the end. A negative index also yields null, since index
	 * never reaches 0.
	 */
	public Link get( int index ) {
		// Example: on [a, b, c] index 2 steps past a and b and stops at c.
		Link res = first;
			
		while( res != null ) {
			if( index-- == 0 ) {
				break;
			} else {
				res = res.next;
			}
		}
		
		return res;
	}
	
	public void add( GameObject g ) {
		if( first == null ) {
			last = first = new Link( g );
		} else {
			last = last.next = new Link( g, null, last );
		}
		length++;
	}
	
	/**
	 * Scans the whole chain by reference, so it costs linear time; the loop only ends through one
	 * of its returns.
	 */
	public boolean addUnique( GameObject g ) {
		if( first == null ) {
			last = first = new Link( g );
			length = 1;
			return true;
			
		} else {
			for( Link link=first; true; link=link.next ) {
				if( link.obj == g ) {
					
					return false; // The element is already in the list
					
				} else if( link.next == null ) {
					
					last = last.next = new Link( g, null, last );
					length++;
					return true; // The element is added
				}
			}
		}
	}
	
	/**
	 * l must be a node of this list; last never changes, since the new node always has l after it.
	 */
	public void insertBefore( GameObject g, Link l ) {
		if( l == first ) {
			first = new Link( g, l, null );
		} else {
			new Link( g, l, l.prev );
		}
		length++;
	}
	
	public boolean remove( GameObject g ) {
		// Only the first matching node is unlinked; its own next and prev keep their old values.
		Link link = find( g );
		if( link == null ) {
			return false;
			
		} else {
			if( link == first ) {
				first = link.next;
			} else {
				link.prev.next = link.next;
			}
			if( link == last ) {
				last = link.prev;
			} else {
				link.next.prev = link.prev;
			}
			length--;
			return true;
		}
	}
	
	public Link find( GameObject g ) {
		for( Link link=first; link != null; link=link.next ) {
			if( link.obj == g ) {
				return link;
			}
		}
		return null;
	}
	
	public void clear() {
		Link link;
		while( first != null ) {
			link = first.next;
			
			first.prev = null;
			first.next = null;
			first = link;
		}
		last = null;
		length = 0;
	}
	
	@Override
	public Iterator<GameObject> iterator() {
		return new GameObjectListIterator(this);
	}
}
