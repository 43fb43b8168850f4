/*
 * Lists discussion groups through a cursor loader with id 0 that receives a userId and a search
 * key. Loaded cursors are published to subscribers of cursorOb through a PublishSubject. When the
 * fragment's arguments hold a "forwardBundle", an item click forwards through ForwardViewModel's
 * handleForward instead of opening the chat. sendMsgInBackground hands a message to the push logic
 * and shows the result as a toast. It also sends an ordered broadcast carrying the message id
 * right after the send call, without waiting for the result.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.dallenor.app.ui.activity.ChatActivity;
import com.dallenor.app.ui.mvvm.viewmodel.IChatDiscussGroupViewModel;
import com.dallenor.core.common.push.message.impl.BaseMessageProcessor;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.component.fragment.BaseFragment;
import com.dallenor.core.entity.DiscussGroupEntity;
import com.dallenor.core.logic.push.IPushLogic;
import com.dallenor.core.mvvm.ViewLayer;

import javax.inject.Inject;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITConversationManager;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.callBack.ITCallBack;
import mobi.obreto.gsp.common.utils.ToastUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class ChatSessionGroupViewModel extends ForwardViewModel<BaseFragment>
        implements IChatDiscussGroupViewModel,
        LoaderManager.LoaderCallbacks<Cursor> {

    @Inject
    IPushLogic mPushLogic;

    private PublishSubject<Cursor> mCursor;
    /**
     * Null when the fragment has no arguments or no "forwardBundle" entry; it decides whether
     * clicks open a chat or forward.
     */
    private Bundle forwardBundle;
    /**
     * Refers to the same object as the container.
     */
    private BaseFragment mFragment;

    public ChatSessionGroupViewModel(BaseFragment container, ViewLayer layer) {
        super(container, layer);
        mFragment = container;
    }

    @Override
    public void sendMsgInBackground(ITMessage msg) {
        mPushLogic.sendMessage(msg, new ITCallBack() {
            @Override
            public void onSuccess() {
                // The toast is posted to the container's handler, so it runs on that handler's
                // thread whichever thread invokes the callback.
                getContainer().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(R.string.forwarding_success);
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errMsg) {
                // Errors are reported with a fixed message; the code and text from the callback
                // are not shown.
                getContainer().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(R.string.forwarding_error);
                    }
                });
            }
        });
        // 发送消息广播
        Intent intent = new Intent(BaseMessageProcessor.ACTION_SEND_MESSAGE_BROADCAST);
        // The broadcast goes out as soon as sendMessage returns, before either callback fires,
        // identified only by msg.id.
        intent.putExtra("id", msg.id);
        getContainer().getActivity().sendOrderedBroadcast(intent, null);
    }

    @Override
    protected void onAttach() {
        // Injection happens in onAttach, so mPushLogic is null until then.
        DaggerApplication.getAppComponent().inject(this);
        mCursor = PublishSubject.create();
        mCursor.subscribeOn(AndroidSchedulers.mainThread());
        mCursor.observeOn(AndroidSchedulers.mainThread());
        // Guards against fragments created without arguments, which leave forwardBundle null.
        if(getContainer().getArguments() != null)
            forwardBundle = getContainer().getArguments().getBundle("forwardBundle");
    }

    @Override
    public void initLoader(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", str);
        bundle.putString("key", "");
        // If loader 0 already exists, its original arguments are kept and this bundle is ignored.
        mFragment.getLoaderManager().initLoader(0, bundle, this);
    }

    @Override
    public void restartLoader(String str, String key) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", str);
        bundle.putString("key", key);
        getContainer().getLoaderManager().restartLoader(0, bundle, this);
    }

    @Override
    public void restartLoader(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", str);
        bundle.putString("key", "");
        getContainer().getLoaderManager().restartLoader(0, bundle, this);
    }

    @Override
    public Observable<Cursor> cursorOb() {
        return mCursor;
    }

    @Override
    public void onItemClick(DiscussGroupEntity data) {
        if(forwardBundle != null) {
            // In forward mode the group's id is the target, and no chat screen is opened.
            handleForward(forwardBundle, data.getId(), ITMessage.ChatType.DISCUSS_CHAT);
        } else {
            //聊天页面
            Intent intent = new Intent(mFragment.getActivity(), ChatActivity.class);
            intent.putExtra("chat_type", ITMessage.ChatType.DISCUSS_CHAT.ordinal());
            intent.putExtra("gid", data.getId());
            mFragment.startActivity(intent);
        }
    }

    @Override
    public void deleteConversation(int index) {
        if(index > 0) {
            // Only positive ids are cleared and deleted; 0 or negative does nothing.
            ITConversationManager.instance().clearConversation(index);
            ITConversationManager.instance().deleteConversation(index);
        }
    }

    @Override
    public void forward(String str) {
        // Forwards to the discussion with id str and then finishes the hosting activity.
        handleForward(forwardBundle, str, ITMessage.ChatType.DISCUSS_CHAT);
        getContainer().getActivity().finish();
    }

    @Override
    public Bundle getForwardBundle() {
        return forwardBundle;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The key is "" when the loader was started by initLoader or the one-argument
        // restartLoader.
        return ITConversationManager.instance().getGroupCursorLoader(args.getString("userId"), args.getString("key"));
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null cursor from a finished load is dropped, while onLoaderReset below emits null for
        // subscribers to handle.
        if (data == null) {
            return;
        }
        mCursor.onNext(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        mCursor.onNext(null);
    }

}
