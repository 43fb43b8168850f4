/*
 * Smiley picker with seven pages in a ViewPager and a MagicIndicator tab strip of icons bound to
 * it. Each page is a FaceView_new. Page 0 is built from the smiley history in
 * GSPSharedPreferences, and the other pages come from fixed SmileUtils arrays. The history page is
 * rebuilt each time the view becomes visible. setOnItemClickListener passes its listener to every
 * current page and stores it for pages rebuilt later.
 */
package com.dallenor.core.component.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.dallenor.core.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.common.utils.SmileUtils;
import mobi.obreto.gsp.ui.adapter.ExpressionPagerAdapter;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class CustomFaceView extends LinearLayout {

    private MagicIndicator magicIndicator;
    private ViewPager facePager;

    /**
     * Tab icons, one per page. Its length sets both the page count and the tab count, so it has to
     * match face_res in length.
     */
    private int[] face = new int[]{R.drawable.face_history, R.drawable.face_tx, R.drawable.face_rw, R.drawable.face_dw, R.drawable.face_zw, R.drawable.face_fh, R.drawable.face_bz};
    /**
     * Smiley resources per page, indexed like face. Entry 0 is empty because page 0 is filled from
     * the history instead.
     */
    private int[][] face_res = {new int[]{}, SmileUtils.touxiang, SmileUtils.renwu, SmileUtils.dongwu, SmileUtils.zhiwu, SmileUtils.fuhao, SmileUtils.biaozhi};

    /**
     * Stored so that rebuilt history pages get the same listener.
     */
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Pages in tab order; index 0 is replaced in place by onVisibilityChanged.
     */
    List<View> views = new ArrayList<>();

    public CustomFaceView(Context context) {
        this(context, null);
    }

    public CustomFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // rebuild the history page so it shows the latest used smileys
        if (visibility == VISIBLE && views.get(0) != null) {
            FaceView_new faceView;
            // A missing history falls back to an empty list, which FaceView_new turns into one
            // page holding only the -1 cell.
            if (GSPSharedPreferences.getInstance().getHistorySmile() == null) {
                faceView = new FaceView_new(getContext(), new ArrayList<>(), 0);
            } else {
                faceView = new FaceView_new(getContext(), GSPSharedPreferences.getInstance().getHistorySmile(), 0);
            }
            FaceView_new finalFaceView = faceView;
            finalFaceView.setOnItemClickListener(onItemClickListener);
            // Swaps the old history page for the new one at position 0, then asks the pager
            // adapter to refresh.
            views.remove(0);
            views.add(0, faceView);
            facePager.getAdapter().notifyDataSetChanged();
        }
    }

    private void init() {
        TypeFaceLayoutInflater.from(getContext()).inflate(R.layout.view_face_custom, this);
        facePager = (ViewPager) findViewById(R.id.face_pager);

        FaceView_new faceView;
        // Builds one page per tab icon: i == 0 reads the history, and the rest read face_res[i].
        for (int i = 0; i < face.length; i++) {
            if (i == 0) {
                if (GSPSharedPreferences.getInstance().getHistorySmile() == null) {
                    faceView = new FaceView_new(getContext(), new ArrayList<>(), i);
                } else {
                    faceView = new FaceView_new(getContext(), GSPSharedPreferences.getInstance().getHistorySmile(), i);
                }
            } else {
                faceView = new FaceView_new(getContext(), face_res[i], i);
            }

            views.add(faceView);
        }
        facePager.setAdapter(new ExpressionPagerAdapter(views));

        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        // The navigator adapter reports face.length tabs, matching the seven pages built above.
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return face.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                // Each tab is a custom content view showing that page's icon from face[index].
                View contentView = TypeFaceLayoutInflater.from(getContext()).inflate(R.layout.item_faceview_bottom, null);
                final ImageView imageView = (ImageView) contentView.findViewById(R.id.image_iv);
                imageView.setImageResource(face[index]);
                commonPagerTitleView.setContentView(contentView);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {

                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        // Shrinks the icon from 1.1 back to 1.0 as the tab is left; at a
                        // leavePercent of 0.5 the scale is 1.1 - 0.05 = 1.05.
                        float scale = 1.1f + (1.0f - 1.1f) * leavePercent;
                        imageView.setScaleX(scale);
                        imageView.setScaleY(scale);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        // Mirror of onLeave: the icon grows from 1.0 to 1.1 (1.05 at an
                        // enterPercent of 0.5), so the selected tab is drawn 10% larger.
                        float scale = 1.0f + (1.1f - 1.0f) * enterPercent;
                        imageView.setScaleX(scale);
                        imageView.setScaleY(scale);
                    }
                });
                commonPagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab moves the pager, and the ViewPagerHelper.bind call below
                        // keeps the indicator following the pager.
                        facePager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                // Draws a white, square-cornered highlight behind the selected tab; the paddings
                // are dp values converted to pixels.
                indicator.setFillColor(Color.parseColor("#FFFFFF"));
                indicator.setRoundRadius(0);
                indicator.setHorizontalPadding(DensityUtil.dp2px(-6));
                indicator.setVerticalPadding(DensityUtil.dp2px(-3));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The binding feeds page scrolls to the indicator, so the onEnter and onLeave scaling and
        // the highlight follow swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, facePager);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        // Every page in views is a FaceView_new, so the cast holds.
        for (View v : views) {
            ((FaceView_new) v).setOnItemClickListener(onItemClickListener);
        }
    }

}
