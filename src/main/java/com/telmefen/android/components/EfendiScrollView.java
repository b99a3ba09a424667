package com.telmefen.android.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The home screen's vertical scroll view. While a row is lifted, it hands the moves to the matrix
 * instead of scrolling.
 */
public class EfendiScrollView extends ScrollView {
	private DragAndDropHaberMatrix matrix;

	public EfendiScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(DragAndDropHaberMatrix matrix) {
		this.matrix = matrix;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (matrix != null && matrix.surukleniyor())
			return onTouchEvent(ev);
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (matrix == null || !matrix.surukleniyor())
			return super.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_MOVE)
			matrix.surukle(ev.getY() + getScrollY());
		else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)
			matrix.birak();
		return true;
	}
}
