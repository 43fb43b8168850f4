/*
 * Intercepts the paste action from the text menu. It replaces the current selection with the first
 * clipboard item, turned into plain text and passed through the smiley conversion. Every other
 * menu action is left to the default handling.
 */
package mobi.obreto.gsp.ui.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.util.AttributeSet;

import mobi.obreto.gsp.common.utils.SmileUtils;

/**
 * Message input that pastes the clipboard as plain text with its smileys shown as images, like
 * the smileys picked from the picker.
 */
public class PasteEditText extends AppCompatEditText {

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                CharSequence text = clip.getItemAt(0).coerceToText(getContext());
                Editable editable = getText();
                // Selection ends can be -1 when there is no cursor. Clamping them to 0, and
                // passing the smaller end first, lets replace work even for a selection made
                // backwards.
                int start = Math.max(0, getSelectionStart());
                int end = Math.max(0, getSelectionEnd());
                editable.replace(Math.min(start, end), Math.max(start, end),
                        SmileUtils.getSmiledText(getContext(), text.toString()));
                return true;
            }
        }
        // With no clipboard service, no clip or an empty clip, the default handling runs instead.
        return super.onTextContextMenuItem(id);
    }
}
