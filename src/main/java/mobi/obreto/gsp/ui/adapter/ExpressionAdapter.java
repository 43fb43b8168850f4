/*
 * Shows expression icons from a list of Integer ids and reuses recycled row views. Each id is
 * turned into a drawable resource through SmileUtils.queryId, except the value -1, which shows the
 * delete icon instead.
 */
package mobi.obreto.gsp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.SmileUtils;

/**
 * 表情adapter
 * 
 */
public class ExpressionAdapter extends ArrayAdapter<Integer> {

	public ExpressionAdapter(Context context, int textViewResourceId, List<Integer> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = View.inflate(getContext(), R.layout.row_expression, null);
		}
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_expression);

		Integer id = getItem(position);
		// The item is a boxed Integer, so comparing it with -1 unboxes it; a null entry in the
		// list would throw here.
		if (id == -1) {
			imageView.setImageResource(R.drawable.icon_sticker_delete);
		}else {
			imageView.setImageResource(SmileUtils.queryId(id));
		}
		return view;
	}

}
