/*
 * ViewPager that ignores touch paging while mFixed is true, which it is by default, and swipes
 * normally after setFixed(false). When fixed, neither touch handler intercepts or consumes events,
 * so child pages still receive their own touches.
 */
package com.dallenor.core.component.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 这是一个禁止滑动的ViewPager
 */
public class FixedViewPager extends ViewPager {
	// 默认禁用了滑动
	private boolean mFixed = true;

	public FixedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FixedViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mFixed) {
			return false;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mFixed) {
			return false;
		}
		return super.onInterceptTouchEvent(event);
	}

	public boolean isFixed() {
		return mFixed;
	}

	public void setFixed(boolean fixed) {
		mFixed = fixed;
	}
}
