package mobi.obreto.gsp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;

import java.util.ArrayList;
import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.model.Region;

/**
 * Phone area code rows: region name and "+code". The list is the caller's, filtered in place, so
 * a notify redraws it. Rows are indexed by first letter for the SideBar.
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

    private List<String> names() {
        List<String> names = new ArrayList<>(mList.size());
        for (Region region : mList) {
            names.add(region.getName());
        }
        return names;
    }

    @Override
    public Object[] getSections() {
        return SimpleAdapter.SectionIndex.sections(names());
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return SimpleAdapter.SectionIndex.positionForSection(names(), sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return SimpleAdapter.SectionIndex.sectionForPosition(names(), position);
    }
}
