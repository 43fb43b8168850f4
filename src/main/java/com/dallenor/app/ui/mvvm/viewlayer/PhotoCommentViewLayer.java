/*
 * Runs the photo comment screen: a paged list of comments, an input box with an emoticon panel,
 * and a guide overlay. onAttach inflates the layout and then calls initData, which builds the
 * adapter and observers. It then calls initEventBinding, which registers them, so that order is
 * required. Taps in the emoticon grid either insert an emoticon or delete backwards. The face
 * button toggles the panel, a touch on the list closes it along with the keyboard, and the send
 * button clears the input and hands the text to postComment. The view model pushes list changes,
 * paging state and the guide's visibility back through observers.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.databinding.Observable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.dallenor.app.ui.activity.PhotoCommentActivity;
import com.dallenor.app.ui.adapter.PhotoCommentAdapter;
import com.dallenor.app.ui.mvvm.adapter.ListAdapterChanged;
import com.dallenor.app.ui.mvvm.adapter.PageListStateAdapter;
import com.dallenor.app.ui.mvvm.viewmodel.IPhotoCommentViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.PhotoCommentViewModel;
import com.dallenor.core.component.typeface.util.TypeFaceUtil;
import com.dallenor.core.entity.PhotoCommentEntity;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.listview.AbsListViewEventAdapter;
import com.dallenor.core.mvvm.event.listview.PageListViewEventAdapter;
import com.dallenor.core.mvvm.event.view.ViewEventAdapter;
import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.common.utils.SmileUtils;
import mobi.obreto.gsp.common.utils.ToastUtils;
import mobi.obreto.gsp.databinding.ActivityPhotoCommentBinding;
import mobi.obreto.gsp.ui.widget.OnLoadNextListener;

/**
 * 相册的评论功能
 *
 */

public class PhotoCommentViewLayer extends ViewLayer<PhotoCommentViewModel> implements View.OnClickListener {

    private IPhotoCommentViewModel mViewModel;
    private ActivityPhotoCommentBinding mBinding;
    private PhotoCommentActivity mActivity;
    private PhotoCommentAdapter mAdapter;
    private ListAdapterChanged mListOnChange;

    private IEvent mFaceStatusClick;
    private IEvent mOnItemClick;
    private IEvent mOnLoadNext;
    private PageListStateAdapter mPageListStateAdapter;
    private IEvent mSendClick;
    private IEvent mListTouch;
    private IEvent mGuidePhotoCommentEvent;


    @Override
    protected void onAttach(PhotoCommentViewModel viewModel) {
        mViewModel = viewModel;
        mActivity = viewModel.getContainer();
        mBinding = TypeFaceDataBindingUtil.setContentView(mActivity, R.layout.activity_photo_comment);
        TypeFaceUtil.typeface(mBinding.guideActivityPhotoComment.guidePhotoComment,"fonts/Girls Have Many Secrets.ttf");
        // initData creates the adapter and both observers, and initEventBinding only registers
        // them; swapping the calls would register null observers.
        initData();
        initEventBinding();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        initActionBar();
        mAdapter = new PhotoCommentAdapter(mActivity, mViewModel.getList());
        mBinding.listView.setAdapter(mAdapter);
        mListOnChange = new ListAdapterChanged(mAdapter);
        // Created here but attached to the view model's state only in initEventBinding.
        mPageListStateAdapter = new PageListStateAdapter(mBinding.listView);
    }

