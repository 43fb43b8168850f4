/*
 * Shows a list of strings in a dialog with no title bar and forwards item taps to a listener. The
 * adapter is created in the constructor, so setListItem can fill it before or after the dialog is
 * shown. onCreate attaches the adapter to the list view.
 */
package mobi.obreto.gsp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.ui.adapter.DialogListAdapter;

/**
 * Dialog that lists choices, e.g. "Male"/"Female" or "Gallery"/"Camera". The item listener gets
 * the position of the tapped choice and decides itself whether to dismiss.
 */
public class ListDialog extends Dialog {

    private DialogListAdapter mAdapter;
    /**
     * Read at tap time and replaced by each setListItem call; null means taps are ignored.
     */
    private AdapterView.OnItemClickListener mListener;

    public ListDialog(Context context) {
        super(context, R.style.Theme_AppCompat_Light_Dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAdapter = new DialogListAdapter(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(TypeFaceLayoutInflater.from(getContext()).inflate(R.layout.dialog_list, null));
        ListView listView = (ListView) findViewById(R.id.dialog_lv);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                // With no listener a tap does nothing, and the dialog stays open.
                if (mListener != null) {
                    mListener.onItemClick(parent, view, position, id);
                }
            }
        });
    }

    public void setListItem(String[] items, AdapterView.OnItemClickListener listener) {
        mAdapter.setList(items);
        // This makes a list that is already shown redraw with the new items.
        mAdapter.notifyDataSetChanged();
        mListener = listener;
    }
}
