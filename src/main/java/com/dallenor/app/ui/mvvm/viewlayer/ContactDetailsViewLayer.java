/*
 * Builds the contact details screen for a view model. It inflates the activity layout, wires
 * view-model observables to the views, and sends clicks back to the view model. onAttach runs
 * three setup steps in a fixed order, because the data bindings need the progress dialog and grid
 * adapter that the view setup creates. Updates flow one way, from view-model callbacks into the
 * binding's views, while user actions return as handler calls on the view model. onDetach releases
 * the click bindings, the photo-title callback and the data binding.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.databinding.Observable;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dallenor.app.ui.mvvm.adapter.ListAdapterChanged;
import com.dallenor.app.ui.mvvm.adapter.ProgressDialogVisibilityStatus;
import com.dallenor.app.ui.mvvm.viewmodel.IContactDetailsViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ContactDetailsViewModel;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.view.progressdialog.ProgressDialog;
import com.dallenor.core.component.view.progressdialog.ProgressDialogFactory;
import com.dallenor.core.entity.type.FriendShip;
import com.dallenor.core.entity.user.UserInfoEntity;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.listview.AbsListViewEventAdapter;
import com.dallenor.core.mvvm.event.view.ViewEventAdapter;
import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;
import com.dallenor.core.mvvm.observable.AlwaysObservableField;
import com.dallenor.core.util.TypeFaceDataBindingUtil;
import com.vallavan.support.component.handler.TmLifecycleHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ActivityContactDetailsBinding;
import mobi.obreto.gsp.ui.adapter.UserTrendSummeryAdapter;

public class ContactDetailsViewLayer extends ViewLayer<ContactDetailsViewModel> {
    private BaseAppCompatActivity mAppCompatActivity;
    /**
     * Handles returned by the event adapters, kept so onDetach can unbind each of them;
     * mAvatarClick below serves the same purpose.
     */
    private IEvent mFabClick;
    private IEvent mGridViewClick;
    private DisplayImageOptions mCoverDisplayImageOptions;
    private DisplayImageOptions mAvatarDisplayImageOptions;
    private ProgressDialog mProgressDialog;
    private IContactDetailsViewModel mViewModel;
    private ActivityContactDetailsBinding mBinding;
    private UserTrendSummeryAdapter mAdapter;
    /**
     * Kept as a field rather than passed as an anonymous instance, so onDetach can remove this
     * same object from the photo-title observable.
     */
    private PhotoTitleStatusChanged mPhotoTitleStatusChanged;
    private IEvent mAvatarClick;
    @Override
    protected void onAttach(ContactDetailsViewModel viewModel) {
        mViewModel = viewModel;
        mAppCompatActivity = viewModel.getContainer();
        // The binding must exist before the init steps run, since each of them reaches its views
        // through it. initView must also come before initDataBinding, which hands the progress
        // dialog and adapter created in initView to view-model callbacks; reversing the two would
        // pass nulls.
        mBinding = TypeFaceDataBindingUtil.setContentView(mAppCompatActivity, R.layout.activity_contact_details);
        initView();
        initDataBinding();
        initEventBinding();
    }

    private void initView() {
        mAppCompatActivity.setSupportActionBar(mBinding.toolbar);
        mCoverDisplayImageOptions = ImageLoaderUtil.getDisplayImageOptions(new TmLifecycleHandler(mAppCompatActivity.getLifecycleObservable()), R.drawable.default_cover_bg);
        // The avatar options are built with the default avatar drawable, and they are the options
        // used when the user callback loads the avatar thumbnail.
        mAvatarDisplayImageOptions = ImageLoaderUtil.getDisplayImageOptions(new TmLifecycleHandler(mAppCompatActivity.getLifecycleObservable()), R.drawable.default_avatar);
        // The adapter is built over the view model's trend list; later trend-summary changes reach
        // it through ListAdapterChanged in initDataBinding.
        mAdapter = new UserTrendSummeryAdapter(mAppCompatActivity, mViewModel.getUserTrendList());
        mBinding.detailContent.summeryPhotos.setAdapter(mAdapter);
        // The photo grid and its title start hidden; this class shows both only when the
        // photo-title status turns true.
        mBinding.detailContent.summeryPhotos.setVisibility(View.GONE);
        mBinding.detailContent.photoTitle.setVisibility(View.GONE);
        mProgressDialog = ProgressDialogFactory.newInstance(mAppCompatActivity, mAppCompatActivity.getString(R.string.loading));
    }

    private void initDataBinding() {
      // Progress-dialog visibility changes in the view model are applied to the dialog that
      // initView created.
      mViewModel.addProgressDialogStatusChangedCallback(new ProgressDialogVisibilityStatus
              (mProgressDialog));
      mViewModel.addUserInfoChangedCallback(new Observable.OnPropertyChangedCallback() {
          @Override
          public void onPropertyChanged(Observable sender, int propertyId) {
              // The sender is the view model's user field. A null user leaves every view as it
              // was.
              UserInfoEntity user = ((ObservableField<UserInfoEntity>)sender).get();
              if(user != null) {
                  mBinding.dallenorId.setText(mAppCompatActivity.getString(R.string.dallenor_id)+user.getUid());
                  // The display name fills the toolbar title and the nickname view only when the
                  // nickname is non-empty. With an empty nickname, these three views keep whatever
                  // text they had before.
                  if(!TextUtils.isEmpty(user.getNickName())) {
                      mBinding.toolbar.setTitle(""+user.getDisplayName());
                      mBinding.nickname.setText("" + user.getDisplayName());
                      mBinding.dallenorNickname.setText(mAppCompatActivity.getString(R.string.nick,
                              user.getNickName()));
                  }
                  if(!TextUtils.isEmpty(user.getLocation())) {
                      mBinding.detailContent.location.setText(user.getLocation());
                  } else {
                      mBinding.detailContent.location.setText(R.string.unknown);
                  }
                  // The phone is numeric here, so any value of zero or below is shown as unknown
                  // rather than as a number.
                  if(user.getPhone() > 0) {
                      mBinding.phone.setText(""+user.getPhone());
                  } else {
                      mBinding.phone.setText(R.string.unknown);
                  }
                  if(!TextUtils.isEmpty(user.getBirth())) {
                      // The birth text must match year-month-day. If parsing fails, the code only
                      // prints the stack trace, so the age view keeps its previous text rather
                      // than showing unknown. For example, a birth year equal to the current year
                      // gives 0, which is displayed as 1.
                      SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
                      Date date = null;
                      try {
                          date = ft.parse(user.getBirth());
                          Calendar c = Calendar.getInstance();
                          c.setTime(date);
                          int Year = c.get(Calendar.YEAR);
                          Calendar ca = Calendar.getInstance();
                          int year = ca.get(Calendar.YEAR);
                          // age by year difference only, shown as at least 1
                          int a = year - Year;
                          mBinding.detailContent.age.setText(String.valueOf(a > 0 ? a : 1));
                      } catch (ParseException e) {
                          e.printStackTrace();
                      }

                  } else {
                      mBinding.detailContent.age.setText(R.string.unknown);
                  }
                  if(!TextUtils.isEmpty(user.getSig())) {
                      mBinding.detailContent.status.setText(user.getSig());
                  } else {
                      mBinding.detailContent.status.setText(R.string.unknown);
                  }
                  // With no thumbnail the avatar view is not reset, so an earlier image or the
                  // layout's default stays.
                  if(!TextUtils.isEmpty(user.getAvatarThumb())) {
                      ImageLoaderUtil.displayImage(user.getAvatarThumb(), mBinding.avatar, mAvatarDisplayImageOptions);
                  }
              }
          }
      });
        mViewModel.addFriendShipChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Picks the action row's label and icon from the relationship: IDLE and WAIT both
                // offer adding, FRIENDSHIP offers messaging, and ACCEPT offers accepting. SELF
                // hides both the action row and the phone row, and no branch makes the phone row
                // visible again. Any other value, null included, hides only the action row.
                FriendShip friendShip = ((AlwaysObservableField<FriendShip>)sender).get();
                if(FriendShip.IDLE == friendShip || FriendShip.WAIT == friendShip) {
                    mBinding.action.setText(R.string.add);
                    mBinding.actionIv.setImageResource(R.drawable.icon_contacts_seleted);
                    mBinding.actionLl.setVisibility(View.VISIBLE);
                } else if(FriendShip.FRIENDSHIP == friendShip) {
                    mBinding.action.setText(R.string.send_message);
                    mBinding.actionIv.setImageResource(R.drawable.icon_chat_action);
                    mBinding.actionLl.setVisibility(View.VISIBLE);
                } else if(FriendShip.SELF == friendShip) {
                    mBinding.actionLl.setVisibility(View.GONE);
                    mBinding.phoneLl.setVisibility(View.GONE);
                } else if(FriendShip.ACCEPT == friendShip) {
                    mBinding.action.setText(R.string.accept);
                    mBinding.actionIv.setImageResource(R.drawable.icon_agree);
                    mBinding.actionLl.setVisibility(View.VISIBLE);
                } else {
                    mBinding.actionLl.setVisibility(View.GONE);
                }
            }
        });
        // Changes to the trend-summary list are forwarded to the grid adapter created in initView.
        mViewModel.addUserTrendSummaryChangedCallback(new ListAdapterChanged(mAdapter));
        mPhotoTitleStatusChanged = new PhotoTitleStatusChanged();
        // Registered on the observable directly, unlike the callbacks above, so the same instance
        // can be removed in onDetach.
        mViewModel.getPhotoTitleStatus().addOnPropertyChangedCallback(mPhotoTitleStatusChanged);
    }


    private void initEventBinding() {
        mFabClick = ViewEventAdapter.onClick(mBinding.actionLl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // handleFabClick takes no argument, so the label the row currently shows is not
                // passed along with the click.
                mViewModel.handleFabClick();
            }
        });
        mGridViewClick = AbsListViewEventAdapter.onItemClick(mBinding.detailContent.summeryPhotos, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position and id are not passed on, so every grid item triggers the
                // same handler.
                mViewModel.handleGridViewClick();
            }
        });
        mAvatarClick = ViewEventAdapter.onClick(mBinding.avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.handleAvatarClick();
            }
        });
    }
    @Override
    protected void onDetach() {
        // Releases the three click bindings and the photo-title callback before unbinding the data
        // binding itself.
        mFabClick.unbind();
        mGridViewClick.unbind();
        mAvatarClick.unbind();
        mViewModel.getPhotoTitleStatus().removeOnPropertyChangedCallback(mPhotoTitleStatusChanged);
        mBinding.unbind();
    }

    /**
     * Shows the photo title and photo grid while the view model's photo-title flag is true and
     * hides them otherwise.
     */
    private class PhotoTitleStatusChanged extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // The sender is the view model's photo-title flag. The title and grid always switch
            // together, mirroring the hidden state set in initView.
            AlwaysObservableBoolean photoTitleStatus = (AlwaysObservableBoolean)sender;
            if(photoTitleStatus.get()) {
                mBinding.detailContent.photoTitle.setVisibility(View.VISIBLE);
                mBinding.detailContent.summeryPhotos.setVisibility(View.VISIBLE);
            } else {
                mBinding.detailContent.photoTitle.setVisibility(View.GONE);
                mBinding.detailContent.summeryPhotos.setVisibility(View.GONE);
            }
        }
    }
}
