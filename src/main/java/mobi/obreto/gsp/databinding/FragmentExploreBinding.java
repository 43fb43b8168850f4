/*
 * Exposes the explore screen's views as typed final fields and provides static factories that
 * either inflate that layout or attach to a tree already inflated from it. Every factory ends in
 * ViewDataBinding.inflateInternal or in ViewDataBinding's bind, always with
 * R.layout.fragment_explore. The cast back to this type holds because that layout id resolves to a
 * subclass of this class. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent().
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import mobi.obreto.gsp.R;

public abstract class FragmentExploreBinding extends ViewDataBinding {

    /**
     * A subclass calls this after it has found each view in the inflated tree. The base class
     * keeps the root and uses localFieldCount to size its list of observed fields.
     */
    protected FragmentExploreBinding(Object bindingComponent, View root, int localFieldCount,
                                     LinearLayout gossip, LinearLayout onlineGames, LinearLayout shake, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.gossip = gossip;
        this.onlineGames = onlineGames;
        this.shake = shake;
        this.toolbar = toolbar;
    }

    public final @NonNull
    LinearLayout gossip;
    public final @NonNull
    LinearLayout onlineGames;
    public final @NonNull
    LinearLayout shake;
    public final @NonNull
    Toolbar toolbar;

    /**
     * With attachToRoot true, the new tree is added under root. With false, root only supplies
     * layout parameters, and the caller must add the returned root view itself.
     */
    public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentExploreBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_explore,
                root, attachToRoot, bindingComponent);
    }

    /**
     * Passes a null parent and false to inflateInternal, so the returned tree is detached and has
     * no parent to resolve its root layout parameters against.
     */
    public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentExploreBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_explore, null, false, bindingComponent);
    }

    /**
     * The view must be the root of a tree inflated from the explore layout, because the lookup is
     * keyed on that layout id.
     */
    public static FragmentExploreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentExploreBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentExploreBinding) bind(bindingComponent, view, R.layout.fragment_explore);
    }
}