    /**
     * 事件绑定
     */
    private void initEventBinding() {
        mViewModel.getList().addOnListChangedCallback(mListOnChange);
        mViewModel.getState().addOnPropertyChangedCallback(mPageListStateAdapter);
        mOnItemClick = AbsListViewEventAdapter.onItemClick(mBinding.listView, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoCommentEntity album = (PhotoCommentEntity) parent.getAdapter().getItem(position);
                mViewModel.onItemClick(album);
            }
        });

        mOnLoadNext = PageListViewEventAdapter.onLoadNext(mBinding.listView, new OnLoadNextListener() {
            @Override
            public void onLoadNext() {
                // The view model chooses the next page itself, so this layer only signals that the
                // list end was reached.
                mViewModel.loadNext();
            }
        });
        mFaceStatusClick = ViewEventAdapter.onClick(mBinding.faceStatus, this);

        /**
         * item点击
         */
        mBinding.face.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each grid item is an int. -1 marks the delete key. Any other value goes to
                // SmileUtils.getSmiledText, the result is appended at the end of the input rather
                // than at the cursor, and the value is stored in the smile history.
                int res = (int) parent.getAdapter().getItem(position);
                try {
                    if (res != -1) {
                        mBinding.content.append(SmileUtils.getSmiledText(mActivity, res));
                        GSPSharedPreferences.getInstance().setSmileHistory(res);
                    } else {
                        // Delete does nothing when the text is empty or the cursor is at position
                        // 0.
                        if (!TextUtils.isEmpty(mBinding.content.getText().toString())) {
                            int selectionStart = mBinding.content.getSelectionStart();

                            if (selectionStart > 0) {
                                Editable editable = mBinding.content.getText();
                                // Spans are searched in the two characters before the cursor,
                                // clamped at 0. With the cursor at 5 the range is 3 to 5, and with
                                // the cursor at 1 it is 0 to 1. Given a single ImageSpan from 2 to
                                // 5, characters 2 to 5 are deleted; otherwise only the character
                                // at 4 goes.
                                int start = selectionStart-2;
                                if(start<=0)start=0;
                                ImageSpan[] imageSpans = editable.getSpans(start, selectionStart, ImageSpan.class);
                                // With exactly one span ending at the cursor, the text from its
                                // start to the cursor is deleted, removing the whole emoticon.
                                // Otherwise a single character is removed.
                                if(imageSpans.length==1 && editable.getSpanEnd(imageSpans[0])==selectionStart){
                                    int lastStart = editable.getSpanStart(imageSpans[0]);
                                    editable.delete(lastStart,selectionStart);
                                }else{
                                    editable.delete(selectionStart-1,selectionStart);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while editing is printed and logged instead of leaving the
                    // click handler.
                    e.printStackTrace();
                    Logger.w(e.toString());
                }
            }
        });
        //发送评论
        mSendClick = ViewEventAdapter.onClick(mBinding.sendBtn,this);
        //如果点击列表，那么需要隐藏表情界面
        mListTouch = ViewEventAdapter.onTouch(mBinding.listView, new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, final MotionEvent event) {
                // The down event closes the keyboard and the emoticon panel. No event is
                // consumed, so the list still scrolls and delivers item clicks.
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    mActivity.hideKeyboard();
                    mBinding.faceStatus.setSelected(false);
                    mBinding.face.setVisibility(View.GONE);
                }
                return false;
            }
        });

        mViewModel.addPhotoCommentGuideCallBack(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The sender is cast to AlwaysObservableBoolean, so the callback must only watch
                // such a field. True shows the guide container and false removes it with GONE.
                if(((AlwaysObservableBoolean)sender).get()){
                    mBinding.guidePhotoComment.setVisibility(View.VISIBLE);
                }else{
                    mBinding.guidePhotoComment.setVisibility(View.GONE);
                }
            }
        });

        mGuidePhotoCommentEvent = ViewEventAdapter.onClick(mBinding.guideActivityPhotoComment.guidePhotoComment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the guide text only hides the guide container here; the view model is
                // not told.
                mBinding.guidePhotoComment.setVisibility(View.GONE);
            }
        });

    }


    private void initActionBar() {
        Toolbar toolbar = mBinding.toolbar;
        toolbar.setTitle(R.string.title_comment);
        mActivity.setSupportActionBar(toolbar);
        ActionBar ab = mActivity.getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onDetach() {
        //移除ObservableList监听
        mViewModel.getList().removeOnListChangedCallback(mListOnChange);
        //移除状态监听
        mViewModel.getState().removeOnPropertyChangedCallback(mPageListStateAdapter);
        // Unbinds the view events created in initEventBinding, then the layout binding.
        mOnItemClick.unbind();
        mOnLoadNext.unbind();
        mFaceStatusClick.unbind();
        mSendClick.unbind();
        mListTouch.unbind();
        mGuidePhotoCommentEvent.unbind();
        mBinding.unbind();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.face_status:
                // The face button's selected state tracks whether the panel shows. Each place in
                // this class that hides the panel also clears the selection, and here the two are
                // flipped together.
                if(mBinding.faceStatus.isSelected()){
                    mBinding.faceStatus.setSelected(false);
                    mBinding.face.setVisibility(View.GONE);
                }else{
                    mBinding.faceStatus.setSelected(true);
                    mBinding.face.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.send_btn:
                // The text is read before the field is cleared. TextUtils.isEmpty rejects only
                // empty text, so a comment of spaces is still sent.
                String comment = mBinding.content.getText().toString();
                if(TextUtils.isEmpty(comment)){
                    ToastUtils.showShort(R.string.content_can_not_empty);
                }else {
                    // The keyboard, the emoticon panel and the input are reset before postComment
                    // is called, whatever the post's outcome.
                    mActivity.hideKeyboard();
                    mBinding.content.setText("");
                    mBinding.faceStatus.setSelected(false);
                    mBinding.face.setVisibility(View.GONE);
                    mViewModel.postComment(comment);
                }
                break;
        }
    }




}
