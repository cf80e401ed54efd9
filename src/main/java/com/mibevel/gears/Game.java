/*
 * Runs a game as an Activity that also renders its own GLSurfaceView, so per-frame work happens in
 * onDrawFrame on the GL thread. Each frame measures the time since the previous one and runs step,
 * which builds a scene from iState when a reset is pending, swaps to any requested scene, and
 * updates input, tweens, scene and cameras. The frame then clears to the background color and
 * draws. Scene state is static and outlives any one Activity, and finish makes the next frame
 * destroy the scene and re-arm the reset.
 */
package com.mibevel.gears;

import android.app.Activity;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.mibevel.glscripts.Script;
import com.mibevel.gltextures.TextureCache;
import com.mibevel.tweeners.SystemTime;
import com.mibevel.tweeners.Tweener;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Game extends Activity implements GLSurfaceView.Renderer {
	
	protected GLSurfaceView view;
	
	/**
	 * Packed as 0xRRGGBBAA; the default 0xFF is opaque black.
	 */
	public int bgColor = 0xFF;
	/**
	 * Color last passed to glClearColor; onDrawFrame sends it again only when bgColor differs from
	 * it.
	 */
	protected int actualBgColor;
	
	protected long step;
	/**
	 * Zero until the first frame, which makes that frame's step zero.
	 */
	public long now;
	
	protected boolean finished = false;
	
	protected Vibrator vibrator;
	
	protected static Scene scene = null;
	protected static Scene requestedScene = null;
	protected static boolean requestedReset = true;
	
	protected Class<? extends Scene> iState;
	
	public Game( Class<? extends Scene> state ) {
		super();
		
		iState = state;
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState ) {
		
		super.onCreate( savedInstanceState );
		
		view = new GLSurfaceView( this );
		view.setEGLContextClientVersion( 2 );
		// Passing false asks for a config without a depth buffer.
		view.setEGLConfigChooser( false );
		
		view.setRenderer( this );
		setContentView( view );
		
		S.init( this );
	}
	
	@Override
	public void onPause() {
		super.onPause();

		if (scene != null && !finished) {
			scene.pause();
		}
		
		view.onPause();
		Script.reset();
	}
	
	@Override
	public void onResume() {
		super.onResume();

		view.onResume();
		if (scene != null) {
			scene.resume();
		}
	}
	
	@Override
	public void finish() {
		finished = true;
		super.finish();
	}
	
	protected void step() {
		
		if( requestedReset ) {
			requestedReset = false;
			try {
				// newInstance needs iState to have an accessible no-argument constructor.
				requestedScene = iState.newInstance();
			} catch( Exception e ) {
				e.printStackTrace();
			}
			
			S.reset();
		}
		if( scene != requestedScene ) {
			switchScene();
		}
		
		S.updateInput();
		update();
	}
	
	protected void update() {
		// Example: a step of 16,666,667 with S.timeScale 1 gives about 0.0167, as the 1e-9 factor
		// reads step as nanoseconds.
		S.elapsed = (float)(S.timeScale * (step * 0.000000001));
		
		Tweener.update();
		
		scene.update();
		
		S.updateCameras();
	}
	
	protected void draw() {
		scene.draw();
	}
	
	protected void switchScene() {
		S.resetCameras();
		S.resetInput();
		if( scene != null ) {
			scene.destroy();
		}
		scene = requestedScene;
		scene.create();
		
		S.elapsed = 0f;
	}

	protected void vibrate( long ms ) {
		if( vibrator == null ) {
			vibrator = (Vibrator)getSystemService( VIBRATOR_SERVICE );
		}
		vibrator.vibrate( ms );
	}
	
	@Override
	public boolean onTouchEvent( MotionEvent event ) {
		S.touch.event( event );
		return true;
	}
	
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ) {
		return S.keys.event( keyCode, true );
	}
	
	@Override
	public boolean onKeyUp( int keyCode, KeyEvent event ) {
		return S.keys.event( keyCode, false );
	}
	
	protected void setBgColor() {
		actualBgColor = bgColor;
		// The unsigned shift keeps red from sign extending; 0xFF8000FF yields r 1, g about 0.5, b
		// 0, a 1.
		float r = (bgColor >>> 24) / 255f;
		float g = (bgColor >> 16 & 0xFF) / 255f;
		float b = (bgColor >> 8 & 0xFF) / 255f;
		float a = (bgColor & 0xFF) / 255f;
		
		GLES20.glClearColor( r, g, b, a );
	}
	
	// Surface
	
	@Override
	public void onDrawFrame( GL10 gl ) {
		// A game finished between frames still runs one frame, which tears its scene down.
		if( finished && scene == null ) {
			return;
		}
		
		SystemTime.tick();
		long rightNow = SystemTime.now;
		step = (now == 0 ? 0 : rightNow - now);
		now = rightNow;
		
		step();
		
		if( bgColor != actualBgColor ) {
			setBgColor();
		}
		
		GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT );
		draw();
		
		// The destroy comes after draw, so the last frame is still drawn with the old scene.
		if( finished ) {
			// Tear down the scene and request a fresh one on the next start
			scene.destroy();
			requestedScene = null;
			scene = null;
			requestedReset = true;
		}
	}
	
	@Override
	public void onSurfaceChanged( GL10 gl, int width, int height ) {
		GLES20.glViewport( 0, 0, width, height );
		S.setSize( width, height );
	}
	
	@Override
	public void onSurfaceCreated( GL10 gl, EGLConfig config ) {
		GLES20.glEnable( GLES20.GL_BLEND );
		GLES20.glBlendFunc( GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA );
		
		GLES20.glEnable( GLES20.GL_SCISSOR_TEST );
		
		// A newly created EGL context starts with default state, so the clear color is set again
		// here.
		setBgColor();
		
		TextureCache.reload();
	}


}
