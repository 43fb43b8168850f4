/*
 * Lists regions sorted by name, filters them as the search text changes, and returns the picked
 * region's area code to the calling activity. fullList is the sorted source, loaded once.
 * regionList is the list shown on screen and is the same object the adapter holds, so filtering
 * rewrites it in place and then notifies the adapter. The side bar index and its letter popup are
 * attached to the same list view.
 */
package mobi.obreto.gsp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallenor.core.component.activity.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.model.Region;
import mobi.obreto.gsp.common.utils.SystemUtils;
import mobi.obreto.gsp.ui.adapter.RegionAdapter;
import mobi.obreto.gsp.ui.widget.SearchBarView;
import mobi.obreto.gsp.ui.widget.SideBar;

/**
 * Description ：地区列表
 */
public class RegionActivity extends BaseAppCompatActivity implements AdapterView.OnItemClickListener {

    private SearchBarView search_bar;

    private ListView region_lv;

    private SideBar indexBar;

    private TextView list_position_tx;

    private RegionAdapter regionAdapter;

    private List<Region> fullList;
    /**
     * regionList is handed to RegionAdapter, so it is cleared and refilled rather than reassigned;
     * a new list object would leave the adapter showing the old contents.
     */
    private List<Region> regionList;

    private ComparatorRegion comparatorRegion = new ComparatorRegion();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region);

        initView();

    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        search_bar = (SearchBarView) findViewById(R.id.search_bar);
        region_lv = (ListView) findViewById(R.id.region_lv);
        indexBar = (SideBar) findViewById(R.id.sideBar);
        list_position_tx = (TextView) findViewById(R.id.list_position_tx);

        // The source list is loaded and sorted only while fullList is unset. regionList starts as
        // a separate copy, so later filtering never changes fullList.
        if (fullList == null) {
            fullList = getList();
            Collections.sort(fullList, comparatorRegion);
            regionList = new ArrayList<>();
            regionList.addAll(fullList);
        }

        regionAdapter = new RegionAdapter(this, regionList);
        region_lv.setAdapter(regionAdapter);
        region_lv.setOnItemClickListener(this);

        indexBar.setDialogView(list_position_tx);
        indexBar.setListView(region_lv);


        search_bar.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text restores every region; any other text keeps only names containing it.
                if (s == null || s.length() == 0) {
                    regionList.clear();
                    regionList.addAll(fullList);
                } else {
                    List<Region> regions = new ArrayList<>();
                    int len = fullList.size();
                    for (int i = 0; i < len; i++) {
                        Region region = fullList.get(i);
                        // Both sides are lowercased, so the match ignores case: typing "can" keeps
                        // "Canada" and "Mexican Republic" alike. The query is converted on every
                        // iteration of the loop.
                        if (region.getName().toLowerCase().contains(s.toString().toLowerCase()))
                            regions.add(region);
                    }
                    regionList.clear();
                    regionList.addAll(regions);
                }
                // The filtered list is re-sorted with the same comparator before the adapter
                // redraws, so the displayed order stays by name.
                Collections.sort(regionList, comparatorRegion);
                regionAdapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }


    private List<Region> getList() {
        List<Region> regionList = SystemUtils.getRegionList();
        return regionList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes regionList, the currently filtered list, so the returned region is the
        // row the user actually saw.
        Region region = regionList.get(position);
        Intent intent = new Intent();
        // The area code is sent back as a string under "area" with RESULT_OK, and finish closes
        // this screen so the caller receives it.
        intent.putExtra("area", String.valueOf(region.getAreaCode()));
        setResult(RESULT_OK, intent);
        finish();
    }

    public class ComparatorRegion implements Comparator<Region> {
        @Override
        public int compare(Region lhs, Region rhs) {
            String str1 = lhs.getName();
            String str2 = rhs.getName();
            // String.compareTo orders by character code and is case-sensitive, so "Zambia" sorts
            // before "algeria".
            return str1.compareTo(str2);
        }
    }


}
