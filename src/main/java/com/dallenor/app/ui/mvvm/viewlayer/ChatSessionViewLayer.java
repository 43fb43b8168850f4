/*
 * Builds the chat session screen: a search box, a title that follows the push connection state,
 * and a pager holding a private and a public session fragment, each with a matching tab. onAttach
 * fills the status-to-title map before initView, because initView reads that map for the first
 * title. After that, the view model drives the screen through three property callbacks. One
 * replaces the title text, and the other two show or hide the notification tip on the private or
 * the public tab. Each change of the search text is forwarded to the view model.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.dallenor.app.ui.adapter.SimpleFragmentPagerAdapter;
import com.dallenor.app.ui.fragment.ChatSession4PrivateFragment;
import com.dallenor.app.ui.fragment.ChatSession4PublicFragment;
import com.dallenor.app.ui.mvvm.viewmodel.IChatSessionViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ChatSessionViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.component.fragment.BaseFragment;
import com.dallenor.core.component.view.SessionTabView;
import com.dallenor.core.logic.push.IPushLogic;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.edittext.EditTextEventAdapter;
import com.dallenor.core.mvvm.event.edittext.OnTextChangedCallBack;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.DisplayUtil;
import mobi.obreto.gsp.databinding.FragmentChatSessionBinding;

public class ChatSessionViewLayer extends ViewLayer<ChatSessionViewModel>{

    private BaseAppCompatActivity mAppCompatActivity;
    private FragmentChatSessionBinding mBinding;

    private BaseFragment mFragment;
    private IChatSessionViewModel mViewModel;

    /**
     * Maps a push connection status to its title string. A status with no entry makes get return
     * null.
     */
    private Map<IPushLogic.Status, String> mChatSessionTitleMap;

    private IEvent mSearchOnChanged;

    private List<Fragment> mFragmentList;
    private SimpleFragmentPagerAdapter mPagerAdapter;
    private ChatSession4PrivateFragment chatSession4PrivateFragment;

    private SessionTabView mPrivateTabView;
    private SessionTabView mPublicTabView;
    private TabLayout mTabLayout;
    private TranslateAnimation mTranslateAnimationShow;
    private TranslateAnimation mTranslateAnimationHide;
    private TranslateAnimation mTranslateAnimationShowPage;
    private TranslateAnimation mTranslateAnimationHidePage;

    @Override
    protected void onAttach(ChatSessionViewModel viewModel) {
        mViewModel = viewModel;
        mFragment = viewModel.getContainer();
        // The cast assumes the hosting activity is a BaseAppCompatActivity. Any other host throws
        // ClassCastException here.
        mAppCompatActivity = (BaseAppCompatActivity) mFragment.getActivity();
        ViewDataBinding viewDataBinding = TypeFaceDataBindingUtil.inflate(mFragment.getActivity().getLayoutInflater(), R.layout.fragment_chat_session);
        mBinding = (FragmentChatSessionBinding) viewDataBinding;
        mFragment.setRootView(mBinding.getRoot());
        mChatSessionTitleMap = new HashMap<>();
        mChatSessionTitleMap.put(IPushLogic.Status.Disconnect, mFragment.getString(R.string.chat_not_connected));
        mChatSessionTitleMap.put(IPushLogic.Status.Connecting, mFragment.getString(R.string.connecting));
        mChatSessionTitleMap.put(IPushLogic.Status.Connected, mFragment.getString(R.string.session));

        initView();
        initDataBinding();
        initEventBinding();
    }

    @Override
    protected void onDetach() {
        mSearchOnChanged.unbind();
        mBinding.unbind();
    }

    private void initEventBinding(){
        mSearchOnChanged = EditTextEventAdapter.onTextChanged(mBinding.search, new OnTextChangedCallBack() {
            @Override
            public void onTextChanged(String text) {
                mViewModel.onSearchChange(text);
            }
        });
    }

    private void initView(){
        // The title is set once from the push status at attach time. Later changes arrive only
        // through TitleChangedCallBack. A status missing from the map passes null to setText.
        mBinding.sessionTv.setText(mChatSessionTitleMap.get(DaggerApplication.getAppComponent().getPushLogic().getStatus()));
        chatSession4PrivateFragment = ChatSession4PrivateFragment.newInstance(mViewModel.getUid());
        // The order of adding sets the page indexes: the private list is page 0 and the public
        // list is page 1. This matches the order in which the tabs are added below.
        mFragmentList = new ArrayList<>();
        mFragmentList.add(chatSession4PrivateFragment);
        mFragmentList.add(ChatSession4PublicFragment.newInstance(mViewModel.getUid()));
        mPagerAdapter = new SimpleFragmentPagerAdapter(mFragment.getChildFragmentManager(), mFragmentList);
        mBinding.chatSession.setAdapter(mPagerAdapter);
        mTabLayout = mBinding.chatSessionTab;
        mPrivateTabView = new SessionTabView(mFragment.getContext());
        mPrivateTabView.setTitle(R.string.private_session);
        mPublicTabView = new SessionTabView(mFragment.getContext());
        mPublicTabView.setTitle(R.string.public_session);
        // The second argument selects the private tab at start, which lines up with
        // setCurrentItem(0) further down.
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(mPrivateTabView), true);
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(mPublicTabView), false);
        // This listener and the next link the pager and the tabs both ways. Swiping the pager
        // moves the tab selection, and tapping a tab scrolls the pager to the same index. This
        // works only because the tabs and fragments were added in the same order.
        mBinding.chatSession.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        // setOnTabSelectedListener replaces any listener set earlier instead of adding another
        // one.
        mTabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mBinding.chatSession));
        mBinding.chatSession.setCurrentItem(0);
        mTranslateAnimationShow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0f);
        mTranslateAnimationShow.setDuration(2000);
        mTranslateAnimationHide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, -1f);
        mTranslateAnimationHide.setDuration(2000);
        mTranslateAnimationHide.setFillAfter(true);
        mTranslateAnimationShowPage = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.ABSOLUTE, -DisplayUtil.dip2px(mAppCompatActivity, 48), Animation.ABSOLUTE, 0f);
        mTranslateAnimationShowPage.setDuration(2000);
        mTranslateAnimationShowPage.setFillAfter(true);
        mTranslateAnimationHidePage = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.ABSOLUTE, DisplayUtil.dip2px(mAppCompatActivity, 48), Animation.ABSOLUTE, 0f);
        mTranslateAnimationHidePage.setDuration(2000);
        mTranslateAnimationHidePage.setFillAfter(true);
    }

    private void initDataBinding() {
        // Each callback is registered on a view model observable and changes views directly. The
        // view model must therefore notify them on the main thread.
        mViewModel.addTitleChangedCallback(new TitleChangedCallBack());
        mViewModel.addPrivateSessionNotifyChangedCallback(new PrivateSessionChangedCallBack());
        mViewModel.addPublicSessionNotifyChangedCallback(new PublicSessionChangedCallBack());
    }

    private class PublicSessionChangedCallBack extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(Observable observable, int i) {
            // The cast assumes this callback is registered only on an ObservableBoolean. True
            // shows the public tab's notification tip. False hides it with GONE, so it takes up no
            // layout space.
            ObservableBoolean observableBoolean = (ObservableBoolean) observable;
            if (observableBoolean.get()) {
                mPublicTabView.setNotificationTipVisible(View.VISIBLE);
            } else {
                mPublicTabView.setNotificationTipVisible(View.GONE);
            }
        }
    }

    private class PrivateSessionChangedCallBack extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(Observable observable, int i) {
            // Follows the same rule as the public callback, applied to the private tab's view.
            ObservableBoolean observableBoolean = (ObservableBoolean) observable;
            if (observableBoolean.get()) {
                mPrivateTabView.setNotificationTipVisible(View.VISIBLE);
            } else {
                mPrivateTabView.setNotificationTipVisible(View.GONE);
            }
        }
    }

    private class TitleChangedCallBack extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(Observable observable, int i) {
            // This is an unchecked cast: the observable must be an ObservableField of String. Its
            // current value replaces the title text, and a null value leaves the title empty.
            ObservableField<String> observableField = (ObservableField<String>) observable;
            mBinding.sessionTv.setText(observableField.get());
        }
    }

}
