package com.dallenor.core.component.view.pageview;

import mobi.obreto.gsp.ui.widget.OnLoadNextListener;

/**
 * A list that loads page by page: it shows the loading state in its footer and asks its
 * listener for the next page when scrolled to the end while Idle.
 */
public interface PageView {

    void setState(LoadingFooter.State state);

    void setState(LoadingFooter.State state, long delay);

    void setLoadNextListener(OnLoadNextListener listener);
}
