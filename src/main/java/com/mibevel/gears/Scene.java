/*
 * Holds gears in a GearList and drives them each frame. update() runs preUpdate, update and
 * postUpdate on each member that exists and is active. draw() draws existing, visible members,
 * then presents each camera.
 */
package com.mibevel.gears;

public class Scene extends Gear {
	
	public GearList members = new GearList();
	
	public void create() {}
	public void pause() {}
	public void resume() {}
	
	public void add( Gear g ) {
		members.add( g );
	}
	
	public void remove( Gear g ) {
		members.remove( g );
	}
	
	@Override
	public void update() {
		for( Gear g : members ) {
			if( g.exists && g.active ) {
				g.preUpdate();
				g.update();
				g.postUpdate();
			}
		}
	}
	
	/**
	 * Members draw onto their cameras' pictures, then each camera presents its picture.
	 */
	@Override
	public void draw() {
		for( Gear g : members ) {
			if( g.exists && g.visible ) {
				g.draw();
			}
		}
		for( Camera c : S.cameras ) {
			c.draw();
		}
	}
	
	@Override
	public void destroy() {
		for( Gear g : members ) {
			g.destroy();
		}
		members.clear();
	}
}
