/*
 * HorizontalScrollView that snaps to whole pages of pagingWidthPixels, 160 by default, once
 * scrolling stops. The first scroll change starts a Timer that runs ControlTask every 150 ms.
 * onTouchEvent sets basili while a finger is down, and onScrollChanged marks the view active and
 * records lastMovement. When the view is active, not pressed and idle for more than 120 ms,
 * ControlTask picks the nearest page, posts smoothScrollBy to the UI thread and cancels its timer,
 * so the next scroll change starts a new one.
 */
package com.telmefen.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class PitPitScrollView extends HorizontalScrollView {


    protected int pagingWidthPixels=160;
    
    private AtomicBoolean kilit = new AtomicBoolean(false);
    private AtomicBoolean active = new AtomicBoolean(false);
    private long lastMovement=0;
    private int scrollPosLastCheck=0;
    boolean basili = false;
    Timer t = null;
    
    private int secondLastPos=0;

    public PitPitScrollView(Context context) {
        this(context, null);
    }

    public PitPitScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PitPitScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    
    @Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		
		if (this.t == null) {
	    	this.t = new Timer();
		
	    	this.t.schedule(new ControlTask(), 0, 150);
		}
		
		// A scroll change counts as movement only while kilit is clear.
		if (!kilit.get()) {
			active.set(true);
			lastMovement=System.currentTimeMillis();
		}
		
	}
    
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        
        if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE)   {
            basili = true;
        }
        if (ev.getAction() == MotionEvent.ACTION_CANCEL|| ev.getAction() == MotionEvent.ACTION_UP)   {
            basili = false;
        }
        
        return super.onTouchEvent(ev);
    }

    public void setPagingWidthPixels(int pagingWidthPixels) {
		this.pagingWidthPixels = pagingWidthPixels;
	}
    
    class ControlTask extends TimerTask {
		public void run() {
			
			if (active.get() && !basili && lastMovement < System.currentTimeMillis()-120) {
				
				
				active.set(false);
				
				// fark gives the direction of the last movement, and tolere shifts rounding a
				// quarter page that way. With width 160, scrollX 250 and secondLastPos 230:
				// 250/160 + 0.25 = 1.8125 rounds to page 2, so hedef is 320 - 250 = 70. Moving
				// left instead gives 1.3125, page 1 and hedef -90.
				final float fark = getScrollX()-secondLastPos;
				final float tolere = Math.signum(fark)*0.25f;
				final int hedefSayfa =  Math.round(getScrollX()*1f/pagingWidthPixels+tolere);
				
				final float hedef= pagingWidthPixels*hedefSayfa-getScrollX();
				
				kilit.set(true);
				
				post(new Runnable() {
					
					public void run() {

						smoothScrollBy(Math.round(hedef), 0);
					}
				});
				kilit.set(false);
				
				// The timer stops after one snap; the next onScrollChanged sees t as null and
				// starts a new one.
				t.cancel();
				t.purge();
				t=null;

			}
			
			// Shifts the history each tick, so on the next tick secondLastPos holds the position
			// from the previous tick.
			secondLastPos=scrollPosLastCheck;
			scrollPosLastCheck=getScrollX();
		}


	}
}
