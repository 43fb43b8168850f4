/*
 * Lists live rooms grouped by country in an expandable list, filling it first from the local group
 * store, then from the server, and again whenever the groups content provider changes. initData
 * starts a bolts chain: a background read of the local list, a server request, and then, on the UI
 * thread, registration of a content observer. Each load posts its result to the fragment's
 * handler, where refreshListView rebuilds the two parallel lists that the adapter holds and
 * expands the user's own region. Tapping a room opens its detail screen, and its status button
 * asks the live community logic to follow it.
 */
package com.dallenor.app.ui.fragment;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import bolts.Continuation;
import bolts.Task;

import com.dallenor.app.ui.activity.LiveCommunityDetailActivity;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.component.fragment.BaseFragment;
import com.dallenor.core.entity.group.LiveRoomEntity;
import com.dallenor.core.logic.callback.SimpleLogicCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITGroupManager;
import mobi.obreto.gsp.chat.callBack.ITCallBack;
import mobi.obreto.gsp.chat.model.GroupInfo;
import mobi.obreto.gsp.chat.model.Region;
import mobi.obreto.gsp.chat.provider.ITContentProvider;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.common.utils.SystemUtils;
import mobi.obreto.gsp.ui.adapter.LiveCommunityAdapter;

public class LiveCommunityFragment extends BaseFragment implements ExpandableListView.OnChildClickListener {

    private ExpandableListView mListView;
    private LiveCommunityAdapter mLiveCommunityAdapter;

    /**
     * Parallel lists shared with the adapter: entry i of mGroupList is a country name and entry i
     * of mChildList holds that country's rooms. They are cleared and refilled in place, never
     * replaced, because the adapter was given these same instances.
     */
    private List<String> mGroupList;
    private List<List<LiveRoomEntity>> mChildList;

    private Bundle mBundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        mBundle = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            return null;
        }
        setRootView(R.layout.fragment_live_community);
        initView();
        initData();
        initListener();
        return getRootView();
    }

    private void initView() {
        mListView = (ExpandableListView) getRootView().findViewById(R.id.listView);

        // If the root view is still attached to an earlier parent, it is detached so that
        // onCreateView can return it as this fragment's view.
        ViewGroup parent = (ViewGroup) getRootView().getParent();
        if (parent != null) {
            parent.removeView(getRootView());
        }
    }

    private void initData() {
        mGroupList = new ArrayList<>();
        mChildList = new ArrayList<>();
        mLiveCommunityAdapter = new LiveCommunityAdapter(getActivity(), mGroupList, mChildList);
        mListView.setAdapter(mLiveCommunityAdapter);

        // continueWith runs each following step whether or not the previous one failed, so an
        // error reading the database does not stop the server request or the observer
        // registration.
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                //数据库中拿数据
                getGroupListFromDB();
                return null;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                //从服务端拿数据
                getGroupListFromServer();
                return null;
            }
        }).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                // This step can run after the view or activity is gone, and in that case no
                // observer is registered.
                if (getView() == null || getActivity() == null) {
                    return null;
                }
                //监听群组数据库的变化
                getActivity().getContentResolver()
                    .registerContentObserver(ITContentProvider.Groups.CONTENT_URI,
                        true, observer);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each change reloads the whole list from the local store on a background task;
     * getGroupListFromDB then posts the refresh back to the handler.
     */
    private ContentObserver observer = new ContentObserver(getHandler()) {
        @Override
        public void onChange(boolean selfChange) {
            Task.call(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    getGroupListFromDB();
                    return null;
                }
            },Task.BACKGROUND_EXECUTOR);
        }
    };

    @Override
    public void onDestroyView() {
        getActivity().getContentResolver().unregisterContentObserver(observer);
        super.onDestroyView();
    }

    /**
     * 获取本地直播间列表
     */
    private void getGroupListFromDB(){
        // The read runs on the calling worker thread. refreshListView changes the shared lists and
        // the list view, so that part is posted to the fragment's handler.
        final List<GroupInfo> groupList = ITGroupManager.instance().getGroupList();
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                refreshListView(groupList);
            }
        });
    }

    /**
     * 从服务端取得数据并更新界面
     */
    private void getGroupListFromServer(){
        ITGroupManager.instance().loadLiveRoomListFromServer(GSPSharedPreferences.getInstance().getToken(), GSPSharedPreferences.getInstance().getArea(), new ITCallBack() {
            @Override
            public void onSuccess() {
               // The list is read again from ITGroupManager, because onSuccess carries no data of
               // its own.
               final List<GroupInfo> groupList = ITGroupManager.instance().getGroupList();
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        refreshListView(groupList);
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
            }
        });
    }

    /**
     * 刷新列表数据
     * @param groupList
     */
    private void  refreshListView(List<GroupInfo> groupList){
        mGroupList.clear();
        mChildList.clear();
        // If no region matches the stored area, the loop is skipped and the adapter is notified
        // with both lists empty, so the list shows nothing.
        Region region = SystemUtils.getRegionByArea(GSPSharedPreferences.getInstance().getArea());
        int expandIndex = -1;
        if(null != region) {
            for (int i = 0; i < groupList.size(); i++) {
                GroupInfo tempInfo = groupList.get(i);
                // TextUtils.equals accepts nulls. For example, if the countries are ["US", "CN"]
                // and the region name is "CN", expandIndex ends at 1; if several entries match,
                // the last one wins.
                if (TextUtils.equals(region.getName(), tempInfo.country)) {
                    expandIndex = i;
                }
                mGroupList.add(tempInfo.country);
                mChildList.add(tempInfo.groups);
            }
        }
        // The adapter is notified before expandGroup, so the list already knows the new number of
        // groups when the index is expanded.
        mLiveCommunityAdapter.notifyDataSetChanged();
        if(expandIndex != -1){
            mListView.expandGroup(expandIndex);
        }
    }

    private void initListener() {
        mListView.setOnChildClickListener(this);
        // A followed room is stored with status 1; the groups observer then redraws its button.
        mLiveCommunityAdapter.setStatusBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped button's tag is read as an ItemPosition, whose group and child
                // positions locate the room in the adapter.
                LiveCommunityAdapter.ItemPosition position = (LiveCommunityAdapter.ItemPosition) v.getTag();
                LiveRoomEntity room = mLiveCommunityAdapter.getChild(position.getGroupPosition(), position.getChildPosition());
                // The callback overrides nothing, so the result of the follow request is not
                // handled here.
                DaggerApplication.getAppComponent().getLiveCommunityLogic().followLiveRoom(room.gid, new SimpleLogicCallBack<Void>() {
                });
            }
        });
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The room is taken from the list's own adapter, and a null child opens nothing.
        LiveRoomEntity liveRoomEntity = (LiveRoomEntity) parent.getExpandableListAdapter().getChild(groupPosition,childPosition);
        if (liveRoomEntity == null) {
            return false;
        }
        //跳转到直播间
        Intent intent = new Intent(getActivity(), LiveCommunityDetailActivity.class);
        intent.putExtra("gid",liveRoomEntity.gid);
        startActivity(intent);
        // Both paths return false and report the click as not consumed.
        return false;
    }
}
