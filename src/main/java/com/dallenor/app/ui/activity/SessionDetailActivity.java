/*
 * Shows a single-chat partner's nickname and avatar from the intent extras, and lets the user open
 * the contact's details or clear the chat history with them. onCreate sets up the binding and the
 * views first, then makes two RxBus subscriptions. One updates the shown nickname when a
 * remark-name event arrives. The other closes the screen when the shown partner is deleted.
 * onDestroy releases both subscriptions. Clearing history goes through a confirmation dialog, then
 * the conversation manager, and ends with an ordered broadcast.
 */
package com.dallenor.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.common.push.message.impl.BaseMessageProcessor;
import com.dallenor.core.common.rxbus.RxBus;
import com.dallenor.core.common.rxbus.entity.BusData;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.util.TypeFaceDataBindingUtil;
import com.vallavan.support.component.handler.TmLifecycleHandler;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITConversation;
import mobi.obreto.gsp.chat.ITConversationManager;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.databinding.ActivitySessionDetailBinding;
import mobi.obreto.gsp.ui.dialog.AlertDialog;

import rx.Subscription;
import rx.functions.Action1;

public class SessionDetailActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private ActivitySessionDetailBinding binding;
    private String nickName;
    private String avatar;

    /**
     * Partner id from the "userId" extra. It is matched against delete events, passed on to
     * ContactDetailsActivity and used to look up the conversation to clear.
     */
    private String uid;

    private AlertDialog alertDialog;
    private Subscription deleteSub;
    private Subscription mremarkNameSub;
    private DisplayImageOptions mAvatarDisplayImageOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before initView and the subscription callbacks, because both
        // use it.
        binding = TypeFaceDataBindingUtil.setContentView(this, R.layout.activity_session_detail);

        nickName = getIntent().getStringExtra("nickname");
        avatar = getIntent().getStringExtra("avatar");
        uid = getIntent().getStringExtra("userId");

        setSupportActionBar(binding.toolbar);
        initView();

        mremarkNameSub = RxBus.subscribe(new Action1<BusData>() {
            @Override
            public void call(BusData busData) {
                if ("remark_name" == busData.getType()) {
                    nickName = (String) busData.getData();
                    binding.nickname.setText(nickName + "");
                }
            }
        });

        // Finishes the screen only when the deleted id equals uid. If either id is null or empty
        // the event is ignored, so an unrelated delete never closes the screen.
        deleteSub = RxBus.subscribe(new Action1<BusData>() {
            @Override
            public void call(BusData busData) {
                if ("deletefriend".equals(busData.getType())) {
                    String mDeleteUserId = (String) busData.getData();
                    String selectedfriendId = uid;
                    if (!TextUtils.isEmpty(mDeleteUserId) && !TextUtils.isEmpty(selectedfriendId)) {
                        if (mDeleteUserId.equals(selectedfriendId)) {
                            finish();
                        }
                    }
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Both subscriptions are made in onCreate, so neither is null here. Unsubscribing stops
        // bus events from reaching the binding after the activity is destroyed.
        mremarkNameSub.unsubscribe();
        deleteSub.unsubscribe();
        super.onDestroy();
    }

    private void initView() {
        // The options use a handler built from the activity's lifecycle observable, with
        // default_avatar as the drawable.
        mAvatarDisplayImageOptions = ImageLoaderUtil.getDisplayImageOptions(new TmLifecycleHandler(getLifecycleObservable()), R.drawable.default_avatar);
        binding.nickname.setText("" + nickName);
        // A null or empty avatar URL skips loading, so the view keeps whatever the layout gives
        // it.
        if (!TextUtils.isEmpty(avatar))
            ImageLoaderUtil.displayImage(avatar, binding.avatar, mAvatarDisplayImageOptions);
        binding.clearTv.setOnClickListener(this);
        binding.userLl.setOnClickListener(this);
        // The dialog is made once here and reused by every showdelete call.
        if (alertDialog == null) {
            alertDialog = new AlertDialog(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clear_tv) {
            showdelete();
        } else if (v.getId() == R.id.user_ll) {
            Intent intent = new Intent(this, ContactDetailsActivity.class);
            intent.putExtra("userId", uid);
            startActivity(intent);
        }
    }

    /**
     * Sets both buttons again on every call, then shows the dialog. On confirm it dismisses the
     * dialog, finds the conversation for uid using the single-chat type ordinal, clears its
     * messages, and sends an ordered broadcast with no receiver permission so that other parts of
     * the app learn the history is gone.
     */
    private void showdelete() {
        this.alertDialog.setPositiveButton(getString(R.string.clear_session_history), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                ITConversation conversation = ITConversationManager.instance().getConversation(uid, ITMessage.ChatType.SINGLE_CHAT.ordinal());
                ITConversationManager.instance().clearConversationMessage(conversation.getId());
                Intent intent = new Intent(BaseMessageProcessor.ACTION_CLEAR_MESSAGE_BROADCAST);
                sendOrderedBroadcast(intent, null);
            }
        });
        // A null listener gives the cancel button no extra action.
        this.alertDialog.setNegativeButton(getString(R.string.cancel), null);
        this.alertDialog.show();
    }
}
