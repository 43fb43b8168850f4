package testsupport;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

/** Rows of the lists a screen shows. */
public final class Rows {

    private Rows() {
    }

    /** The list row (child of a list) that shows the text; null if none does. */
    public static View of(View list, String text) {
        View view = Views.withText(list, text);
        while (view != null && !(view.getParent() instanceof AdapterView)
                && !(view.getParent() instanceof RecyclerView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }
}
