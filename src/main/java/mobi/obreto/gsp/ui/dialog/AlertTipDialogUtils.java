package mobi.obreto.gsp.ui.dialog;

import android.content.Context;
import android.view.View;

import mobi.obreto.gsp.R;

/**
 * Confirmation tips: OK runs the action, Cancel closes the tip.
 */
public class AlertTipDialogUtils {

    private AlertTipDialogUtils() {
    }

    /**
     * @param title    may be null for a tip without title
     * @param onOk     runs after the tip has closed
     */
    public static void showTipDialog(Context context, String title, String content,
                                     final View.OnClickListener onOk) {
        final AlertDialog dialog = new AlertDialog(context);
        dialog.setCanceledOnTouchOutside(true);
        if (title != null) {
            dialog.setTitle(title);
        }
        dialog.setContent(content);
        dialog.setNegativeButton(context.getString(R.string.cancel), null);
        dialog.setPositiveButton(context.getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onOk != null) {
                    onOk.onClick(v);
                }
            }
        });
        dialog.show();
    }
}
