/*
 * Lets the user pick a country and then a city in CityActivity, and returns the result as a
 * "location" string. Country data comes from the same loader as CityActivity and fills both
 * countries (full records) and mList (the names shown). In parallel the account logic is asked for
 * the device location. Success posts message 78 carrying the string and failure posts 79;
 * handleMessage either resolves the string to a country name through refreshLocation or marks the
 * location failed. The user can return the resolved location by tapping location_tv, or pick from
 * the list, in which case CityActivity's result is passed back.
 */
package mobi.obreto.gsp.ui.activity;

import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;

import java.util.ArrayList;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.model.Country;
import mobi.obreto.gsp.common.utils.SystemUtils;
import mobi.obreto.gsp.ui.adapter.SimpleAdapter;
import mobi.obreto.gsp.ui.widget.SideBar;

public class CountryActivity extends BaseAppCompatActivity implements LoaderManager.LoaderCallbacks<ArrayList<Country>>, View.OnClickListener
{
    public static final String LOCATION_EXTRA = "location";
    private SimpleAdapter adapter;
    private ListView listView;
    private SideBar indexBar;
    /**
     * Filled only by onLoadFinished; until then refreshLocation finds no match and changes
     * nothing.
     */
    private ArrayList<Country> countries = new ArrayList<>();
    private ArrayList<String> mList;
    private TextView location_tv;
    private TextView country_bt;
    private TextView list_position_tx;
    private Toolbar toolbar;
    /**
     * Keeps the raw location so onLoadFinished can resolve it if it arrived before the countries
     * did.
     */
    private String pendingLocation;
    /**
     * Stops location_tv's text from being returned, because after a failure it holds "Location
     * failed".
     */
    private boolean locationFailed;
    private final int REQUEST_CODE_CITY = 1;

    @Override
    protected void handleMessage(Message msg)
    {
        switch (msg.what)
        {

            case 78:

                String location = (String) msg.obj;
                // Stored before resolving, so a load that finishes later can retry the same
                // string.
                pendingLocation = location;
                refreshLocation(location);
                break;
            case 79:
                locationFailed = true;
                location_tv.setText("Location failed");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);

        initView();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only RESULT_OK is forwarded, so a cancelled city pick leaves this screen open.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == REQUEST_CODE_CITY)
            {
                String location = data.getStringExtra("location");
                data.putExtra("location", location);
                // Returns the intent CityActivity built, so the caller gets its "country-city"
                // string unchanged.
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    private void initView()
    {

        location_tv = (TextView) findViewById(R.id.location_tv);
        country_bt = (TextView) findViewById(R.id.country_bt);
        listView = (ListView) findViewById(R.id.country_lv);
        indexBar = (SideBar) findViewById(R.id.sideBar);
        list_position_tx = (TextView) findViewById(R.id.list_position_tx);

        indexBar.setFilter(true);
        indexBar.setDialogView(list_position_tx);
        indexBar.setListView(listView);

        location_tv.setOnClickListener(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // A location passed in by the caller is shown as the initial country label.
        String location = getIntent().getStringExtra("location");
        if (location != null)
        {
            country_bt.setText(location);
        }
    }

    private void initData()
    {
        //获取国家资源
        getLoaderManager().initLoader(0, null, this);

        mList = new ArrayList<>();
        adapter = new SimpleAdapter(this, mList, R.layout.row_simple);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()

        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                String country = (String) parent.getAdapter().getItem(position);
                selectCity(country);
            }
        });

        //获取定位
        DaggerApplication.getAppComponent().getAccountLogic().getLocation(new ProxyLogicCallBack<String>(getLifecycleObservable())
        {
            @Override
            protected void onProxySuccess(String obj)
            {
                Message message = new Message();
                message.what = 78;
                message.obj = obj;
                // Posted 1000 ms late. refreshLocation can only resolve a name once the loader has
                // filled countries. If it runs earlier, onLoadFinished resolves it again.
                getHandler().sendMessageDelayed(message, 1000);
            }

            @Override
            protected void onProxyError(Object data)
            {
                getHandler().sendEmptyMessage(79);
            }
        });
    }

    //更新定位
    private void refreshLocation(String location)
    {
        // The string is split on hyphens and expected to hold an alpha code followed by a city.
        // For example, with "AB-Town" and a country whose alpha is "AB" and name is "Name",
        // country_bt shows "Name" and location_tv shows "Name-Town".
        String[] arrays = location.split("-");

        if (countries == null)
        {
            return;
        }
        // There is no break, so if several countries share the alpha code the last one wins; with
        // no match both views keep their text.
        for (Country country : countries)
        {
            if (country.alpha.equals((arrays[0])))
            {
                country_bt.setText(country.name);
                location_tv.setText(String.format("%s-%s", country.name, arrays[1]));
            }
        }

    }

    @Override
    public Loader<ArrayList<Country>> onCreateLoader(int id, Bundle args)
    {
        return SystemUtils.getCountryLoader(this);
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<Country>> loader, ArrayList<Country> data)
    {
        // Appends rather than replaces, so a second delivery would add duplicates to both lists.
        countries.addAll(data);
        for (Country country : data)
        {
            mList.add(country.name);
        }
        adapter.notifyDataSetChanged();
        // Covers a location that arrived before the countries were loaded.
        if (pendingLocation != null)
        {
            refreshLocation(pendingLocation);
        }
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<Country>> loader)
    {

    }

    private void selectCity(String country)
    {
        Intent intent = new Intent(CountryActivity.this, CityActivity.class);
        // CityActivity matches this name against Country.name to find the cities.
        intent.putExtra("country", country);
        startActivityForResult(intent, REQUEST_CODE_CITY);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.location_tv:
                Intent intent = new Intent();
                String location = location_tv.getText().toString();
                // Only a non-empty, successfully resolved location is returned; otherwise the tap
                // does nothing. Its "name-city" form matches the one CityActivity returns.
                if (!TextUtils.isEmpty(location) && !locationFailed)
                {
                    intent.putExtra("location", location);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.country_bt:
                selectCity(country_bt.getText().toString());
                break;
        }
    }
}
