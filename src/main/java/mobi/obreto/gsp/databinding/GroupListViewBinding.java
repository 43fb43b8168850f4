/*
 * Holds typed references to the list view and search field of the group_list_view layout, with
 * static factories that inflate it or bind an existing view. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to deprecated ones. Those call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.group_list_view.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import mobi.obreto.gsp.R;

public abstract class GroupListViewBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ListView listView;
    @NonNull
    public final android.widget.EditText search;

    /**
     * Both views are final and set once. localFieldCount is handed to ViewDataBinding as the
     * number of observed fields.
     */
    protected GroupListViewBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ListView listView
        , android.widget.EditText search
        ) {
            super(bindingComponent, root, localFieldCount);
        this.listView = listView;
        this.search = search;
    }

    @NonNull
    public static GroupListViewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates detached, with no parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GroupListViewBinding inflate(@NonNull android.view.LayoutInflater inflater,
        @Nullable Object component) {
        // A null root gives the inflater no parent layout params to apply.
        return ViewDataBinding.<GroupListViewBinding>inflateInternal(inflater, R.layout.group_list_view, null, false, component);
    }

    @NonNull
    public static GroupListViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GroupListViewBinding inflate(@NonNull android.view.LayoutInflater inflater,
        @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The tree is attached to root only when attachToRoot is true and root is not null.
        return ViewDataBinding.<GroupListViewBinding>inflateInternal(inflater, R.layout.group_list_view, root, attachToRoot, component);
    }

    @NonNull
    public static GroupListViewBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GroupListViewBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Gets or creates the binding for this layout id on the view and casts it to this type.
        return (GroupListViewBinding)bind(component, view, R.layout.group_list_view);
    }
}
