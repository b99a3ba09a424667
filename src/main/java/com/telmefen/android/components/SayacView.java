/*
 * Draws max equal bars across the padded width, separated by gaps as wide as the view is tall,
 * with the bar at index now, counted from the left, brighter than the others; init sets both
 * values and redraws.
 */
package com.telmefen.android.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class SayacView extends View {
	int max = 1;
	int now = 0;
	Paint unselected = new Paint();
	Paint selected;
	
	public SayacView(Context context) {
		this( context, null );
	}
	public SayacView(Context context, AttributeSet attrs) {
		this( context, attrs, 0 );
	}
	public SayacView(Context context, AttributeSet attrs, int defStyle) {
		super( context, attrs, defStyle );
		
		unselected.setColor( 0x66FFFFFF );
		unselected.setAntiAlias( false );
		selected = new Paint();
		selected.setColor( 0xDDFFFFFF );
		selected.setAntiAlias( false );
	}
	
	public void init(int max, int now) {
		this.max = max;
		this.now = now;
		invalidate();
	}
	
	@Override
	public void invalidate() {
		Rect rect = new Rect( 0, 0, getWidth(), getHeight() );
		super.invalidate( rect );
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw( canvas );
		int genislik = getWidth() - getPaddingLeft() - getPaddingRight();
		float bosluk = getHeight();
		// Width 100, no padding, height 4 and max 5 give bars of (100 - 16) / 5 = 16.8 px.
		float cubuk = ( genislik - ( max - 1 ) * bosluk ) / max;
		float hedef = getWidth() - getPaddingRight();
		// bars are drawn right to left
		for( int i=0; i<max; i++ ) {
			Paint paint;
			// Drawing starts from the right, so i = 0 is the last bar, index max - 1 from the
			// left.
			if( max-i-1 == now )
				 paint = selected;
			else
				paint = unselected;
			canvas.drawRect( hedef - cubuk, 0, hedef, getHeight(), paint );
			hedef -= cubuk + bosluk;
		}
	}
}
