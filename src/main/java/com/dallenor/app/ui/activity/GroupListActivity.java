/*
 * Shows the current user's chat group list in a single container and offers a menu action that
 * starts creating a discussion group. In onCreate the account logic is taken from the application
 * component, and its current user's uid is passed to ChatSessiongroupFragment.
 */
package com.dallenor.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.dallenor.app.ui.fragment.ChatSessiongroupFragment;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.logic.IAccountLogic;

import javax.inject.Inject;

import mobi.obreto.gsp.R;

public class GroupListActivity extends BaseAppCompatActivity {

    Toolbar mToolbar;

    ChatSessiongroupFragment chatSessiongroupFragment;
    @Inject
    IAccountLogic mAccountLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The field is assigned by hand from the app component so it is set before the uid lookup
        // on the next line needs it.
        mAccountLogic = DaggerApplication.getAppComponent().getAccountLogic();
        chatSessiongroupFragment = ChatSessiongroupFragment.newInstance(mAccountLogic.getCurrentUser().getUserInfo().getUid());
        // commitAllowingStateLoss lets the replace go through even after state has been saved, at
        // the cost of leaving it out of that saved state.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, chatSessiongroupFragment).commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fragment_group_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add_group:
                Intent intent = new Intent(this, SelectDiscussionGroupMemberActivity.class);
                // The extra tells SelectDiscussionGroupMemberActivity which action to carry out;
                // returning true marks the menu item as handled.
                intent.putExtra("select_more_member_action", "create_discussion_group");
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
