package com.dallenor.core.component.view.drawer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mikepenz.fastadapter.utils.ViewHolderFactory;
import com.mikepenz.materialdrawer.holder.ImageHolder;
import com.mikepenz.materialdrawer.holder.StringHolder;
import com.mikepenz.materialdrawer.model.BaseDrawerItem;
import com.mikepenz.materialize.util.UIUtils;

import mobi.obreto.gsp.R;

/**
 * Drawer item with an extra selected marker and a tip badge. Both start INVISIBLE, so they keep
 * their space in the row until shown.
 */
public class TipDrawerItem extends BaseDrawerItem<TipDrawerItem, TipDrawerItem.ViewHolder> {
	private int selectedVisibility = View.INVISIBLE;
	private int tipVisibility = View.INVISIBLE;
	@Override
	public void bindView(ViewHolder viewHolder) {
		bindViewHelper(viewHolder);

		// Both visibilities are reapplied on every bind because holders are recycled between
		// items.
		viewHolder.selected.setVisibility(selectedVisibility);

		viewHolder.tip.setVisibility(tipVisibility);
		//call the onPostBindView method to trigger post bind view actions (like the listener to modify the item if required)
		onPostBindView(this, viewHolder.itemView);
	}

	/**
	 * Expects a View visibility constant. It returns this so calls can be chained.
	 */
	public TipDrawerItem setSelectedIconVisible(int visible) {
		selectedVisibility = visible;
		return this;
	}

	public TipDrawerItem setTipVisible(int visible) {
		tipVisibility = visible;
		return this;
	}

	/**
	 * Follows the usual drawer item binding order: id, selection state, tag, colors, name,
	 * typeface, then icons.
	 */
	private void bindViewHelper(ViewHolder viewHolder) {
		Context ctx = viewHolder.itemView.getContext();

		//set the identifier from the drawerItem here. It can be used to run tests
		viewHolder.itemView.setId(hashCode());

		//set the item selected if it is
		viewHolder.itemView.setSelected(isSelected());

		//set the tag
		viewHolder.itemView.setTag(this);

		//get the correct color for the background
		int selectedColor = this.getSelectedColor(ctx);
		//get the correct color for the text
		ColorStateList textColorStateList = this.getTextColorStateList(this.getColor(ctx), this.getSelectedTextColor(ctx));
		//get the correct color for the icon
		int iconColor = this.getIconColor(ctx);
		//get the correct color for the selected icon
		int selectedIconColor = this.getSelectedIconColor(ctx);

		//set the background for the item
		UIUtils.setBackground(viewHolder.view, UIUtils.getSelectableBackground(ctx, selectedColor, true));
		//set the text for the name
		StringHolder.applyTo(this.getName(), viewHolder.name);

		//set the colors for textViews
		viewHolder.name.setTextColor(textColorStateList);

		//define the typeface for our textViews
		if (this.getTypeface() != null) {
			// When no typeface is set the view is left alone, so a recycled holder keeps the
			// typeface it last had.
			viewHolder.name.setTypeface(this.getTypeface());
		}

		// The normal and selected icons are resolved separately, each with its own color, and
		// share the same tint flag.
		ImageHolder.applyMultiIconTo(ImageHolder.decideIcon(getIcon(), ctx, iconColor, isIconTinted(),1),iconColor,ImageHolder.decideIcon(getSelectedIcon(), ctx, selectedIconColor, isIconTinted(), 1), selectedIconColor,
				isIconTinted(), viewHolder.icon);
	}


	@Override
	public ViewHolderFactory<ViewHolder> getFactory() {
		return new ItemFactory();
	}

	@Override
	public int getType() {
		// This type id must differ from other drawer item kinds so the adapter never hands this
		// item a holder built for another layout.
		return R.id.material_drawer_item_tip_item;
	}

	@Override
	public int getLayoutRes() {
		return R.layout.material_drawer_item_tip;
	}


	/**
	 * our ItemFactory implementation which creates the ViewHolder for our adapter.
	 */
	public static class ItemFactory implements ViewHolderFactory<ViewHolder> {
		@Override
		public ViewHolder create(View v) {
			return new ViewHolder(v);
		}
	}


	/**
	 * our ViewHolder
	 */
	protected static class ViewHolder extends RecyclerView.ViewHolder {
		private View view;
		private ImageView icon;
		private TextView name;
		private ImageView selected;
		private ImageView tip;

		/**
		 * All four ids must exist in the item layout, otherwise the matching field is null and
		 * binding fails.
		 */
		public ViewHolder(View view) {
			super(view);
			this.view = view;
			this.selected = (ImageView) view.findViewById(R.id.material_drawer_selected);
			this.icon = (ImageView) view.findViewById(R.id.material_drawer_icon);
			this.name = (TextView) view.findViewById(R.id.material_drawer_name);
			this.tip = (ImageView) view.findViewById(R.id.material_drawer_tip);
		}
	}
}
