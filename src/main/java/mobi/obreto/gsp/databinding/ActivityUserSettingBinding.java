/*
 * Holds typed references to the views of the activity_user_setting layout and offers static
 * factories that either inflate that layout or attach to a view that is already inflated. Each
 * factory without a component argument passes DataBindingUtil's default component to the matching
 * overload that takes one. Those overloads call ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_user_setting and cast the result to this type. The constructor does no view
 * lookup of its own; it only stores the references a subclass hands it.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.obreto.gsp.R;

public abstract class ActivityUserSettingBinding extends ViewDataBinding {
    public final LinearLayout avatarLl;

    public final LinearLayout blackLl;

    public final LinearLayout complaintLl;

    public final LinearLayout deleteLl;

    public final TextView nickName;

    public final LinearLayout pcardLl;

    public final Toolbar toolbar;

    /**
     * Stores each view in the order the subclass passes it. Five of the parameters are
     * LinearLayouts, so swapping two of them still compiles but wires the wrong view to a field.
     * _localFieldCount is passed to ViewDataBinding unchanged.
     */
    protected ActivityUserSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout avatarLl, LinearLayout blackLl, LinearLayout complaintLl,
            LinearLayout deleteLl, TextView nickName, LinearLayout pcardLl, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarLl = avatarLl;
        this.blackLl = blackLl;
        this.complaintLl = complaintLl;
        this.deleteLl = deleteLl;
        this.nickName = nickName;
        this.pcardLl = pcardLl;
        this.toolbar = toolbar;
    }

    public static ActivityUserSettingBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Passes the default component so callers need not supply one. root and attachToRoot reach
        // inflateInternal unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityUserSettingBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return (ActivityUserSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_user_setting, root, attachToRoot, component);
    }

    public static ActivityUserSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityUserSettingBinding inflate(LayoutInflater inflater,
            Object component) {
        // With a null root and attachToRoot false, the inflated tree is returned without a parent.
        return (ActivityUserSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_user_setting, null, false, component);
    }

    public static ActivityUserSettingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityUserSettingBinding bind(View view, Object component) {
        // The cast holds because bind is given this layout's id, so the binding it returns belongs
        // to this layout.
        return (ActivityUserSettingBinding)bind(component, view, R.layout.activity_user_setting);
    }
}
