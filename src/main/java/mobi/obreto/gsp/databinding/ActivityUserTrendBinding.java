/*
 * Typed view references for activity_user_trend, including a nested binding for an included guide
 * layout, plus static factories that inflate the layout or bind an existing view. Factories
 * without a component take DataBindingUtil's default and delegate to the overloads that call
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_user_trend. The constructor
 * stores the references in the order the subclass passes them. It registers the included binding
 * with this one right after storing it.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.dallenor.core.component.view.pageview.PageRecyclerView;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.support.shapeimageview.mask.PorterShapeImageView;

public abstract class ActivityUserTrendBinding extends ViewDataBinding {
    public final AppBarLayout appBar;

    public final PorterShapeImageView avatar;

    public final ImageView cover;

    public final TextView displayName;

    /**
     * This nested binding, not this class, holds the views of the included layout, and its own
     * binding work is driven through this binding.
     */
    public final GuideListviewUserTrendBinding guideActivityUserTrend;

    /**
     * In ActivityUserTrendBindingImpl this is slot 1, the view that contains the included layout.
     */
    public final RelativeLayout guideUserTrend;

    public final PageRecyclerView listView;

    public final FloatingActionButton photoMenu;

    public final Toolbar toolbar;

    public final CollapsingToolbarLayout toolbarLayout;

    /**
     * Parameter order must match the casts in ActivityUserTrendBindingImpl. Since each type
     * appears once here, a wrong order fails at the cast rather than silently misassigning a view.
     */
    protected ActivityUserTrendBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appBar, PorterShapeImageView avatar, ImageView cover,
            TextView displayName, GuideListviewUserTrendBinding guideActivityUserTrend,
            RelativeLayout guideUserTrend, PageRecyclerView listView,
            FloatingActionButton photoMenu, Toolbar toolbar,
            CollapsingToolbarLayout toolbarLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.avatar = avatar;
        this.cover = cover;
        this.displayName = displayName;
        this.guideActivityUserTrend = guideActivityUserTrend;
        // Links the included binding to this one as its container, so rebind requests from it are
        // routed through this binding. It has to follow the assignment, because it reads the
        // field.
        setContainedBinding(this.guideActivityUserTrend);
        this.guideUserTrend = guideUserTrend;
        this.listView = listView;
        this.photoMenu = photoMenu;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
    }

    public static ActivityUserTrendBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityUserTrendBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds because inflateInternal is given this layout's id.
        return (ActivityUserTrendBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_user_trend, root, attachToRoot, component);
    }

    public static ActivityUserTrendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityUserTrendBinding inflate(LayoutInflater inflater,
            Object component) {
        // A null root with false returns the tree detached, ready to be added elsewhere.
        return (ActivityUserTrendBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_user_trend, null, false, component);
    }

    public static ActivityUserTrendBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityUserTrendBinding bind(View view, Object component) {
        // Looks up or creates the binding for an existing view inflated from this layout.
        return (ActivityUserTrendBinding)bind(component, view, R.layout.activity_user_trend);
    }
}
