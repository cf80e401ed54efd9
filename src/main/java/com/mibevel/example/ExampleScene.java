package com.mibevel.example;

import android.view.KeyEvent;

import com.mibevel.gears.S;
import com.mibevel.gears.Scene;
import com.mibevel.input.Keys;
import com.mibevel.newquay.ColorBlock;
import com.mibevel.newquay.Image;
import com.mibevel.newquay.NinePatch;
import com.mibevel.newquay.PanControl;
import com.mibevel.tweeners.Tweener;
import com.mibevel.utils.Signal;

/**
 * Drag the red image to move it, drag anywhere else to scroll; BACK ends the game.
 */
public class ExampleScene extends Scene {
	
	public ColorBlock ground;
	public Image hero;
	public Image star;
	public NinePatch panel;
	
	protected Signal.Listener<Keys.Key> keyListener = new Signal.Listener<Keys.Key>() {
		@Override
		public void onSignal( Keys.Key key ) {
			if( key.code == KeyEvent.KEYCODE_BACK && key.pressed ) {
				S.game.finish();
			}
		}
	};
	
	@Override
	public void create() {
		ground = new ColorBlock( 0, 160, 320, 80, 0xFF3050A0 );
		add( ground );
		
		hero = new Image( "hero.png" );
		hero.x = 40;
		hero.y = 60;
		add( hero );
		
		star = new Image( R.drawable.star );
		star.x = 200;
		star.y = 60;
		star.alpha( 0 );
		add( star );
		
		panel = new NinePatch( "panel.png", 4, 4, 4, 4 );
		panel.x = 120;
		panel.y = 20;
		panel.width = 60;
		panel.height = 40;
		add( panel );
		
		// The first listener takes a drag that starts on the hero, so the camera doesn't move
		add( new PanControl.VisualDragger( hero ) );
		add( new PanControl.CameraDragger() );
		
		new Tweener( 1 ) {
			@Override
			protected void updateValues( float progress ) {
				star.alpha( progress );
			}
		}.start();
		
		Keys.event.add( keyListener );
	}
	
	@Override
	public void destroy() {
		super.destroy();
		Keys.event.remove( keyListener );
	}
}
