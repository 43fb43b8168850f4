/*
 * Shows an array of strings as one-line rows, each a TextView inflated from row_dialog_list
 * through the typeface-aware inflater. A null array gives zero rows, and each item id equals its
 * position. setList only swaps the array reference, so callers changing the data of a visible list
 * must notify the adapter themselves.
 */
package mobi.obreto.gsp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;

import mobi.obreto.gsp.R;

public class DialogListAdapter extends BaseAdapter{
	private String[] mStrings;
	private LayoutInflater mLayoutInflater;
	private Context context;

	public DialogListAdapter(Context context) {
		this.context = context;
		mLayoutInflater = TypeFaceLayoutInflater.from(context);
	}

	public void setList(String[] StringArray) {
		this.mStrings = StringArray;
	}

	@Override
	public int getCount() {
		return mStrings != null ? mStrings.length : 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public String getItem(int position) {
		if (mStrings != null)
			return mStrings[position];
		else
			return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Holder holder;
		// A row is inflated only when no recycled view is offered; its TextView is found once and
		// kept in a Holder on the view's tag, so recycled rows skip findViewById.
		if (convertView == null) {
			holder = new Holder();
			convertView = mLayoutInflater.inflate(R.layout.row_dialog_list,
					null);
			holder.content_tv = (TextView) convertView
					.findViewById(R.id.content_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder)convertView.getTag();
		}
		holder.content_tv.setText(getItem(position));
		return convertView;
	}

	private final class Holder {
		private TextView content_tv;
	}

}
