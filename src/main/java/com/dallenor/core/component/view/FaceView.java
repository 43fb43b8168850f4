/*
 * Fixed smiley grid that splits FACE_MAX (800) integer indices, 0 to 799, into 16 grid pages of up
 * to PAGE_NUM (53) each. The pages sit in a ViewPager with a dot indicator that follows the
 * selected page. Each grid forwards taps to the single listener set through
 * setOnItemClickListener.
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

public class FaceView extends LinearLayout implements AdapterView.OnItemClickListener {

    public static final int FACE_MAX = 800;
    public static final int PAGE_NUM = 53;

    private ViewPager facePager;
    private DotSelectView dotSelectView;
    /**
     * Holds the plain indices 0 to FACE_MAX - 1, and ExpressionAdapter receives these numbers page
     * by page.
     */
    private List<Integer> resList;

    private OnItemClickListener onItemClickListener;


    public FaceView(Context context) {
        this(context, null);
    }

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        TypeFaceLayoutInflater.from(getContext()).inflate(R.layout.view_face, this);
        facePager = (ViewPager) findViewById(R.id.face_pager);
        dotSelectView = (DotSelectView) findViewById(R.id.face_dot);

        resList = getExpressionRes(FACE_MAX);
        List<View> views = new ArrayList<>();
        // 16 pages give 16 * 53 = 848 slots, which is enough for all 800 items, so the last page
        // is only partly filled.
        for (int i = 0; i < 16; i++) {
            views.add(getGridChildView(i));
        }
        facePager.setAdapter(new ExpressionPagerAdapter(views));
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
                // Keeps the dot indicator in step with the pager as pages are swiped.
                dotSelectView.setSelectedIndex(position);
            }
        });
    }


    /**
     * Returns 0, 1, ..., getSum - 1 in order; the parameter only sets the count.
     */
    private List<Integer> getExpressionRes(int getSum) {
        List<Integer> reslist = new ArrayList<>();
        for (int i = 0; i < getSum; i++) {
            reslist.add(i);
        }

        return reslist;
    }

    private View getGridChildView(int i) {
        View view = TypeFaceLayoutInflater.from(getContext()).inflate(mobi.obreto.gsp.R.layout.expression_gridview, null);
        ExpandGridView gv = (ExpandGridView) view.findViewById(mobi.obreto.gsp.R.id.gridview);
        List<Integer> list = new ArrayList<>();
        // Full pages take items i*53 to (i+1)*53 - 1. Page 15 fails the check, because 16 * 53 =
        // 848 is not below 800, and takes the remaining subList(795, 800), which is five items.
        if ((i + 1) * PAGE_NUM < FACE_MAX) {
            list.addAll(resList.subList(i * PAGE_NUM, (i + 1) * PAGE_NUM));
        } else {
            list.addAll(resList.subList(i * PAGE_NUM, resList.size()));
        }
        // Appends -1 after the page's items, so each grid has one cell beyond its smileys.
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
            // Taps are ignored until a listener is set. The position passed on is within the page:
            // 0 to 53 on a full page, where 53 is the -1 cell.
            onItemClickListener.onItemClick(adapterView, view, i, l);
        }
    }
}
