/*
 * Binds the profile-setup screen to its view model. onAttach inflates the layout through
 * TypeFaceDataBindingUtil, installs the toolbar and then wires view events to view-model calls.
 * Observable callbacks carry view-model state back into the views: the avatar image, the progress
 * dialog, and the initial name and gender. Gender is picked from a dropdown popup under the gender
 * view, whose options write 1 or 2 into the view model. onDetach unbinds the events and the
 * binding, so onAttach must have run first.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.dallenor.app.ui.mvvm.adapter.ProgressDialogVisibilityStatus;
import com.dallenor.app.ui.mvvm.viewmodel.ISetProfileViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SetProfileViewModel;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.typeface.inflater.TypeFaceLayoutInflater;
import com.dallenor.core.component.view.progressdialog.ProgressDialogFactory;
import com.dallenor.core.entity.type.Sex;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.edittext.EditTextEventAdapter;
import com.dallenor.core.mvvm.event.edittext.OnTextChangedCallBack;
import com.dallenor.core.mvvm.event.view.ViewEventAdapter;
import com.dallenor.core.util.TypeFaceDataBindingUtil;
import com.vallavan.support.component.handler.TmLifecycleHandler;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ActivitySetProfileBinding;

public class SetProfileViewLayer extends ViewLayer<SetProfileViewModel> {
    /**
     * Same object passed to onAttach, held through its interface; every listener and callback
     * below calls into it.
     */
    private ISetProfileViewModel mViewModel;
    private ActivitySetProfileBinding mBinding;
    private DisplayImageOptions mOptions;

    /**
     * Handles returned by the event adapters, kept so onDetach can unbind each one.
     */
    private IEvent mAvatar;
    private IEvent mDisplayName;
    private IEvent mGender;
    private IEvent mComplete;
    private BaseAppCompatActivity mAppCompatActivity;
    private ProgressDialogVisibilityStatus mProgressDialogVisible;

    /**
     * Holds only the latest popup; each selectGender call replaces it, and the option listeners
     * dismiss whatever popup this field holds when they are clicked.
     */
    private PopupWindow mPopupWindow;

    @Override
    protected void onAttach(SetProfileViewModel viewModel) {
        mViewModel = viewModel;
        mAppCompatActivity = viewModel.getContainer();
        // The binding must exist before the toolbar is set and before initDataBinding, which reads
        // its views.
        mBinding = (ActivitySetProfileBinding) TypeFaceDataBindingUtil.setContentView(mAppCompatActivity, R.layout.activity_set_profile);
        mAppCompatActivity.setSupportActionBar(mBinding.toolbar);
        initView();
        initDataBinding();
    }

    private void initDataBinding() {
        // Tied to the activity's lifecycle, with the camera drawable as placeholder; set before
        // the avatar callback is registered because that callback reads mOptions.
        mOptions = ImageLoaderUtil.getDisplayImageOptions(new TmLifecycleHandler(mAppCompatActivity.getLifecycleObservable()), R.drawable.material_profile_camera);
        mAvatar = ViewEventAdapter.onClick(mBinding.avatar, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewModel.getAvatar();
            }
        });
        mDisplayName = EditTextEventAdapter.onTextChanged(mBinding.displayName, new OnTextChangedCallBack() {
            @Override
            public void onTextChanged(String text) {
                mViewModel.setDisplayName(text);
            }
        });
        mGender = ViewEventAdapter.onClick(mBinding.gender, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectGender();
            }
        });
        mComplete = ViewEventAdapter.onClick(mBinding.complete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // upload profile
                mViewModel.updateProfile();
            }
        });
        // New avatar paths from the view model are drawn by mAvatarPathChangedCallback.
        mViewModel.addAvatarPathChangedCallback(mAvatarPathChangedCallback);
        // The dialog is built once here; ProgressDialogVisibilityStatus then shows or hides it as
        // the view model's progress flag changes.
        mProgressDialogVisible = new ProgressDialogVisibilityStatus(ProgressDialogFactory.newInstance(mAppCompatActivity, mAppCompatActivity.getString(R.string.loading)));
        mViewModel.addProgressDialogVisibleChangedCallback(mProgressDialogVisible);
        // Registered last, after all views are wired; when the init flag turns true the callback
        // copies the stored name and gender into the views.
        mViewModel.addIsInitChangedCallback(mIsInitChangedCallback);
    }

    private void selectGender() {
        View popupLayout = TypeFaceLayoutInflater.from(mAppCompatActivity).inflate(R.layout.popup_gendor, null);
        WindowManager wm = mAppCompatActivity.getWindowManager();
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        // Width equals the gender view's current width so the dropdown lines up under it; height
        // wraps the two options.
        mPopupWindow = new PopupWindow(popupLayout,
                mBinding.gender.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside the popup close it; a transparent
        // background is set before it is shown.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        int[] pos = new int[2];
        mBinding.gender.getLocationOnScreen(pos);
        mPopupWindow.setBackgroundDrawable(mAppCompatActivity.getResources().getDrawable(R.color.transparent));
        mPopupWindow.showAsDropDown(mBinding.gender);
        // Male stores 1 in the view model and sets the label directly, then closes the popup if it
        // is still showing.
        popupLayout.findViewById(R.id.male).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewModel.setGender(1);
                mBinding.gender.setText(R.string.male);
                if (null != mPopupWindow && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
        // Female stores 2; same label update and guarded dismiss as the male option.
        popupLayout.findViewById(R.id.female).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewModel.setGender(2);
                mBinding.gender.setText(R.string.female);
                if (null != mPopupWindow && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    private void initView() {

    }

    private Observable.OnPropertyChangedCallback mAvatarPathChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Treats the sender as the avatar path field; the path is read from it on every
            // change.
            ObservableField<String> field = ((ObservableField<String>) sender);
            int width = mBinding.avatar.getWidth();
            int height = mBinding.avatar.getHeight();
            ImageSize targetSize = new ImageSize(width, height);
            // Loads the image at the new path into the avatar view with the shared options,
            // falling back to the camera drawable.
            ImageLoaderUtil.displayImage(field.get(), mBinding.avatar, mOptions, R.drawable.material_profile_camera);
        }
    };

    private Observable.OnPropertyChangedCallback mIsInitChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // Acts only when the flag becomes true; a change to false leaves the views as they
            // are.
            if (((ObservableBoolean) sender).get()) {
                // A null or empty stored name leaves whatever the field already shows.
                if (!TextUtils.isEmpty(mViewModel.getDisplayName())) {
                    mBinding.displayName.setText(mViewModel.getDisplayName());
                }
                // The stored gender is converted with Sex.valueOf; a value matching neither MALE
                // nor FEMALE leaves the gender label unchanged.
                if (Sex.MALE == Sex.valueOf(mViewModel.getGender())) {
                    mBinding.gender.setText(R.string.male);
                } else if (Sex.FEMALE == Sex.valueOf(mViewModel.getGender())) {
                    mBinding.gender.setText(R.string.female);
                }
            }
        }
    };

    @Override
    protected void onDetach() {
        // Each event stored in initDataBinding is unbound before the data binding itself is
        // released.
        mDisplayName.unbind();
        mGender.unbind();
        mComplete.unbind();
        mAvatar.unbind();
        mBinding.unbind();
    }
}
