/*
 * Paged smiley grid built from a caller-supplied list of resource ids, split into pages of
 * PAGE_NUM (31) items plus a trailing -1 cell, in a ViewPager with a dot indicator. The list and
 * array constructors set resList and then call init(), which reads it. The context-only and XML
 * constructors skip init(), which leaves the view empty. resetView() rebuilds the pages from the
 * current resList and depends on the adapter and dot view created in init().
 */
package com.dallenor.core.component.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;

import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;

import java.util.ArrayList;
import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.ui.adapter.ExpressionAdapter;
import mobi.obreto.gsp.ui.adapter.ExpressionPagerAdapter;
import mobi.obreto.gsp.ui.widget.DotSelectView;
import mobi.obreto.gsp.ui.widget.ExpandGridView;

public class FaceView_new extends LinearLayout implements AdapterView.OnItemClickListener {

    /**
     * Static and rewritten by each constructor just before init(). resetView() uses the size of
     * this instance's own list instead.
     */
    public static int FACE_MAX;
    public static final int PAGE_NUM = 31;

    private ViewPager facePager;
    private DotSelectView dotSelectView;
    /**
     * The List constructor stores the caller's list itself, so later changes to that list reach
     * the pages only through resetView().
     */
    private List<Integer> resList;

    private OnItemClickListener onItemClickListener;
    /**
     * The pager adapter is given this list in init(), and resetView() refills it before calling
     * notifyDataSetChanged().
     */
    List<View> views = new ArrayList<>();
    private ExpressionPagerAdapter adapter;


    public FaceView_new(Context context, int[] res, int type) {
        this(context);
        // Copies the int array into a boxed list; an empty array yields one page with only the -1
        // cell.
        resList = getExpressionRes(res);
        FACE_MAX = resList.size();
        init();
    }

    public FaceView_new(Context context, List<Integer> resList, int num) {
        this(context);
        this.resList = resList;
        FACE_MAX = resList.size();
        init();
    }

    public FaceView_new(Context context) {
        this(context, null);
    }

    public FaceView_new(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetView() {
        // The old pages are dropped before rebuilding, so repeated calls do not duplicate pages.
        views.clear();
        // Page count is (size - 1) / 31 + 1. With 62 smileys that is 2 pages of 31 each.
        // With 40 it is 2 pages (31 and 9 smileys). An empty list gives one
        // page with just -1.
        for (int i = 0; i < (resList.size() - 1) / PAGE_NUM + 1; i++) {
            View gridChildView = getGridChildView(i);
            views.add(gridChildView);
        }
        dotSelectView.setmDotNumber(views.size());
        adapter.notifyDataSetChanged();
    }

    private void init() {
        TypeFaceLayoutInflater.from(getContext()).inflate(R.layout.view_face, this);
        facePager = (ViewPager) findViewById(R.id.face_pager);
        dotSelectView = (DotSelectView) findViewById(R.id.face_dot);


        for (int i = 0; i < (resList.size() - 1) / PAGE_NUM + 1; i++) {
            View gridChildView = getGridChildView(i);
            views.add(gridChildView);
        }
        adapter = new ExpressionPagerAdapter(views);
        // The dot count is set here and updated again by resetView().
        dotSelectView.setmDotNumber(views.size());
        facePager.setAdapter(adapter);
        facePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                    int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                dotSelectView.setSelectedIndex(position);
            }
        });
    }


    private List<Integer> getExpressionRes(int[] ints) {
        List<Integer> reslist = new ArrayList<>();
        for (int i = 0; i < ints.length; i++) {
            reslist.add(ints[i]);
        }

        return reslist;
    }

    private View getGridChildView(int i) {
        View view = TypeFaceLayoutInflater.from(getContext()).inflate(mobi.obreto.gsp.R.layout.expression_gridview, null);
        ExpandGridView gv = (ExpandGridView) view.findViewById(mobi.obreto.gsp.R.id.gridview);
        List<Integer> list = new ArrayList<>();
        // With 40 items, page 0 passes the check (31 < 40) and takes items 0 to 30. Page 1 fails
        // it (62 is not below 40) and takes subList(31, 40). With exactly 62 items, the last page
        // also goes through the else branch.
        if ((i + 1) * PAGE_NUM < resList.size()) {
            list.addAll(resList.subList(i * PAGE_NUM, (i + 1) * PAGE_NUM));
        } else {
            list.addAll(resList.subList(i * PAGE_NUM, resList.size()));
        }
        // Each page gets one extra -1 cell after its items, so a full page has 32 cells at
        // positions 0 to 31.
        list.add(-1);
        //得到每页的数据adapter
        ExpressionAdapter expressionAdapter = new ExpressionAdapter(getContext(),
                1, list);
        gv.setAdapter(expressionAdapter);
        gv.setOnItemClickListener(this);
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (onItemClickListener != null) {
            // Taps are ignored until a listener is set. The position is within the page, not the
            // whole list, so position 31 on a full page is the -1 cell.
            onItemClickListener.onItemClick(adapterView, view, i, l);
        }
    }
}
