/*
 * Shows three forwarding tabs in a ViewPager under a MagicIndicator tab strip, each page a
 * fragment built from the intent's "forwardBundle" extra. If that bundle is missing, it shows an
 * error toast and finishes before building any page. Tab titles come from the forward_tab string
 * array and pages come from the fragment list, so the two must keep the same order and length.
 * ViewPagerHelper keeps the strip and the pager in step when the user swipes or clicks a title.
 */
package com.dallenor.app.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dallenor.app.ui.fragment.ContactFragment;
import com.dallenor.app.ui.fragment.GroupFragment;
import com.dallenor.app.ui.fragment.LastestContactFragment;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import java.util.ArrayList;
import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.common.utils.ToastUtils;
import mobi.obreto.gsp.databinding.ActivityForwardBinding;
import mobi.obreto.gsp.ui.adapter.SearchFragmentAdapter;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ForwardingFragmentActivity extends BaseAppCompatActivity  {

    private ActivityForwardBinding binding;
    String[] strings;

    private List<Fragment> fragments;
    private ContactFragment contactListFragment;
    private LastestContactFragment lastestContactFragment;
    private GroupFragment groupListFragment;
    private SearchFragmentAdapter fragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TypeFaceDataBindingUtil.setContentView(this, R.layout.activity_forward);
        // initMagicIndicator may call finish() and return early; onCreate still sets the toolbar
        // afterwards, because finish only asks for the activity to close.
        initMagicIndicator();
        setSupportActionBar(binding.toolbar);
    }

    private void initMagicIndicator() {
        // Every fragment needs this bundle, so without it nothing is built and the screen closes.
        Bundle bundle = getIntent().getBundleExtra("forwardBundle");
        if (null == bundle){
            ToastUtils.showShort(R.string.forwarding_error);
            finish();
            return;
        }
        strings = getResources().getStringArray(R.array.forward_tab);
        fragments = new ArrayList<>();

        contactListFragment = ContactFragment.newInstance(bundle);
        // The latest-contact and group fragments also take the current uid from
        // GSPSharedPreferences; the contact fragment takes only the bundle.
        lastestContactFragment = LastestContactFragment.newInstance(GSPSharedPreferences.getInstance().getUid(),bundle);
        groupListFragment = GroupFragment.newInstance(GSPSharedPreferences.getInstance().getUid(),bundle);

        // List order sets page order: page 0 is LastestContactFragment, page 1 ContactFragment and
        // page 2 GroupFragment, and title i from forward_tab labels page i.
        fragments.add(lastestContactFragment);
        fragments.add(contactListFragment);
        fragments.add(groupListFragment);


        fragmentAdapter = new SearchFragmentAdapter(getSupportFragmentManager(), fragments);
        binding.viewPager.setAdapter(fragmentAdapter);

        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the strip's width instead of letting them
        // scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the string array, not the fragment list, so each title
                // maps to a page only while both have the same length.
                return strings.length;
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setTextSize(17);
                // Normal and selected colours are the same, so the title colour never changes;
                // only the line indicator marks the current tab.
                simplePagerTitleView.setNormalColor(Color.parseColor("#2B2B2B"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#2B2B2B"));
                simplePagerTitleView.setText(strings[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so each title's listener keeps the position of its own
                        // tab.
                        binding.viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(getResources().getColor(R.color.forward_line2));
                return indicator;
            }
        });
        binding.magicIndicator.setNavigator(navigator);
        // This links the two in both directions: pager scrolls move the indicator, and selecting a
        // title changes the page.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }

}
