/*
 * Pages a list of photo tags as fragments: each page is a photo wall fragment built from the tag's
 * id and titled with the tag's name. A null list gives zero pages.
 */
package com.dallenor.app.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dallenor.app.ui.fragment.PhotoWallTabFragment;
import com.dallenor.core.entity.PhotoTagEntity;

import java.util.List;

public class PhotoAdapter extends FragmentPagerAdapter {
    private final List<PhotoTagEntity> mTabList;

    public PhotoAdapter(FragmentManager fm, List<PhotoTagEntity> tabList) {
        super(fm);
        this.mTabList = tabList;
    }

    @Override
    public Fragment getItem(int arg) {
        // FragmentPagerAdapter calls this only when it holds no fragment yet for the position.
        return PhotoWallTabFragment.newInstance(mTabList.get(arg).getTagId());
    }

    @Override
    public int getCount() {
        return mTabList != null ? mTabList.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabList.get(position).getName();
    }
}
