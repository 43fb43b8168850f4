/*
 * Lets the user choose a font scale with a slider and preview it on three sample text views before
 * saving. initData loads the slider labels and the scale values from resources and finds the index
 * of the saved scale; initListener passes the labels and that index to the slider, whose index
 * callback resizes the previews. Tapping complete saves the new scale and posts a
 * "typeface_restart" bus event only when the index has moved; Back, the home button or an
 * unchanged index just finish.
 */
package mobi.obreto.gsp.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dallenor.core.common.rxbus.RxBus;
import com.dallenor.core.common.rxbus.entity.BusData;
import com.dallenor.core.util.TypeFaceDataBindingUtil;
import com.dallenor.core.util.WindowUtils;

import java.util.ArrayList;
import java.util.Arrays;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.databinding.ActivityTypefacesettingBinding;
import mobi.obreto.gsp.ui.widget.fontsliderbar.FontSliderBar;

public class TypefaceSettingActivity extends AppCompatActivity {

    private String[] mtypename;
    private ActivityTypefacesettingBinding mBind;
    private ArrayList<String> mtips;
    private float currentScale;
    private int currentindex;
    private int preindex;
    private float defaultsizee;
    private String[] mScales;
    private ArrayList<Float> mFontScales;
    /**
     * Keeps the save and the restart event from running twice if complete is tapped again before
     * the activity closes.
     */
    private boolean isClickable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBind = TypeFaceDataBindingUtil.setContentView(this, R.layout.activity_typefacesetting);
        WindowUtils.setLightStatusBar(getWindow());
        initData();
        initListener();
        setSupportActionBar(mBind.toolbar);
    }

    public void initData() {
        isClickable = true;
        mtips = new ArrayList<>();
        String[] typecename = getResources().getStringArray(R.array.typecename);
        mtips.addAll(Arrays.asList(typecename));
        mScales = getResources().getStringArray(R.array.scaletypece);
        mFontScales = new ArrayList<>();
        mFontScales.clear();
        // Each scale string is parsed as a float; a non-numeric entry throws NumberFormatException
        // here.
        for (int i = 0; i < mScales.length; i++) {
            mFontScales.add(Float.parseFloat(mScales[i]));
        }
        currentScale = GSPSharedPreferences.getInstance()
                .getFont();
        // indexOf compares boxed Floats with equals, so the saved scale must match an array entry
        // exactly or the result is -1. preindex keeps the starting index for set to compare
        // against.
        preindex = currentindex = mFontScales.indexOf(currentScale);
        // Text size of tip1 in pixels as laid out; every preview size is this value times the
        // chosen scale.
        defaultsizee = mBind.tip1.getTextSize();
    }

    public void initListener() {
        mBind.fontSliderBar.setShowtext(mtips)
                .setOnSliderBarChangeListener(new FontSliderBar.OnSliderBarChangeListener() {
                    @Override
                    public void onIndexChanged(FontSliderBar slideBar, int index) {
                        currentindex = index;
                        // For example, a base of 40px at scale 1.25 gives a 50px preview; the unit
                        // is px because defaultsizee is already in pixels.
                        mBind.tip1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                defaultsizee * mFontScales.get(currentindex));
                        mBind.tip2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                defaultsizee * mFontScales.get(currentindex));
                        mBind.tip3.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                defaultsizee * mFontScales.get(currentindex));
                    }
                })
                .setThumbIndex(currentindex)
                .withAnimation(false)
                .applay();

        mBind.complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                set();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back closes without saving, even if the slider moved.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void set() {

        // Compares the slider index with the one the screen opened with, not the scale values
        // themselves.
        if (currentindex != preindex) {
            if (isClickable) {
                isClickable = false;
                refresh();
            }
        } else {
            finish();
        }
    }

    private void refresh() {
        GSPSharedPreferences.getInstance()
                .setFont(mFontScales.get(currentindex));
        RxBus.post(new BusData("typeface_restart", null));
        finish();
    }

}
