package com.dallenor.app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallenor.core.entity.MenuEntity;

import java.util.List;

import me.yokeyword.indexablerv.IndexableHeaderAdapter;

import mobi.obreto.gsp.R;

/**
 * Header block above the indexed list, showing menu entries with an icon, a title and an unread
 * badge.
 */
public class MenuHeaderAdapter extends IndexableHeaderAdapter<MenuEntity>{
    /**
     * View type reported for every row of this header.
     */
    private static final int TYPE = 1;

    private LayoutInflater mInflater;

    public MenuHeaderAdapter(Context context, String index, String indexName, List<MenuEntity> datas) {
        super(index, indexName, datas);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new VH(mInflater.inflate(R.layout.header_contact_list, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, MenuEntity entity) {
        VH vh = (VH) holder;
        vh.tv.setText(entity.getTitleRes());
        vh.img.setImageResource(entity.getMenuIconRes());

        // Only the entry at adapter position 0 has its badge updated. A count above 99 shows "99+"
        // (120 gives "99+", 5 gives "5"), and zero or less hides the badge.
        int position = holder.getAdapterPosition();
        if (position == 0) {
            if (entity.getCount() > 0) {
                vh.red.setVisibility(View.VISIBLE);
                if (entity.getCount() > 99) {
                    vh.red.setText("99+");
                } else {
                    vh.red.setText(String.valueOf(entity.getCount()));
                }
            } else {
                vh.red.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType() {
        return TYPE;
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv;
        private ImageView img;
        private TextView red;

        public VH(View itemView) {
            super(itemView);

            tv = (TextView) itemView.findViewById(R.id.display_name);
            img = (ImageView) itemView.findViewById(R.id.avatar);
            red = (TextView) itemView.findViewById(R.id.unread_count);

        }
    }

}
