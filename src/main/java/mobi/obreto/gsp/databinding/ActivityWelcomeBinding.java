/*
 * Holds references to the views of activity_welcome (a LinearLayout, two ImageViews and two
 * Buttons) and exposes static factories that inflate the layout or bind an existing view.
 * Overloads without a component fill in DataBindingUtil's default and delegate to the deprecated
 * overloads. Those call ViewDataBinding.inflateInternal or bind with R.layout.activity_welcome and
 * cast the result.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import mobi.obreto.gsp.R;

public abstract class ActivityWelcomeBinding extends ViewDataBinding {
    public final LinearLayout buttonLayout;

    public final ImageView imageView1;

    public final ImageView imageView2;

    public final Button signIn;

    public final Button signUp;

    /**
     * imageView1 and imageView2 share a type, as do signIn and signUp. Swapping either pair in a
     * caller compiles but assigns the wrong view.
     */
    protected ActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout buttonLayout, ImageView imageView1, ImageView imageView2, Button signIn,
            Button signUp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonLayout = buttonLayout;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.signIn = signIn;
        this.signUp = signUp;
    }

    public static ActivityWelcomeBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and keeps root and attachToRoot unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWelcomeBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return (ActivityWelcomeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_welcome, root, attachToRoot, component);
    }

    public static ActivityWelcomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWelcomeBinding inflate(LayoutInflater inflater,
            Object component) {
        // A null root with attachToRoot false yields an unattached view tree.
        return (ActivityWelcomeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_welcome, null, false, component);
    }

    public static ActivityWelcomeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityWelcomeBinding bind(View view, Object component) {
        // The cast is valid because bind is given this layout's id.
        return (ActivityWelcomeBinding)bind(component, view, R.layout.activity_welcome);
    }
}
