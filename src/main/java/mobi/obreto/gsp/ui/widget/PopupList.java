/*
 * Builds a popup window holding a horizontal row of text items with thin dividers between them. It
 * places the popup so its bottom centre sits at a touch point. The listener is asked first whether
 * to show the row at all, and is later told which item was tapped. A tap closes the popup before
 * the callback. Each call creates a new window and stores it in mPopupWindow, which
 * hidePopupListWindow closes.
 */
package mobi.obreto.gsp.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A row of actions ("Copy", "Delete", "Forward" ...) that pops up above a long-pressed item.
 */
public class PopupList {

    private static final int BACKGROUND_COLOR = Color.parseColor("#E6212121");
    private static final int DIVIDER_COLOR = Color.parseColor("#FF757575");

    private final Context mContext;
    /**
     * Set on each show; hidePopupListWindow closes whichever window was shown last.
     */
    private PopupWindow mPopupWindow;

    public PopupList(Context context) {
        mContext = context;
    }

    /**
     * Shows the items centred on (rawX, rawY) in screen coordinates, above that point.
     *
     * @param anchorView      the pressed view, handed back to the listener
     * @param contextPosition the pressed item's position, handed back to the listener
     */
    public void showPopupListWindow(final View anchorView, final int contextPosition, float rawX, float rawY,
                                    List<String> items, final PopupListListener listener) {
        // The anchor is passed as both the adapter view and the context view. A false answer skips
        // building the popup, while a null listener always shows it.
        if (listener != null && !listener.showPopupList(anchorView, anchorView, contextPosition)) {
            return;
        }
        float density = mContext.getResources().getDisplayMetrics().density;
        // Padding is given in dp; at density 3 this is 42 px across and 30 px up and down.
        int paddingH = (int) (14 * density);
        int paddingV = (int) (10 * density);
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(BACKGROUND_COLOR);
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                View divider = new View(mContext);
                divider.setBackgroundColor(DIVIDER_COLOR);
                // Each divider is at least 1 px wide, or 1 dp on denser screens, and as tall as
                // the row.
                row.addView(divider, new LinearLayout.LayoutParams((int) Math.max(1, density),
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            TextView item = new TextView(mContext);
            item.setText(items.get(i));
            item.setTextColor(Color.WHITE);
            item.setPadding(paddingH, paddingV, paddingH, paddingV);
            // A final copy of the loop index, so each click handler reports its own item's
            // position.
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePopupListWindow();
                    if (listener != null) {
                        listener.onPopupListClick(anchorView, contextPosition, position);
                    }
                }
            });
            row.addView(item);
        }
        // The row is measured up front so its size is known for centring before the window is
        // shown.
        row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mPopupWindow = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Together with setOutsideTouchable, a background drawable lets a touch outside close the
        // popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        // For example, a row 300 px wide and 120 px tall touched at (500, 800) is placed at (350,
        // 680). Negative coordinates are clamped to 0.
        int x = (int) rawX - row.getMeasuredWidth() / 2;
        int y = (int) rawY - row.getMeasuredHeight();
        mPopupWindow.showAtLocation(anchorView, Gravity.START | Gravity.TOP, Math.max(0, x), Math.max(0, y));
    }

    private void hidePopupListWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public interface PopupListListener {
        /**
         * @return false to not show the list for this item
         */
        boolean showPopupList(View adapterView, View contextView, int contextPosition);

        /**
         * @param position index of the tapped action
         */
        void onPopupListClick(View contextView, int contextPosition, int position);
    }
}
