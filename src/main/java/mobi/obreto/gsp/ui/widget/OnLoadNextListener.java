package mobi.obreto.gsp.ui.widget;

/**
 * Asked for the next page when a paged list is scrolled to its end.
 */
public interface OnLoadNextListener {
    void onLoadNext();
}
