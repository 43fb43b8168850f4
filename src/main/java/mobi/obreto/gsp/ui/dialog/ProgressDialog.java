package mobi.obreto.gsp.ui.dialog;

import android.content.Context;

/**
 * Spinner with a message, shown while a screen waits for the server.
 */
public class ProgressDialog extends android.app.ProgressDialog {

    public ProgressDialog(Context context) {
        super(context);
        setIndeterminate(true);
        setCanceledOnTouchOutside(false);
    }
}
