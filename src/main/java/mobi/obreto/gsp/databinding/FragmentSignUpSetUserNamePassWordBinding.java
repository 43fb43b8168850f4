/*
 * Holds typed references to the four views of the sign-up username and password layout, with
 * static factories that inflate that layout or bind an already inflated view. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent() to the deprecated ones. Those
 * call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.fragment_sign_up_set_user_name_pass_word. A subclass supplies the view instances
 * through the protected constructor.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import mobi.obreto.gsp.R;

public abstract class FragmentSignUpSetUserNamePassWordBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button complete;
    @NonNull
    public final android.widget.EditText passWord;
    @NonNull
    public final android.widget.EditText username;
    @NonNull
    public final android.widget.TextView verificationFailed;

    /**
     * Each view field is final and assigned once here. localFieldCount goes to ViewDataBinding as
     * the number of observed fields.
     */
    protected FragmentSignUpSetUserNamePassWordBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.Button complete
        , android.widget.EditText passWord
        , android.widget.EditText username
        , android.widget.TextView verificationFailed
        ) {
            super(bindingComponent, root, localFieldCount);
        this.complete = complete;
        this.passWord = passWord;
        this.username = username;
        this.verificationFailed = verificationFailed;
    }

    @NonNull
    public static FragmentSignUpSetUserNamePassWordBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and without attaching, the same as passing a null root and
        // false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSignUpSetUserNamePassWordBinding inflate(@NonNull android.view.LayoutInflater inflater,
        @Nullable Object component) {
        // With a null root the inflater has no parent whose layout params it could apply to the
        // layout's root view.
        return ViewDataBinding.<FragmentSignUpSetUserNamePassWordBinding>inflateInternal(inflater, R.layout.fragment_sign_up_set_user_name_pass_word, null, false, component);
    }

    @NonNull
    public static FragmentSignUpSetUserNamePassWordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSignUpSetUserNamePassWordBinding inflate(@NonNull android.view.LayoutInflater inflater,
        @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The tree is added to root only when attachToRoot is true and root is not null.
        return ViewDataBinding.<FragmentSignUpSetUserNamePassWordBinding>inflateInternal(inflater, R.layout.fragment_sign_up_set_user_name_pass_word, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSignUpSetUserNamePassWordBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSignUpSetUserNamePassWordBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Gets or creates the binding for this layout id on the given view and casts it to this
        // type.
        return (FragmentSignUpSetUserNamePassWordBinding)bind(component, view, R.layout.fragment_sign_up_set_user_name_pass_word);
    }
}
