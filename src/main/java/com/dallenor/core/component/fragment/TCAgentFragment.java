/*
 * Base fragment that reports a Google Analytics screen view on each onStart. It uses the runtime
 * class's simple name, so each concrete subclass is reported under its own name.
 */
package com.dallenor.core.component.fragment;

import android.text.TextUtils;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dallenor.app.ui.DallenorApplication;
import com.vallavan.support.component.app.TmFragment;

import mobi.obreto.gsp.common.SysConstant;

public abstract class TCAgentFragment extends TmFragment {

    @Override
    public void onStart() {
        super.onStart();

        try {
            Tracker mTracker= DallenorApplication.getDefaultTracker();
            String fragmentName = getClass().getSimpleName();
            // A name found in the exclusion list returns early, and no hit is sent.
            for (String exceptFragment : SysConstant.fragmentExceptList) {
                if (TextUtils.equals(fragmentName, exceptFragment)) {
                    return;
                }
            }
            mTracker.setScreenName(fragmentName);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }catch (java.lang.NoClassDefFoundError e){
            e.printStackTrace();
        }

    }

    @Override
    public void onStop() {
        super.onStop();

    }

}
