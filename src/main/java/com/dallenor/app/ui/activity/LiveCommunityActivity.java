package com.dallenor.app.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.dallenor.app.ui.fragment.LiveCommunityFragment;
import com.dallenor.core.component.activity.BaseAppCompatActivity;

import mobi.obreto.gsp.R;

/**
 * The live room list, shown by LiveCommunityFragment.
 */
public class LiveCommunityActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_community);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // A restored fragment is put back by the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new LiveCommunityFragment())
                    .commit();
        }
    }
}
