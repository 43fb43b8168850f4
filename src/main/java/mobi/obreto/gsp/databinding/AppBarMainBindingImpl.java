/*
 * Concrete binding for app_bar_main. A static table gives nine views with ids slots 1 to 9, and
 * the root LinearLayout is slot 0. The private constructor casts each slot and passes it to the
 * superclass in parameter order. No variables or observed fields exist, so setVariable accepts any
 * id, onFieldChange returns false, and executeBindings only clears the dirty bit set by
 * invalidateAll.
 */
package mobi.obreto.gsp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.support.shapeimageview.mask.PorterShapeImageView;

public class AppBarMainBindingImpl extends AppBarMainBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots must match the constructor's indices. For example, chat_menu is 6, and bindings[6]
     * becomes chatMenu, the second superclass argument.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar_iv, 1);
        sViewsWithIds.put(R.id.setting_iv, 2);
        sViewsWithIds.put(R.id.contact_iv, 3);
        sViewsWithIds.put(R.id.session_iv, 4);
        sViewsWithIds.put(R.id.fragment_container, 5);
        sViewsWithIds.put(R.id.chat_menu, 6);
        sViewsWithIds.put(R.id.menu_discuss_chat, 7);
        sViewsWithIds.put(R.id.menu_single_chat, 8);
        sViewsWithIds.put(R.id.photo_menu, 9);
    }
    // views
    private final LinearLayout mboundView0;

    public AppBarMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array size is 10: the root at slot 0 plus nine views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AppBarMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because no observable is watched.
        super(bindingComponent, root, 0
            , (PorterShapeImageView) bindings[1]
            , (FloatingActionMenu) bindings[6]
            , (ImageView) bindings[3]
            , (FrameLayout) bindings[5]
            , (FloatingActionButton) bindings[7]
            , (FloatingActionButton) bindings[8]
            , (FloatingActionButton) bindings[9]
            , (ImageView) bindings[4]
            , (ImageView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag once mapBindings has consumed it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that a first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag bit, which stays set until executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Returns true for any id while storing nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the entire binding pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
