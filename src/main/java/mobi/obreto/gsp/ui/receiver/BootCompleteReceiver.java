/*
 * On the boot-completed broadcast, starts the chat service with the reconnect action, but only
 * when a stored token is present. Dependencies are injected first, before the token is read.
 */
package mobi.obreto.gsp.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dallenor.core.component.application.DaggerApplication;

import mobi.obreto.gsp.chat.ITActions;
import mobi.obreto.gsp.chat.ITService;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;

/**
 * After the device starts, a signed-in user is connected to the chat server again.
 */
public class BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DaggerApplication.getAppComponent().inject(this);
        // Any other intent action, or a null or empty token, returns here without starting the
        // service.
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                || TextUtils.isEmpty(GSPSharedPreferences.getInstance().getToken())) {
            return;
        }
        Intent service = new Intent(context, ITService.class);
        service.setAction(ITActions.ACTION_RECONNECT_CHAT_SERVER);
        context.startService(service);
    }
}
