/*
 * Holds typed references to the views of app_bar_main (an avatar image, three icon images, a
 * fragment container, a floating action menu and three floating action buttons) and provides
 * static factories to inflate the layout or bind an existing view. Each overload without a
 * component passes DataBindingUtil's default to its deprecated counterpart. That counterpart calls
 * ViewDataBinding.inflateInternal or bind with R.layout.app_bar_main and casts the result.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.support.shapeimageview.mask.PorterShapeImageView;

public abstract class AppBarMainBinding extends ViewDataBinding {
    public final PorterShapeImageView avatarIv;

    public final FloatingActionMenu chatMenu;

    public final ImageView contactIv;

    public final FrameLayout fragmentContainer;

    public final FloatingActionButton menuDiscussChat;

    public final FloatingActionButton menuSingleChat;

    public final FloatingActionButton photoMenu;

    public final ImageView sessionIv;

    public final ImageView settingIv;

    /**
     * Three ImageView and three FloatingActionButton parameters share types, so the subclass must
     * pass them in exactly this order or views are silently swapped.
     */
    protected AppBarMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
            PorterShapeImageView avatarIv, FloatingActionMenu chatMenu, ImageView contactIv,
            FrameLayout fragmentContainer, FloatingActionButton menuDiscussChat,
            FloatingActionButton menuSingleChat, FloatingActionButton photoMenu,
            ImageView sessionIv, ImageView settingIv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarIv = avatarIv;
        this.chatMenu = chatMenu;
        this.contactIv = contactIv;
        this.fragmentContainer = fragmentContainer;
        this.menuDiscussChat = menuDiscussChat;
        this.menuSingleChat = menuSingleChat;
        this.photoMenu = photoMenu;
        this.sessionIv = sessionIv;
        this.settingIv = settingIv;
    }

    public static AppBarMainBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Fills in the default component; root and attachToRoot are passed through unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppBarMainBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return (AppBarMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.app_bar_main, root, attachToRoot, component);
    }

    public static AppBarMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppBarMainBinding inflate(LayoutInflater inflater,
            Object component) {
        // A null root with attachToRoot false returns the tree without a parent.
        return (AppBarMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.app_bar_main, null, false, component);
    }

    public static AppBarMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AppBarMainBinding bind(View view, Object component) {
        // Finds or creates the binding for a view already inflated from app_bar_main.
        return (AppBarMainBinding)bind(component, view, R.layout.app_bar_main);
    }
}
