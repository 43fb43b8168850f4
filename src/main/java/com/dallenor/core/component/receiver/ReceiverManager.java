/*
 * Wraps a Context and records each broadcast receiver registered through it, so the owner can
 * unregister them all in one call, as BaseFragment does in onDestroy.
 */
package com.dallenor.core.component.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class ReceiverManager {

    private Context mContext;
    /**
     * Registering the same receiver twice keeps two entries, and unRegisterReceivers then calls
     * unregisterReceiver once for each entry.
     */
    private List<BroadcastReceiver> mList;

    public ReceiverManager(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        mContext.registerReceiver(receiver, filter);
        mList.add(receiver);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler) {
        mContext.registerReceiver(receiver, filter, broadcastPermission, scheduler);
        mList.add(receiver);
    }

    public void unRegisterReceiver(BroadcastReceiver receiver) {
        mContext.unregisterReceiver(receiver);
        // List.remove drops only the first matching entry.
        mList.remove(receiver);
    }

    public void unRegisterReceivers() {
        for (BroadcastReceiver receiver : mList) {
            mContext.unregisterReceiver(receiver);
        }
        mList.clear();
    }
}
