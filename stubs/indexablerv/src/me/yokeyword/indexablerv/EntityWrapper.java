/*
 * Stand-in for me.yokeyword:indexablerecyclerview (not served): one row of an IndexableLayout,
 * either a group title (index letter) or an entity of that group, or a header row.
 */
package me.yokeyword.indexablerv;

public class EntityWrapper<T> {
    static final int TYPE_TITLE = Integer.MAX_VALUE;
    static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;

    private final String mIndex;
    private final String mIndexTitle;
    private final String mPinyin;
    private final T mData;
    private final int mItemType;
    /** The header adapter a header row belongs to and its position there; null for the list's rows. */
    final IndexableHeaderAdapter<T> mHeader;
    final int mHeaderPosition;

    EntityWrapper(String index, String indexTitle, String pinyin, T data, int itemType,
                  IndexableHeaderAdapter<T> header, int headerPosition) {
        mIndex = index;
        mIndexTitle = indexTitle;
        mPinyin = pinyin;
        mData = data;
        mItemType = itemType;
        mHeader = header;
        mHeaderPosition = headerPosition;
    }

    /** The group letter ("A".."Z", "#") or a header's index. */
    public String getIndex() {
        return mIndex;
    }

    /** The text shown on the group's title row. */
    public String getIndexTitle() {
        return mIndexTitle;
    }

    public String getPinyin() {
        return mPinyin;
    }

    public T getData() {
        return mData;
    }

    public int getItemType() {
        return mItemType;
    }

    public boolean isTitle() {
        return mItemType == TYPE_TITLE;
    }
}
