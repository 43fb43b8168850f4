/*
 * Feeds a FragmentPagerAdapter from a fragment list given by the caller: getItem returns the
 * fragment at a position and getCount returns the list size.
 */
package mobi.obreto.gsp.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments.
 */
public class SearchFragmentAdapter extends FragmentPagerAdapter {

    /**
     * The list is held as given, so changes the caller makes to it change what the pager sees.
     */
    private List<Fragment> mFragments;

    public SearchFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager calls this only when it has no fragment for the position yet, and then uses
        // the list entry as that page.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
