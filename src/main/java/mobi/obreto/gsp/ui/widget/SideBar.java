package mobi.obreto.gsp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Letter index beside a sorted list: touching a letter shows it in the dialog view and scrolls the
 * list to the first row starting with it. The rows are found through the SectionIndexer given by
 * setAdapter (or the list's own adapter when that is one), else by the first letter of each
 * row's text. With the filter on, only the letters that some row starts with are shown.
 */
public class SideBar extends View {

    private static final String LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final int COLOR_TEXT = Color.parseColor("#FF616161");
    private static final int COLOR_PRESSED_BG = Color.parseColor("#33000000");

    private boolean mFilter;
    private TextView mDialogView;
    private ListView mListView;
    private SectionIndexer mIndexer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Character> mShown = new ArrayList<>();
    private boolean mPressed;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(COLOR_TEXT);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setFilter(boolean filter) {
        mFilter = filter;
        invalidate();
    }

    public void setDialogView(TextView dialogView) {
        mDialogView = dialogView;
    }

    public void setListView(ListView listView) {
        mListView = listView;
        // The rows arrive later (loaders); with the filter on, the letters follow each new layout.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mFilter) {
                    invalidate();
                }
            }
        });
    }

    public void setAdapter(SectionIndexer indexer) {
        mIndexer = indexer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPressed) {
            canvas.drawColor(COLOR_PRESSED_BG);
        }
        mShown = shownLetters();
        if (mShown.isEmpty()) {
            return;
        }
        float cell = (float) getHeight() / mShown.size();
        float x = getWidth() / 2f;
        for (int i = 0; i < mShown.size(); i++) {
            float y = cell * i + cell / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(String.valueOf(mShown.get(i)), x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mPressed = true;
                if (!mShown.isEmpty()) {
                    int index = (int) (event.getY() / getHeight() * mShown.size());
                    index = Math.max(0, Math.min(mShown.size() - 1, index));
                    select(mShown.get(index));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPressed = false;
                if (mDialogView != null) {
                    mDialogView.setVisibility(View.GONE);
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Shows the letter and scrolls the list to its first row, if there is one.
     */
    private void select(char letter) {
        if (mDialogView != null) {
            mDialogView.setText(String.valueOf(letter));
            mDialogView.setVisibility(View.VISIBLE);
        }
        int position = positionOf(letter);
        if (position >= 0 && mListView != null) {
            mListView.setSelection(position + mListView.getHeaderViewsCount());
        }
    }

    private List<Character> shownLetters() {
        List<Character> letters = new ArrayList<>();
        for (int i = 0; i < LETTERS.length(); i++) {
            char letter = LETTERS.charAt(i);
            if (!mFilter || positionOf(letter) >= 0) {
                letters.add(letter);
            }
        }
        return letters;
    }

    /**
     * Position of the first row for the letter in the list's own adapter, -1 when none.
     */
    private int positionOf(char letter) {
        if (mListView == null) {
            return -1;
        }
        Adapter adapter = mListView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter == null) {
            return -1;
        }
        SectionIndexer indexer = mIndexer;
        if (indexer == null && adapter instanceof SectionIndexer) {
            indexer = (SectionIndexer) adapter;
        }
        if (indexer != null) {
            return indexer.getPositionForSection(letter);
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            String text = String.valueOf(adapter.getItem(i)).trim();
            char first = text.isEmpty() ? '#' : Character.toUpperCase(text.charAt(0));
            if (first < 'A' || first > 'Z') {
                first = '#';
            }
            if (first == letter) {
                return i;
            }
        }
        return -1;
    }
}
