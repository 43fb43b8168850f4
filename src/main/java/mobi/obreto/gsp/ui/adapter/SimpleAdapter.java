package mobi.obreto.gsp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import mobi.obreto.gsp.R;

/**
 * One string per row in the given layout: its @id/text shows the string, and an optional
 * @id/selected view shows on the selected row. Rows are indexed by first letter for the SideBar.
 */
public class SimpleAdapter extends BaseAdapter implements SectionIndexer {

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

    @Override
    public Object[] getSections() {
        return SectionIndex.sections(mList);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return SectionIndex.positionForSection(mList, sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return SectionIndex.sectionForPosition(mList, position);
    }

    /**
     * Sections are the upper-case first letters of the names, "#" for a name that does not start
     * with a Latin letter, in list order.
     */
    static final class SectionIndex {

        private SectionIndex() {
        }

        static String letter(String name) {
            char c = name == null || name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
            return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
        }

        static String[] sections(List<?> names) {
            LinkedHashSet<String> letters = new LinkedHashSet<>();
            for (Object name : names) {
                letters.add(letter(String.valueOf(name)));
            }
            return letters.toArray(new String[letters.size()]);
        }

        static int positionForSection(List<?> names, int sectionIndex) {
            String[] sections = sections(names);
            if (sectionIndex < 0 || sectionIndex >= sections.length) {
                return -1;
            }
            for (int i = 0; i < names.size(); i++) {
                if (letter(String.valueOf(names.get(i))).equals(sections[sectionIndex])) {
                    return i;
                }
            }
            return -1;
        }

        static int sectionForPosition(List<?> names, int position) {
            String letter = letter(String.valueOf(names.get(position)));
            return Arrays.asList(sections(names)).indexOf(letter);
        }
    }
}
