/*
 * Opens the discussion group member picker. It chooses one of four view models from the
 * "select_more_member_action" extra and throws DataException for any other value. All four share
 * the SelectDiscussionGroupMemberViewLayer and the ISelectDiscussionGroupMemberViewModel
 * interface. The activity records the action on the view model, binds it, and posts init so the
 * tutorial and member loading run outside onCreate. The confirm menu item sends the selection,
 * throttled by tap time, and a second item opens the address book invite screen.
 */
package com.dallenor.app.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dallenor.app.ui.mvvm.viewlayer.SelectDiscussionGroupMemberViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.ISelectDiscussionGroupMemberViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.CreateDiscussionGroupMemberViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.InviteAndCreateDiscussionGroupMemberViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.InviteDiscussionGroupMemberViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.TickDiscussionGroupMemberViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.exception.DataException;

import mobi.obreto.gsp.R;

/**
 * 邀请群件选择人员
 */

public class SelectDiscussionGroupMemberActivity extends BaseAppCompatActivity{
    private ISelectDiscussionGroupMemberViewModel mViewModel;

    private MenuItem mDoneMenuItem;

    /**
     * Time in milliseconds of the last accepted confirm tap; starting at 0 lets the first tap
     * through.
     */
    private long time = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String action = getIntent().getStringExtra("select_more_member_action");
        if("create_discussion_group".equals(action)){
            mViewModel = new CreateDiscussionGroupMemberViewModel(this,new SelectDiscussionGroupMemberViewLayer());
        }else if("invite_discussion_member".equals(action)){
            mViewModel = new InviteDiscussionGroupMemberViewModel(this,new SelectDiscussionGroupMemberViewLayer());
        }else if("invite_and_create_discussion_member".equals(action)){
            mViewModel = new InviteAndCreateDiscussionGroupMemberViewModel(this,new SelectDiscussionGroupMemberViewLayer());
        }else if("tick_discussion_member".equals(action)){
            mViewModel = new TickDiscussionGroupMemberViewModel(this,new SelectDiscussionGroupMemberViewLayer());
        }else{
            throw new DataException("data exception");
        }
        mViewModel.setAction(action);
        mViewModel.bind();
        // Posting defers init() to a later run of the handler's queue instead of calling it inside
        // onCreate.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                init();
            }
        });
        initDataBinding();
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();
        super.onDestroy();
    }

    private void init(){
        mViewModel.showSelectMembersTeach();
        mViewModel.loadMember();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select_discussion_group_member, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.confirm){
            // Example: taps at 1000 and 1200 ms are 200 apart, so the second is ignored; a tap at
            // 1400 is 400 after the accepted one and goes through. A negative gap, from a clock
            // set back, is also accepted so confirm cannot stay blocked.
            if( System.currentTimeMillis() - time > 300 || System.currentTimeMillis() - time < 0){
                time = System.currentTimeMillis();
                mViewModel.postSelectedMember();
            }
        } else if (item.getItemId() == R.id.invite_address_book_friend) {
            mViewModel.startInviteAddressBookFriendActivity();
        }
        return super.onOptionsItemSelected(item);
    }

    //数据更改事件
    private void initDataBinding(){

    }
}
