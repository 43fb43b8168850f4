/*
 * A debug screen with two buttons that act on the signed-in user, whose uid and token come from
 * the GSPSharedPreferences singleton. The first button writes three fixed recommended-friend ids
 * into the local contact DAO for that uid, sends the recommend-friend broadcast and sets the
 * recommend-friend preference flag. The second button creates a discussion over the network on a
 * bolts background thread, with two fixed member ids and a time-based title.
 */
package com.dallenor.test.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import bolts.Task;

import com.dallenor.core.access.db.IContactDao;
import com.dallenor.core.access.net.IDiscussNet;
import com.dallenor.core.common.push.message.impl.BaseMessageProcessor;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.application.DaggerApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.proto.CommonProtos;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.databinding.ActivityDebugBinding;

public class DebugActivity extends BaseAppCompatActivity {
    private ActivityDebugBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_debug);
        mBinding.recommendFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> recommendList = new ArrayList<>();
                recommendList.add("1000132");
                recommendList.add("1000284");
                recommendList.add("1000109");
                IContactDao contactDao = DaggerApplication.getAppComponent().getContactDao();
                // The delete for this uid runs before the insert of the three ids for the same
                // uid. The broadcast and the preference flag follow only after both calls return.
                contactDao.deleteRecommendFriend(GSPSharedPreferences.getInstance().getUid());
                contactDao.insertRecommendFriend(GSPSharedPreferences.getInstance().getUid(), recommendList);
                Intent intent = new Intent(BaseMessageProcessor.ACTION_RECOMMEND_FRIEND_BROADCAST);
                sendBroadcast(intent);
                GSPSharedPreferences.getInstance().setRecommendFriend(true);

            }
        });

        mBinding.createGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The returned Task is not stored or continued, so nothing on this screen reads
                // the OperationResult or sees an exception thrown inside call().
                Task.callInBackground(new Callable<CommonProtos.OperationResult>() {
                    @Override
                    public CommonProtos.OperationResult call() throws Exception {
                        IDiscussNet discussNet = DaggerApplication.getAppComponent().getDiscussNet();
                        String token = GSPSharedPreferences.getInstance().getToken();
                        String uid = GSPSharedPreferences.getInstance().getUid();

                        List memberIds = new ArrayList<>();
                        memberIds.add("176");
                        memberIds.add("508");

                        // Long.parseLong throws NumberFormatException if the stored uid is null or
                        // not numeric. The title is "test:" followed by the current epoch
                        // milliseconds, so taps in different milliseconds get different names.
                        return discussNet.createDiscuss(Long.parseLong(uid), token, "test:" + System.currentTimeMillis(), memberIds);
                    }
                });
            }
        });
    }
}
