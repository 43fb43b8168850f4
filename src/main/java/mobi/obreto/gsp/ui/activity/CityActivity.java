/*
 * Lists the cities of the country named in the "country" extra and returns the user's pick to the
 * caller. The data comes from the shared country loader in SystemUtils. When it finishes, the
 * matching country's cities are sorted and appended to mList, which initData had already bound to
 * the adapter. Tapping a row returns RESULT_OK with a "location" extra of the country and city
 * joined by a hyphen, and then finishes.
 */
package mobi.obreto.gsp.ui.activity;

import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallenor.core.component.activity.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.model.Country;
import mobi.obreto.gsp.common.utils.SystemUtils;
import mobi.obreto.gsp.ui.adapter.SimpleAdapter;
import mobi.obreto.gsp.ui.widget.SideBar;

public class CityActivity extends BaseAppCompatActivity implements LoaderManager.LoaderCallbacks<ArrayList<Country>>
{
    private SimpleAdapter adapter;
    private ListView listView;
    private SideBar indexBar;
    private TextView list_position_tx;
    private ArrayList<String> mList;
    private String mCountry;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        initView();
        initData();
    }

    private void initView()
    {
        listView = (ListView) findViewById(R.id.city_lv);
        indexBar = (SideBar) findViewById(R.id.sideBar);
        list_position_tx = (TextView) findViewById(R.id.list_position_tx);

        indexBar.setFilter(true);
        indexBar.setDialogView(list_position_tx);
        indexBar.setListView(listView);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    private void initData()
    {
        // Must match a Country.name exactly for any cities to appear; it also forms the first half
        // of the returned location.
        mCountry = getIntent().getStringExtra("country");


        getLoaderManager().initLoader(0, null, this);

        mList = new ArrayList<>();
        // The adapter holds mList itself, so onLoadFinished only has to append to it and call
        // notifyDataSetChanged.
        adapter = new SimpleAdapter(this, mList, R.layout.row_city);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()

        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                String country = (String) parent.getAdapter().getItem(position);
                Intent intent = new Intent();
                // For example, country "France" and city "Paris" return "France-Paris".
                intent.putExtra("location", mCountry + "-" + country);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public Loader<ArrayList<Country>> onCreateLoader(int id, Bundle args)
    {
        return SystemUtils.getCountryLoader(this);
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<Country>> loader, ArrayList<Country> data)
    {
        boolean hasCity = false;
        // The match is exact name equality, and the break means only the first matching country is
        // used.
        for (Country country : data)
        {
            if (country.name.equals(mCountry))
            {
                hasCity = true;
                // Sorts the loader's own city list in place, in natural String order, before
                // copying it into mList.
                Collections.sort(country.cities);
                mList.addAll(country.cities);
                break;
            }
        }
        // Runs even when no country matched, leaving the list empty.
        adapter.notifyDataSetChanged();
        if (!hasCity)
        {
            ArrayList<String> cities = new ArrayList<>();
            cities.add(mCountry);
        }
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<Country>> loader)
    {

    }
}
