/*
 * Base for game objects: public flags and empty lifecycle hooks for subclasses to override, where
 * kill clears alive and exists and revive sets both again.
 */
package com.mibevel.gears;

public class GameObject {
	
	public long _id = -1;
	
	public boolean exists = true;
	public boolean active = true;
	public boolean visible = true;
	public boolean alive = true;
	
	public Camera camera = null;
	
	public void destroy() {};
	
	public void preUpdate() {};
	public void update() {};
	public void postUpdate() {};
	
	public void draw() {};
	
	public void kill() {
		alive = false;
		exists = false;
	}
	
	public void revive() {
		alive = true;
		exists = true;
	}
}
