/*
 * Relative layout that inflates R.layout.view_chat_session_tab into itself through
 * TypeFaceLayoutInflater, then forwards title and tip-visibility changes to the two child views it
 * looks up.
 */
package com.dallenor.core.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;

import mobi.obreto.gsp.R;

public class SessionTabView extends RelativeLayout {
	private TextView mTitle;
	private ImageView mNotificationTip;
	public SessionTabView(Context context) {
		this(context, null);
	}

	public SessionTabView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SessionTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		TypeFaceLayoutInflater.from(getContext()).inflate(R.layout.view_chat_session_tab, this);
		// The title is found by android.support.v4.R.id.title, so the layout must use that id;
		// otherwise mTitle is null and both setTitle methods throw.
		mTitle = (TextView) findViewById(android.support.v4.R.id.title);
		mNotificationTip = (ImageView) findViewById(R.id.notification_tip);
	}

	public void setTitle(int res) {
		mTitle.setText(res);
	}

	public void setTitle(CharSequence text) {
		mTitle.setText(text);
	}

	/**
	 * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
	 */
	public void setNotificationTipVisible(int visible) {
		mNotificationTip.setVisibility(visible);
	}

}
