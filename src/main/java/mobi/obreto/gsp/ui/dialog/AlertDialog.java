/*
 * Builds a custom dialog with no title bar whose title, text and two buttons are kept in fields
 * and copied into the views by refresh. Setters may run before the views exist. In that case
 * refresh returns early, and onStart runs it again so the stored values reach the screen. Both
 * button clicks go through onButton, which either closes the dialog or hands the click to the
 * stored listener. A null or empty text hides its view.
 */
package mobi.obreto.gsp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;

import mobi.obreto.gsp.R;

/**
 * Question dialog with a title and/or a text and up to two buttons. One instance may be reused:
 * each setter replaces what an earlier one set. A button whose listener is null just closes the
 * dialog; a listener decides itself whether to dismiss.
 */
public class AlertDialog extends Dialog {

    /**
     * These stay null until onCreate. refresh takes a null mTitleView to mean the layout is not
     * built yet.
     */
    private TextView mTitleView;
    private TextView mContentView;
    private Button mPositiveButton;
    private Button mNegativeButton;

    /**
     * Values are held apart from the views so setters work before show(); each setter overwrites
     * the value it set before.
     */
    private CharSequence mTitle;
    private CharSequence mContent;
    private String mPositiveText;
    private String mNegativeText;
    private View.OnClickListener mPositiveListener;
    private View.OnClickListener mNegativeListener;

    public AlertDialog(Context context) {
        super(context, R.style.Theme_AppCompat_Light_Dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(TypeFaceLayoutInflater.from(getContext()).inflate(R.layout.dialog_alert, null));
        mTitleView = (TextView) findViewById(R.id.alert_title);
        mContentView = (TextView) findViewById(R.id.alert_content);
        mPositiveButton = (Button) findViewById(R.id.alert_positive);
        mNegativeButton = (Button) findViewById(R.id.alert_negative);
        // The handlers read the listener field at click time, so a later setPositiveButton takes
        // effect without registering again.
        mPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton(mPositiveListener, v);
            }
        });
        mNegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton(mNegativeListener, v);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        refresh();
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        refresh();
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
    }

    public void setContent(String content) {
        mContent = content;
        refresh();
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        mPositiveText = text;
        mPositiveListener = listener;
        refresh();
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        mNegativeText = text;
        mNegativeListener = listener;
        refresh();
    }

    /**
     * A listener that does not call dismiss keeps the dialog open after its click.
     */
    private void onButton(View.OnClickListener listener, View v) {
        if (listener == null) {
            dismiss();
        } else {
            listener.onClick(v);
        }
    }

    private void refresh() {
        // Before onCreate there are no views; the stored values are applied later from onStart.
        if (mTitleView == null) {
            return;
        }
        show(mTitleView, mTitle);
        show(mContentView, mContent);
        show(mPositiveButton, mPositiveText);
        show(mNegativeButton, mNegativeText);
    }

    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        // For example, a button never given text gets null, turns GONE and takes no space in the
        // layout.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
