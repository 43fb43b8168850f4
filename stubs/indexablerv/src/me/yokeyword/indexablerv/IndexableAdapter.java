/*
 * Stand-in for me.yokeyword:indexablerecyclerview (not served): the list adapter of an
 * IndexableLayout. It groups its entities by index letter ("A".."Z", then "#" for the rest) and
 * makes a title row for each group; the subclass creates and binds the title and content rows.
 */
package me.yokeyword.indexablerv;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public abstract class IndexableAdapter<T extends IndexableEntity> {
    private static Object sTransliterator;

    private List<T> mDatas;
    private int mCompareMode;
    private List<EntityWrapper<T>> mWrappers = new ArrayList<>();
    IndexableLayout mLayout;

    public interface IndexCallback<T> {
        void onFinished(List<EntityWrapper<T>> datas);
    }

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas) {
        setDatas(datas, null);
    }

    /** Keeps the list (later changes are read again on notifyDataSetChanged), indexes it and shows it. */
    public void setDatas(List<T> datas, IndexCallback<T> callback) {
        mDatas = datas;
        index();
        if (mLayout != null) {
            mLayout.refresh();
        }
        if (callback != null) {
            callback.onFinished(mWrappers);
        }
    }

    /** The list given to setDatas, or null before. */
    public List<T> getItems() {
        return mDatas;
    }

    public void notifyDataSetChanged() {
        index();
        if (mLayout != null) {
            mLayout.refresh();
        }
    }

    void setCompareMode(int mode) {
        mCompareMode = mode;
    }

    List<EntityWrapper<T>> getWrappers() {
        return mWrappers;
    }

    private void index() {
        List<EntityWrapper<T>> contents = new ArrayList<>();
        if (mDatas != null) {
            for (T entity : new ArrayList<>(mDatas)) {
                String field = entity.getFieldIndexBy();
                String pinyin = toPinyin(field == null ? "" : field);
                entity.setFieldPinyinIndexBy(pinyin);
                String letter = pinyin.length() > 0 && pinyin.charAt(0) >= 'a' && pinyin.charAt(0) <= 'z'
                        ? pinyin.substring(0, 1).toUpperCase(Locale.ENGLISH) : "#";
                contents.add(new EntityWrapper<T>(letter, letter, pinyin, entity, EntityWrapper.TYPE_CONTENT, null, -1));
            }
        }
        // Sorting is stable: mode 0 orders by letter only, any other mode by the whole spelling too.
        Collections.sort(contents, new Comparator<EntityWrapper<T>>() {
            @Override
            public int compare(EntityWrapper<T> a, EntityWrapper<T> b) {
                int byLetter = letterOrder(a.getIndex()) - letterOrder(b.getIndex());
                return byLetter != 0 || mCompareMode == 0 ? byLetter : a.getPinyin().compareTo(b.getPinyin());
            }
        });
        List<EntityWrapper<T>> rows = new ArrayList<>();
        String group = null;
        for (EntityWrapper<T> content : contents) {
            if (!content.getIndex().equals(group)) {
                group = content.getIndex();
                rows.add(new EntityWrapper<T>(group, group, group, null, EntityWrapper.TYPE_TITLE, null, -1));
            }
            rows.add(content);
        }
        mWrappers = rows;
    }

    private static int letterOrder(String letter) {
        return "#".equals(letter) ? 'Z' + 1 : letter.charAt(0);
    }

    /** Lower-case Latin spelling: Han characters are spelled in pinyin where the platform can. */
    static String toPinyin(String text) {
        String latin = text;
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                if (sTransliterator == null) {
                    sTransliterator = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII");
                }
                latin = ((android.icu.text.Transliterator) sTransliterator).transliterate(text);
            } catch (RuntimeException e) {
                latin = text;
            }
        }
        return latin.replace(" ", "").trim().toLowerCase(Locale.ENGLISH);
    }
}
