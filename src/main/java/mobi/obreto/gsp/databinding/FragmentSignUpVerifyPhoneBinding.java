/*
 * Holds typed references to ten views of the phone verification sign-up layout, one of them a
 * NumberCodeView. Static factories inflate R.layout.fragment_sign_up_verify_phone or bind an
 * existing view. The overloads without a component pass DataBindingUtil.getDefaultComponent() to
 * deprecated ones that call ViewDataBinding.inflateInternal or ViewDataBinding.bind. Instances
 * come from a subclass, which passes each view into the protected constructor.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dallenor.core.component.view.NumberCodeView;

import mobi.obreto.gsp.R;

public abstract class FragmentSignUpVerifyPhoneBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox agreeCheckBox;
    @NonNull
    public final android.widget.LinearLayout checkboxPanel;
    @NonNull
    public final NumberCodeView code;
    @NonNull
    public final TextView country;
    @NonNull
    public final android.widget.EditText phone;
    @NonNull
    public final android.widget.Button send;
    @NonNull
    public final TextView userTerms;
    @NonNull
    public final android.widget.TextView verificationFailed;
    @NonNull
    public final android.widget.TextView verifyCodeHelp;
    @NonNull
    public final android.widget.LinearLayout verifyPanel;

    /**
     * Parameters arrive in alphabetical field order and each is stored once in its final field.
     * localFieldCount is handed to ViewDataBinding as the number of observed fields.
     */
    protected FragmentSignUpVerifyPhoneBinding(Object bindingComponent, View root, int localFieldCount
        , CheckBox agreeCheckBox
        , android.widget.LinearLayout checkboxPanel
        , NumberCodeView code
        , TextView country
        , android.widget.EditText phone
        , android.widget.Button send
        , TextView userTerms
        , android.widget.TextView verificationFailed
        , android.widget.TextView verifyCodeHelp
        , android.widget.LinearLayout verifyPanel
        ) {
            super(bindingComponent, root, localFieldCount);
        this.agreeCheckBox = agreeCheckBox;
        this.checkboxPanel = checkboxPanel;
        this.code = code;
        this.country = country;
        this.phone = phone;
        this.send = send;
        this.userTerms = userTerms;
        this.verificationFailed = verificationFailed;
        this.verifyCodeHelp = verifyCodeHelp;
        this.verifyPanel = verifyPanel;
    }

    @NonNull
    public static FragmentSignUpVerifyPhoneBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and without attaching, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSignUpVerifyPhoneBinding inflate(@NonNull android.view.LayoutInflater inflater,
        @Nullable Object component) {
        // A null root and a false attach flag leave the inflated tree detached and without parent
        // layout params.
        return ViewDataBinding.<FragmentSignUpVerifyPhoneBinding>inflateInternal(inflater, R.layout.fragment_sign_up_verify_phone, null, false, component);
    }

    @NonNull
    public static FragmentSignUpVerifyPhoneBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Supplies the default component to the deprecated four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSignUpVerifyPhoneBinding inflate(@NonNull android.view.LayoutInflater inflater,
        @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The tree is attached to root only when attachToRoot is true and root is not null.
        return ViewDataBinding.<FragmentSignUpVerifyPhoneBinding>inflateInternal(inflater, R.layout.fragment_sign_up_verify_phone, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSignUpVerifyPhoneBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSignUpVerifyPhoneBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Gets or creates the binding for this layout id on the given view and casts it to this
        // type.
        return (FragmentSignUpVerifyPhoneBinding)bind(component, view, R.layout.fragment_sign_up_verify_phone);
    }
}
