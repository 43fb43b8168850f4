/*
 * Lists the contact conversations for one user id and handles taps on them, either forwarding a
 * pending message or opening the matching screen. initLoader and restartLoader give the fragment's
 * LoaderManager loader 0 with a userId argument. onCreateLoader turns that id into a contact
 * conversation cursor loader from ITConversationManager, and loader results are pushed into a
 * PublishSubject exposed by cursorOb. onAttach must run before any loader result arrives, because
 * it creates that subject and reads forwardBundle from the fragment arguments. A non-null
 * forwardBundle switches item clicks into forwarding as a single chat.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.dallenor.app.ui.activity.ChatActivity;
import com.dallenor.app.ui.activity.NoticeActivity;
import com.dallenor.app.ui.fragment.LastestContactFragment;
import com.dallenor.app.ui.mvvm.viewmodel.IChatSession4PrivateViewModel;
import com.dallenor.core.common.push.message.impl.BaseMessageProcessor;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.component.fragment.BaseFragment;
import com.dallenor.core.logic.push.IPushLogic;
import com.dallenor.core.mvvm.ViewLayer;

import javax.inject.Inject;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITConversationManager;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.callBack.ITCallBack;
import mobi.obreto.gsp.common.utils.ToastUtils;
import mobi.obreto.gsp.ui.activity.NewsActivity;
import mobi.obreto.gsp.ui.model.Conversation;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class ChatSessionOnlyContactViewModel extends ForwardViewModel<LastestContactFragment> implements
        IChatSession4PrivateViewModel,LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Same object as the container, kept typed as BaseFragment for the loader and activity calls.
     */
    private BaseFragment mFragment;
    /**
     * Hot subject: subscribers get only cursors emitted after they subscribe, and it may emit null
     * from onLoaderReset.
     */
    private PublishSubject<Cursor> mCursor;

    @Inject
    IPushLogic mPushLogic;
    /**
     * Taken from the "forwardBundle" argument; it stays null when the fragment has no arguments or
     * no such entry, which means normal browsing mode.
     */
    private Bundle forwardBundle;

    @Override
    public Bundle getForwardBundle() {
        return forwardBundle;
    }

    public ChatSessionOnlyContactViewModel(LastestContactFragment container, ViewLayer vl) {
        super(container,vl);
        mFragment = container;
    }

    @Override
    public void sendMsgInBackground(ITMessage message) {

        mPushLogic.sendMessage(message, new ITCallBack() {
            @Override
            public void onSuccess() {
                // Both callbacks post to the container's handler so the toast runs on that
                // handler's thread rather than on the thread the push logic calls back on.
                getContainer().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(R.string.forwarding_success);
                    }
                });
            }

            @Override
            public void onError(int i, String s) {

                getContainer().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(R.string.forwarding_error);
                    }
                });
            }
        });
        // Sent right after sendMessage returns, without waiting for either callback, so receivers
        // see the message id before the send outcome is known.
        Intent storeBroadCast = new Intent(BaseMessageProcessor.ACTION_SEND_MESSAGE_BROADCAST);
        storeBroadCast.putExtra("id", message.id);
        getContainer().getActivity().sendOrderedBroadcast(storeBroadCast, null);
    }

    @Override
    protected void onAttach() {
        DaggerApplication.getAppComponent().inject(this);
        mCursor = PublishSubject.create();
        mCursor.subscribeOn(AndroidSchedulers.mainThread());
        mCursor.observeOn(AndroidSchedulers.mainThread());
        if(getContainer().getArguments()!=null){
            forwardBundle =getContainer().getArguments().getBundle("forwardBundle");
        }

    }

    @Override
    public void initLoader(final String conditions) {
        // The bundle carries the user id under "userId", the key onCreateLoader reads back.
        final Bundle b = new Bundle();
        b.putString("userId", conditions);
        b.putString("key",  "");
        // initLoader keeps an existing loader 0 with its old arguments, so a different userId
        // passed here is ignored once the loader exists; the restartLoader variants replace it.
        mFragment.getLoaderManager().initLoader(0, b, this);
    }

    @Override
    public void restartLoader(final String conditions) {
        final Bundle b = new Bundle();
        b.putString("userId", conditions);
        getContainer().getLoaderManager().restartLoader(0, b, this);
    }

    @Override
    public void restartLoader(String conditions, String key) {
        // Only userId goes into the bundle, since onCreateLoader reads nothing else from it.
        final Bundle b = new Bundle();
        b.putString("userId", conditions);
        getContainer().getLoaderManager().restartLoader(0, b, this);
    }

    @Override
    public Observable<Cursor> cursorOb() {
        return mCursor;
    }

    @Override
    public void onItemClick(Conversation item) {


        // In forward mode a tap sends the pending content to the tapped conversation's toId as a
        // single chat and opens no screen.
        if(forwardBundle!=null){
            handleForward(forwardBundle,item.toId, ITMessage.ChatType.SINGLE_CHAT);

            return;
        }

        Intent intent = new Intent(mFragment.getActivity(), ChatActivity.class);
        // Branch order matters: a discuss chat goes to ChatActivity with chat_type and gid;
        // otherwise cType 1 opens NewsActivity and cType 2 opens NoticeActivity, both with no
        // extras; anything else, such as a single chat with cType 0, opens ChatActivity with
        // userId.
        if (item.chatType == ITMessage.ChatType.DISCUSS_CHAT.ordinal()) {
            intent.putExtra("chat_type", ITMessage.ChatType.DISCUSS_CHAT.ordinal());
            intent.putExtra("gid", item.toId);
        }else if(item.cType ==1){
            intent = new Intent(mFragment.getActivity(), NewsActivity.class);
        }else if(item.cType ==2){
            intent = new Intent(mFragment.getActivity(), NoticeActivity.class);
        }else {
            intent.putExtra("userId", item.toId);
        }
        mFragment.startActivity(intent);
    }

    @Override
    public void deleteConversation(Conversation conversation) {
        // Ids of 0 or below skip both calls; for a positive id, clear runs before delete on the
        // same id.
        if (conversation._id > 0) {
            ITConversationManager.instance().clearConversation(conversation._id);
            ITConversationManager.instance().deleteConversation(conversation._id);
        }
    }

    @Override
    public void forward(String sessionId) {
        // The host activity is finished right after the forward request is made.
        handleForward(forwardBundle,sessionId, ITMessage.ChatType.SINGLE_CHAT);
        getContainer().getActivity().finish();

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        return ITConversationManager.instance().getContactConversationCursorLoader(args.getString("userId"));
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Null results are dropped here, but onLoaderReset still emits null, so subscribers must
        // accept null.
        if(data == null){
            return;
        }

        mCursor.onNext(data);

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        mCursor.onNext(null);
    }

}
