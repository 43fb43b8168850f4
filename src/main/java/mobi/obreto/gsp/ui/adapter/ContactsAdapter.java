/*
 * Supplies a view pager with a fixed list of fragments and optional tab titles. getItem and
 * getCount read the list given to the constructor and treat a null list as zero pages.
 * getPageTitle uses the array set through setTitles and falls back to the base title when none was
 * set.
 */
package mobi.obreto.gsp.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 联系人Fragment Adapter
 *
 */
public class ContactsAdapter extends FragmentPagerAdapter {

    ArrayList<Fragment> fragments;
    String[] titles;

    public ContactsAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void setTitles(String[] titles){
        this.titles = titles;
    }
    @Override
    public Fragment getItem(int position) {
        if (fragments != null) {
            return fragments.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        if (fragments != null) {
            return fragments.size();
        }
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed by the same position as the fragments, so the array needs at least as
        // many entries as the list.
        if(titles != null) {
            return titles[position];
        }

        return super.getPageTitle(position);
    }
}
