package mobi.obreto.gsp.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the smiley pickers. The list is the caller's: after it replaces a page it calls
 * notifyDataSetChanged, and every page is then laid out again.
 */
public class ExpressionPagerAdapter extends PagerAdapter {

    private final List<View> mViews;

    public ExpressionPagerAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages may have been replaced, so none keeps its place on a data change.
        return POSITION_NONE;
    }
}
