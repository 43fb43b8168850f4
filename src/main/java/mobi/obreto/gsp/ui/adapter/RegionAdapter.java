package mobi.obreto.gsp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;

import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.model.Region;

/**
 * Phone area code rows: region name and "+code". The list is the caller's, filtered in place, so
 * a notify redraws it. The SideBar finds rows through the letter index.
 */
public class RegionAdapter extends BaseAdapter implements SectionIndexer {

    private final List<Region> mList;
    private final LayoutInflater mLayoutInflater;

    public RegionAdapter(Context context, List<Region> list) {
        mList = list;
        mLayoutInflater = TypeFaceLayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Region getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.row_region, parent, false);
        }
        Region region = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(region.getName());
        ((TextView) convertView.findViewById(R.id.code)).setText("+" + region.getAreaCode());
        return convertView;
    }

    /**
     * The SideBar's letter ('A'..'Z', '#' for a name not starting with a Latin letter) of a row.
     */
    private static char letterOf(Region region) {
        String name = region.getName();
        char letter = name == null || name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        return letter >= 'A' && letter <= 'Z' ? letter : '#';
    }

    /**
     * Sections are the letters themselves, as the SideBar asks for them; there is no section list.
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * First row whose name starts with the letter, -1 when none does.
     */
    @Override
    public int getPositionForSection(int letter) {
        for (int i = 0; i < mList.size(); i++) {
            if (letterOf(mList.get(i)) == letter) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return letterOf(mList.get(position));
    }
}
