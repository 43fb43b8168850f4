/*
 * Attaches a load-next listener to a PageView as an IEvent: bind passes the stored listener to
 * setLoadNextListener, and unbind passes null, leaving that view with no load-next listener.
 */
package com.dallenor.core.mvvm.event.listview;

import com.dallenor.core.component.view.pageview.PageView;
import com.dallenor.core.mvvm.event.IEvent;

import mobi.obreto.gsp.ui.widget.OnLoadNextListener;

public class OnLoadNextEvent implements IEvent {

    private PageView mView;

    private OnLoadNextListener mListener;

    public OnLoadNextEvent(PageView view, OnLoadNextListener listener) {
        mView = view;
        mListener = listener;
    }

    @Override
    public void bind() {
        mView.setLoadNextListener(mListener);
    }

    @Override
    public void unbind() {
        mView.setLoadNextListener(null);
    }
}
