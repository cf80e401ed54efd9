/*
 * Stores gears in a chain of Link nodes with public first, last and length, so callers may also
 * read or walk links themselves. add and addUnique append at last, insertBefore splices ahead of a
 * given node, and remove, clear and the iterator unlink.
 */
package com.mibevel.gears;

import java.util.Iterator;

/**
 * Doubly linked list of gears. Entries are compared by identity, and length is kept by add,
 * addUnique, insertBefore, remove, clear and the iterator's remove.
 */
public class GearList implements Iterable<Gear> {
	
	public static class Link {
		public Gear gear;
		public Link next;
		public Link prev;
		
		public Link( Gear g ) {
			gear = g;
		}
		
		/**
		 * Builds the node already linked: n.prev and p.next are pointed at it, while the list ends
		 * stay with the caller.
		 */
		public Link( Gear g, Link n, Link p ) {
			gear = g;
			if( (next = n) != null ) {
				n.prev = this;
			}
			if( (prev = p) != null ) {
				p.next = this;
			}
		}
	}
	
	private static class GearListIterator implements Iterator<Gear> {
		
		private GearList list;
		private Link nextLink;
		private Link lastLink;

		public GearListIterator(GearList list) {
			this.list = list;
			this.nextLink = list.first;
		}
		
		@Override
		public boolean hasNext() {
			return nextLink != null;
		}

		@Override
		public Gear next() {
			Gear gear = nextLink.gear;
			lastLink = nextLink;
			nextLink = nextLink.next;
			return gear;
		}

		@Override
		public void remove() {
			// Unlinks the node from the latest next(); the list ends move when that node was first
			// or last.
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
	
	public GearList() {
	}
	
	public Link get( int index ) {
		// Walks index nodes from first; past the end, or for a negative index, the walk runs off
		// and null is returned.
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
	
	public void add( Gear g ) {
		if( first == null ) {
			last = first = new Link( g );
		} else {
			last = last.next = new Link( g, null, last );
		}
		length++;
	}
	
	/**
	 * Both branches of the loop body return, so the scan stops at the first identical reference or
	 * at the tail.
	 */
	public boolean addUnique( Gear g ) {
		if( first == null ) {
			last = first = new Link( g );
			length = 1;
			return true;
			
		} else {
			for( Link link=first; true; link=link.next ) {
				if( link.gear == g ) {
					
					return false; // The element is already in the list
					
				} else if( link.next == null ) {
					
					last = last.next = new Link( g, null, last );
					length++;
					return true; // The element is added
				}
			}
		}
	}
	
	public void insertBefore( Gear g, Link l ) {
		if( l == first ) {
			first = new Link( g, l, null );
		} else {
			new Link( g, l, l.prev );
		}
		length++;
	}
	
	/**
	 * Searches by reference and unlinks just the first match; false means the list was untouched.
	 */
	public boolean remove( Gear g ) {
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
	
	public Link find( Gear g ) {
		for( Link link=first; link != null; link=link.next ) {
			if( link.gear == g ) {
				return link;
			}
		}
		return null;
	}
	
	public void clear() {
		Link link;
		// Each node's links are nulled as the walk goes, so a Link kept elsewhere no longer
		// reaches the rest.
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
	public Iterator<Gear> iterator() {
		return new GearListIterator(this);
	}
}
