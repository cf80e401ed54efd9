/*
 * Holds the game-wide static state: the running Game, screen size, frame step, cameras and the two
 * input queues. init() gives BitmapCache the game as its context, so it must come before any art
 * loads. resetCameras() destroys every camera and makes one new main camera, stored in both
 * S.camera and Camera.main, at whatever size setSize() last stored.
 */
package com.mibevel.gears;

import java.util.ArrayList;

import com.mibevel.input.Keys;
import com.mibevel.input.Touchscreen;
import com.mibevel.utils.BitmapCache;

/**
 * The game's static state.
 */
public class S {
	
	public static Game game;
	
	public static int width;
	public static int height;
	
	// Seconds since the last frame, times timeScale
	public static float elapsed = 0;
	public static float timeScale = 1;
	
	// The default camera, also known as Camera.main
	public static Camera camera;
	public static ArrayList<Camera> cameras = new ArrayList<Camera>();
	
	public static Touchscreen touch = new Touchscreen();
	public static Keys keys = new Keys();
	
	public static void init( Game game ) {
		S.game = game;
		BitmapCache.context = game;
	}
	
	public static void setSize( int w, int h ) {
		width = w;
		height = h;
	}
	
	public static void reset() {
		timeScale = 1;
	}
	
	public static void resetCameras() {
		for( Camera c : cameras ) {
			c.destroy();
		}
		cameras.clear();
		camera = Camera.main = new Camera( width, height, 1 );
		cameras.add( camera );
	}
	
	public static void updateCameras() {
		for( Camera c : cameras ) {
			c.update();
		}
	}
	
	public static void updateInput() {
		touch.processEvents();
		keys.processEvents();
	}
	
	public static void resetInput() {
		touch.reset();
		keys.reset();
	}
}
