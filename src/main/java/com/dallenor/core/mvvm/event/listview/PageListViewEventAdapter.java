package com.dallenor.core.mvvm.event.listview;

import com.dallenor.core.component.view.pageview.PageView;
import com.dallenor.core.mvvm.event.IEvent;

import mobi.obreto.gsp.ui.widget.OnLoadNextListener;

/**
 * Static factory only. The returned event is already bound; unbind clears the listener.
 */
public final class PageListViewEventAdapter {

    private PageListViewEventAdapter() {
    }

    /**
     * The listener is called when the paged list asks for its next page.
     */
    public static IEvent onLoadNext(PageView view, OnLoadNextListener listener) {
        IEvent event = new OnLoadNextEvent(view, listener);
        event.bind();
        return event;
    }
}
