package com.dallenor.core.component.application;

import android.content.Context;

import com.dallenor.core.ioc.app.component.AppComponent;
import com.dallenor.core.ioc.app.component.DaggerAppComponent;
import com.dallenor.core.ioc.app.modules.AppModule;
import com.dallenor.core.ioc.push.component.DaggerPushComponent;
import com.dallenor.core.ioc.push.component.PushComponent;
import com.dallenor.core.ioc.push.modules.PushModule;

/**
 * Builds the two object graphs once, during initialize. Both stay null until then, so nothing may
 * read them before the multidex install has completed.
 */
public class DaggerApplication extends BaseApplication {

    private static AppComponent sAppComponent;

    private static PushComponent sPushComponent;

    public static AppComponent getAppComponent() {
        return sAppComponent;
    }

    public static PushComponent getPushComponent() {
        return sPushComponent;
    }

    @Override
    public void initialize(Context context) {
        super.initialize(context);
        // The graphs create their objects on first request; the push component must exist before
        // PushApplication initialises the push managers.
        sAppComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
        sPushComponent = DaggerPushComponent.builder()
                .pushModule(new PushModule(this))
                .build();
    }
}
