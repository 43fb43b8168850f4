/*
 * Wraps a search EditText and a clear ImageButton inflated from a layout. The text field starts
 * out unable to take focus, so the first tap reaches onClick, which makes it focusable and
 * requests focus. The clear button empties the field. addTextChangedListener wraps the caller's
 * watcher and shows the clear button only while the text is non-empty.
 */
package mobi.obreto.gsp.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;

import mobi.obreto.gsp.R;

public class SearchBarView extends LinearLayout implements View.OnClickListener {
    private EditText search_et;
    private ImageButton search_clear;
    private Context mContext;

    public EditText getSearchEditText() {
        return search_et;
    }

    public SearchBarView(Context context) {
        this(context, null);
    }

    public SearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        TypeFaceLayoutInflater.from(mContext).inflate(R.layout.search_bar, this);
        search_et = (EditText) findViewById(R.id.search_et);
        search_clear = (ImageButton) findViewById(R.id.search_clear);
        search_clear.setOnClickListener(this);
        // With focus off, a tap fires the click listener instead of focusing the field at once.
        search_et.setFocusable(false);
        search_et.setFocusableInTouchMode(false);
        search_et.clearFocus();
        search_et.setOnClickListener(this);
    }

    /**
     * Each call adds another wrapper around the given watcher. The clear button is only shown or
     * hidden when at least one watcher has been added this way.
     */
    public void addTextChangedListener(final TextWatcher watcher) {
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                watcher.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                watcher.onTextChanged(s, start, before, count);
                if (TextUtils.isEmpty(s)) {
                    // INVISIBLE hides the button but still keeps its space in the layout.
                    search_clear.setVisibility(INVISIBLE);
                } else {
                    search_clear.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                watcher.afterTextChanged(s);
            }
        });

    }

    public void clearText() {
        // Clearing the text fires onTextChanged with an empty sequence, which hides the clear
        // button through the wrapper.
        search_et.getText().clear();
    }

    @Override
    public void clearFocus() {
        // Only the inner field loses focus. The superclass clearFocus is not called.
        search_et.clearFocus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_clear:
                clearText();
                break;
            case R.id.search_et:
                // Once turned on here, focusability stays on for the rest of this view's life.
                search_et.setFocusable(true);
                search_et.setFocusableInTouchMode(true);
                search_et.requestFocus();
                break;
        }
    }
}
