package mobi.obreto.gsp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;

import java.util.List;

import mobi.obreto.gsp.R;

/**
 * One string per row in the given layout: its @id/text shows the string, and an optional
 * @id/selected view shows on the selected row. The SideBar finds rows by the strings' first letters.
 */
public class SimpleAdapter extends BaseAdapter {

    private final List<String> mList;
    private final LayoutInflater mLayoutInflater;
    private final int mLayoutId;
    /**
     * No row is selected while this is outside 0..getCount()-1.
     */
    private int mSelectedPosition = -1;

    public SimpleAdapter(Context context, List<String> list, int layoutId) {
        mList = list;
        mLayoutId = layoutId;
        mLayoutInflater = TypeFaceLayoutInflater.from(context);
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(mLayoutId, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text)).setText(getItem(position));
        View selected = convertView.findViewById(R.id.selected);
        if (selected != null) {
            selected.setVisibility(position == mSelectedPosition ? View.VISIBLE : View.INVISIBLE);
        }
        return convertView;
    }
}
