/*
 * Backs a ListView of phone contacts the user can tick, with letter headers, jump-to-letter lookup
 * and name filtering. getView binds each row and wires its select button, which flips the
 * contact's select flag and reports a running count to an optional listener. showLetter decides
 * per row whether a header shows by comparing it with the previous item, so headers group rows
 * only when the list is ordered by phone-book label. getPositionForSection scans the same labels
 * for an index bar, and getFilter lazily builds one WordFilter over the same list.
 */
package com.dallenor.app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dallenor.app.ui.filter.WordFilter;
import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.dallenor.core.entity.SelectPhoneContactEntity;
import com.dallenor.core.mvvm.event.view.ViewEventAdapter;
import com.dallenor.core.util.BindViewHolder;

import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ItemSelectMemberBinding;
import mobi.obreto.gsp.support.shapeimageview.mask.PorterShapeImageView;

public class InviteAddressBookFriendAdapter extends BaseAdapter implements Filterable, SectionIndexer{
	
	private LayoutInflater mLayoutInflater;
	private List<SelectPhoneContactEntity> mList;
    private WordFilter<SelectPhoneContactEntity> mWordFilter;
    private OnSelectCountChangedListener mOnSelectCountChangedListener;
    
    /**
     * Net count of selections made through row clicks: it starts at 0, goes up by one on each tick
     * and down by one on each untick.
     */
    private int mSelectCount;
	
	public InviteAddressBookFriendAdapter(Context context, List<SelectPhoneContactEntity> list) {
		super();
		mLayoutInflater = TypeFaceLayoutInflater.from(context);
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public SelectPhoneContactEntity getItem(int index) {
		return mList.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BindViewHolder bindViewHolder = BindViewHolder.getBindViewHolder(mLayoutInflater, convertView, R.layout.item_select_member, null, position);
        ItemSelectMemberBinding binding = ((ItemSelectMemberBinding) bindViewHolder.getViewDataBinding());
        TextView letter = binding.letter;
        PorterShapeImageView avatar = binding.avatar;
        ImageView gender = binding.gender;
        TextView nickname = binding.nickname;
        final ImageButton select = binding.select;

		final SelectPhoneContactEntity contact =  getItem(position);
        avatar.setImageResource(R.drawable.default_avatar);
		nickname.setText(contact.getDisplayName());
		gender.setVisibility(View.GONE);
		select.setSelected(contact.isSelect());
		showLetter(contact, letter, position);
		// A new listener is set on every bind because rows are recycled. It captures this
		// position's contact and button, and the new select state is the inverse of the button's
		// current state.
		ViewEventAdapter.onClick(select, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				contact.setSelect(!select.isSelected());
				select.setSelected(contact.isSelect());
				if (contact.isSelect()) {
					mSelectCount++;
				} else {
					mSelectCount--;
				}
				if (mOnSelectCountChangedListener != null) {
					mOnSelectCountChangedListener.onSelectCountChanged(mSelectCount);
				}
			}
		});
		
		return bindViewHolder.getConvertView();
	}

    private void showLetter(SelectPhoneContactEntity contact, TextView letterView,
            int position) {
        // Header rule: the first row always shows its label, or "*" when the label is empty. A
        // later row hides its header when its upper-cased label equals the first character of the
        // previous row's label, ignoring case. Example: a previous label "b" gives "B", so a
        // current "B" matches and the header hides, while a current "C" shows "C".
        String nickName = contact.getPhoneBookLabel().toUpperCase();
        if (letterView != null) {
            if (position == 0) {
                letterView.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(nickName)) {
                    letterView.setText("*");
                } else {
                    letterView.setText(nickName);
                }
            } else {
            	SelectPhoneContactEntity preContact = getItem(position - 1);
                String preLabel = preContact.getPhoneBookLabel().toUpperCase();
                String preLetter = "";
                if (preLabel.length() > 0) {
                    char first = preLabel.charAt(0);
                    preLetter += first;
                }
                if (preLetter.equalsIgnoreCase(nickName)) {
                    letterView.setVisibility(View.GONE);
                } else {
                    letterView.setVisibility(View.VISIBLE);
                    letterView.setText(nickName);
                    if (TextUtils.isEmpty(nickName)) {
                        letterView.setText("*");
                    } else {
                    	letterView.setText(nickName);
                    }
                }
            }
        }

    }

	@Override
	public int getPositionForSection(int section) {

        // Linear scan for the first row whose upper-cased label starts with the section character,
        // with an empty label counting as '*'. For example, section 'D' (68) returns the index of
        // the first label starting with "d" or "D", and the method returns -1 when none matches.
        for (int i = 0; i < getCount(); i++) {
        	String nickName = getItem(i).getPhoneBookLabel();
            if (TextUtils.isEmpty(nickName)) {
                nickName = "*";
            }
            char firstChar = nickName.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

    @Override
    public Filter getFilter() {
        // The class lock makes concurrent callers create at most one filter. That filter matches
        // on display name and is given mList when it is first created.
        synchronized (InviteAddressBookFriendAdapter.class) {
            if (mWordFilter == null) {
                mWordFilter = new WordFilter<SelectPhoneContactEntity>(mList) {
					
					@Override
					public String getString(SelectPhoneContactEntity t) {
						return t.getDisplayName();
					}
				};
            }
        }
        return mWordFilter;
    }

	public void setOnSelectCountChangedListener(OnSelectCountChangedListener onSelectCountChangedListener) {
		this.mOnSelectCountChangedListener = onSelectCountChangedListener;
	}
	
	
	public interface OnSelectCountChangedListener {
		public void onSelectCountChanged(int selectCount);
	}

}
